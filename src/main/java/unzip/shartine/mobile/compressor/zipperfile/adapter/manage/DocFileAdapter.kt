/*
 * Feeds a grouped RecyclerView with document files: one header row per group and, while that group
 * is expanded, one child row per file. Header and child check boxes keep group and file selection
 * in step. Ticking a header marks every child, and a header counts as ticked only when all its
 * children are. Each change repaints the whole list and reports to the callback. Callers swap in
 * data and flags through updateListAll, toggle groups with expandGroup/collapseGroup, and read
 * selections back through selectedItem.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.manage

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.LogUtils
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import java.io.File
import java.text.DateFormat
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

/**
 * The adapter reads and writes the group entities in mGroups directly, so expand and selection
 * state live on those objects and stay visible to whoever holds the same list.
 */
class DocFileAdapter(context: Context, private var mGroups: ArrayList<DocExpandableGroupEntity>) :
    GroupedRecyclerViewAdapter(context) {
    /**
     * May be null; every call site checks it before calling, so with no callback set, selection
     * and taps only change local state.
     */
    private var adapterCallback: DocAdapterCallback? = null


    /**
     * Decides whether header and child check boxes are visible; they stay in the layout either
     * way.
     */
    private var isEditable = false
    private var isSelected = false

    fun setAdapterDelegate(videoAdapterCallback: DocAdapterCallback?) {
        adapterCallback = videoAdapterCallback
    }

    /**
     * Replaces the group list reference and both flags, then redraws everything; no diffing is
     * done.
     */
    fun updateListAll(
        photoModelList: ArrayList<DocExpandableGroupEntity>,
        isEditable: Boolean,
        isSelected: Boolean
    ) {
        LogUtils.w("DocFileTAG", "photoModelList：" + photoModelList.size)
        mGroups = photoModelList
        this.isEditable = isEditable
        this.isSelected = isSelected
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    /**
     * A collapsed group reports no child rows, and a group whose children list is null also
     * reports zero.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (isExpand(groupPosition)) {
            mGroups[groupPosition]!!.children?.size ?: 0
        } else {
            0
        }
    }

    /**
     * Every group gets a header and none gets a footer, so only header and child layouts are ever
     * bound.
     */
    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_expandable_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.doc_item
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val entity = mGroups[groupPosition]
        holder.setText(R.id.tv_expandable_header, entity.header)
        val ivState = holder.get<View>(R.id.iv_state) as ImageView
        // The arrow icon is turned 90 degrees for an expanded group and left unturned for a
        // collapsed one.
        if (entity.isExpand) {
            ivState.rotation = 90f
        } else {
            ivState.rotation = 0f
        }
        // INVISIBLE rather than GONE keeps the check box's space, so row layout does not shift
        // when edit mode toggles.
        if (isEditable) {
            (holder.get<View>(R.id.isChecked) as CheckBox).visibility = View.VISIBLE
        } else {
            (holder.get<View>(R.id.isChecked) as CheckBox).visibility = View.INVISIBLE
        }

        val myCheck = holder.get<View>(R.id.isChecked) as CheckBox?
        //解除checkBox对应的监听，防止checkBox复用引起混乱
        myCheck!!.setOnCheckedChangeListener(null)
        //然后再将checkBox设置
        myCheck.isChecked = entity.isSelect
        // Ticking a header copies the state to all its children, then redraws. It reports only the
        // group's first child to the callback, with the group position, and skips the report for
        // an empty group.
        myCheck.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            entity.isSelect = isChecked
            //当点击header的时候，要更新child选中的状态
            for (item in entity.children) {
                item!!.isSelect = isChecked
            }
            //强制刷新UI，确保child选中状态能及时更新
            notifyDataSetChanged()
            if (entity.children!!.isNotEmpty()) {
                if (adapterCallback != null) adapterCallback!!.onChecked(
                    entity.children!![0],
                    groupPosition
                )
            }
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
        val entity = mGroups[groupPosition]

        val info =
            mGroups[groupPosition]!!.children?.get(childPosition)

        val check = holder.get<View>(R.id.iv_select) as CheckBox?
        if (isEditable) {
            (holder.get<View>(R.id.iv_select) as CheckBox).visibility = View.VISIBLE
        } else {
            (holder.get<View>(R.id.iv_select) as CheckBox).visibility = View.INVISIBLE
        }
        check!!.setOnCheckedChangeListener(null)
        // As in the header, the old listener was detached first, so restoring the saved state here
        // does not fire a recycled row's listener.
        check.isChecked = info!!.isSelect

        check.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            check.isChecked = isChecked
            info.isSelect = isChecked
            // The header is recomputed from scratch. For example, with 3 children of which 2 are
            // ticked, ticking the third makes the count 3, which equals the size, so the header
            // becomes ticked; unticking any one drops it again.
            var isSelectCount = 0
            for (item in entity.children) {
                if (item!!.isSelect) {
                    isSelectCount += 1
                }
            }
            //当所有的子项都选中，header才全选中，否则不选中
            if (isSelectCount == entity.children!!.size) {
                entity.isSelect = true
            } else {
                entity.isSelect = false
            }
            notifyDataSetChanged() //强制刷新UI，确保header选中状态能及时更新
            // Unlike the header path, this passes the child's position within its group, not the
            // group position.
            if (adapterCallback != null) adapterCallback!!.onChecked(info, childPosition)
        }

        // The original-case path is kept for File and the split-archive check, while the
        // lower-cased copy is used for suffix matching.
        val filePath = info!!.imgPath
        val myPath = filePath.lowercase()

        val imageFile = File(filePath)

        val iconView = holder.get<View>(R.id.iv_fileIcon) as ImageView
        holder.setText(R.id.tv_file_name, imageFile.name)
        // The path is matched in lower case, so ".PDF" matches like ".pdf". A path matching no
        // branch gets the generic icon.
        if (myPath.endsWith(".txt")) {
            iconView.setImageResource(R.mipmap.txt_icon)
        } else if (myPath.endsWith(".doc") || myPath.endsWith(".docx") || myPath.endsWith(".odt")) {
            iconView.setImageResource(R.mipmap.word_icon)
        } else if (myPath.endsWith(".xls") || myPath.endsWith(".xlsx") || myPath.endsWith(".ods") || myPath.endsWith(
                ".csv"
            )
        ) {
            iconView.setImageResource(R.mipmap.excel_icon)
        } else if (myPath.endsWith(".ppt") || myPath.endsWith(".pptx")) {
            iconView.setImageResource(R.mipmap.ppt_icon)
        } else if (myPath.endsWith(".pdf")) {
            iconView.setImageResource(R.mipmap.pdf_icon)
        } else if (myPath.endsWith(".ofd")) {
            iconView.setImageResource(R.mipmap.ofd)
        } else if (myPath.endsWith(".zip") || myPath.endsWith(".zipx") || myPath.endsWith(".rar") ||
            myPath.endsWith(".tar") || myPath.endsWith(".7z") || myPath.endsWith(".wim") ||
            myPath.endsWith(".swm") || myPath.endsWith(".xpi") || myPath.endsWith(".jar") ||
            ImageLeiUtil.isSplitZipFile(filePath)
        ) {
            iconView.setImageResource(R.mipmap.zip_icon)
        } else if (myPath.endsWith(".apk") || (myPath.endsWith(".apk.1"))) {
            // For APK files the icon comes from the package itself via AppUtil, using the
            // application context rather than the adapter's context.
            val appInfoBean = AppUtil.getApkInfo(filePath, com.blankj.utilcode.util.Utils.getApp()!!)
            holder.setText(R.id.tv_file_name, imageFile.name)
            iconView.setImageDrawable(appInfoBean.icon)
            //应用名名称使用路径名称
        } else if (myPath.endsWith(".epub") || myPath.endsWith(".mobi") || myPath.endsWith(".azw3") || myPath.endsWith(
                ".apk"
            )
        ) {
            iconView.setImageResource(R.mipmap.other_icon)
        } else if (myPath.endsWith(".dwg")) {
            iconView.setImageResource(R.mipmap.cad_logo)
        } else if (myPath.endsWith(".xmind")) {
            iconView.setImageResource(R.mipmap.xmind_logo)
        } else {
            iconView.setImageResource(R.mipmap.other_icon)
        }
        holder.setText(R.id.tv_file_size, Utils.formatSize(info.imgSize))

        // Example: a createTime of 1234567890 has 10 digits, so it becomes 1234567890000
        // milliseconds; a 13-digit value is formatted as it is, in the default locale's date
        // style.
        val time = info.createTime

        // 10 位时间戳为秒，补齐为毫秒
        holder.setText(R.id.tv_file_time, DateFormat.getDateInstance().format(
            if (time.toString().length == 10) "${time}000".toLong()
            else
                time
        ))

        (holder.get<View>(R.id.fl_pic) as RelativeLayout)
            .setOnClickListener {
                // A tap on the fl_pic area reports the file and its position within the group
                // through onMyLongClick.
                if (adapterCallback != null) adapterCallback!!.onMyLongClick(
                    info,
                    childPosition
                )
            }

    }

    /**
     * Reads the flag stored on the group entity, so it follows whatever expandGroup, collapseGroup
     * or the caller's data set.
     */
    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition]!!.isExpand
    }

    /**
     * The flag is set before notifying, so getChildrenCount already returns the new count. Animate
     * true signals insertion of the group's children, while false refreshes everything;
     * JvmOverloads gives Java callers a one-argument form.
     */
    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        mGroups[groupPosition]!!.isExpand = true
        if (animate) {
            //刷新插入动画
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    /**
     * Mirrors expandGroup: clearing the flag first makes getChildrenCount return zero before the
     * removal is signalled.
     */
    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        mGroups[groupPosition]!!.isExpand = false
        if (animate) {
            //刷新移除动画
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }


    /**
     * Built anew on each read, in group order and then child order, so it reflects the check
     * boxes' latest state.
     */
    val selectedItem: List<DocFileInfo>
        get() {
            val selectedItems: MutableList<DocFileInfo> = ArrayList()
            for (dataNode in mGroups) {
                //已选中的item
                for (item in dataNode.children) {
                    if (item!!.isSelect) {
                        selectedItems.add(item)
                    }
                }
            }
            return selectedItems
        }

    // 全部item
    fun getMyAllItem(): ArrayList<DocFileInfo> {
        // Collects every child of every group regardless of selection; the cast holds because the
        // list is created as an ArrayList.
        val selectedItems: MutableList<DocFileInfo> = ArrayList()
        for (dataNode in mGroups) {
            for (item in dataNode.children) {
                selectedItems.add(item)
            }
        }
        return selectedItems as ArrayList<DocFileInfo>
    }

    fun getSelectAllItem(): ArrayList<DocExpandableGroupEntity> {

        // Returns the adapter's own list, not a copy, so changes made through it alter what the
        // adapter shows after the next refresh.
        return mGroups
    }

}
