/*
 * Shows files in collapsible groups within a grouped RecyclerView. Each group is a header row and,
 * while expanded, one row per file with its name, icon, size and date. Selection is stored on the
 * group and file objects themselves. A header checkbox sets a whole group, while a file checkbox
 * sets one file and then recomputes its group's flag. Every change redraws the list and reports to
 * the registered callback. The caller supplies the groups and edit mode through updateListAll,
 * then reads selections back with the three getters, which walk the same list the rows are drawn
 * from.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.manage

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import java.io.File
import java.text.DateFormat
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class ApkFileAdapter(
    context: Context?,
    private var mGroups: ArrayList<DocExpandableGroupEntity>
) : GroupedRecyclerViewAdapter(context) {
    /**
     * When false, the header and row checkboxes are made INVISIBLE rather than GONE, so rows keep
     * the same layout space in both modes.
     */
    private var isEditable = false
    /**
     * Receives onChecked after checkbox changes and onMyLongClick on row clicks; it may stay null,
     * and each call site checks for that.
     */
    private var adapterCallback: DocAdapterCallback? = null
    fun setAdapterDelegate(videoAdapterCallback: DocAdapterCallback?) {
        adapterCallback = videoAdapterCallback
    }

    private var isSelected = false
    /**
     * Takes the caller's list by reference, not a copy, so later changes the caller makes to it
     * show up at the next redraw.
     */
    fun updateListAll(
        photoModelList: ArrayList<DocExpandableGroupEntity>,
        isEditable: Boolean,
        isSelected: Boolean
    ) {
        mGroups = photoModelList
        this.isEditable = isEditable
        this.isSelected = isSelected
        notifyDataSetChanged()
    }

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    /**
     * Collapsed groups report zero children, which is how collapsing hides their rows; a group
     * whose children list is null also yields 0.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val isExpand = isExpand(groupPosition)
        if (!isExpand) {
            return 0
        }
        val children = mGroups[groupPosition].children
        return children?.size ?: 0
    }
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
        return R.layout.apk_file_item
    }
    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val entity = mGroups[groupPosition]
        holder.setText(R.id.tv_expandable_header, entity.header)
        // The arrow is turned 90 degrees while the group is open and set back to 0 when it is
        // closed, read from the group on every bind.
        val imageView = holder[R.id.iv_state] as ImageView
        if (entity.isExpand()) {
            imageView.rotation = 90f
        } else {
            imageView.rotation = 0f
        }
        if (isEditable) {
            (holder[R.id.isChecked] as CheckBox).visibility = View.VISIBLE
        } else {
            (holder[R.id.isChecked] as CheckBox).visibility = View.INVISIBLE
        }
        val checkBox = holder[R.id.isChecked] as CheckBox
        // The old listener is cleared before setting the checked state. A recycled holder still
        // carries the listener for the group it showed before, and would otherwise write this
        // state into that group.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = entity.isSelect()
        checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            entity.isSelect = isChecked
            // Checking a header forces every file in the group to the same state, overriding any
            // mix of individual choices.
            for (info in entity.children) {
                info.isSelect = isChecked
            }
            notifyDataSetChanged()
            // Only the first file is reported, paired with the group position rather than a child
            // position; an empty group reports nothing.
            if (entity.children.size>0 && adapterCallback  != null)
                adapterCallback!!.onChecked(entity.children[0],groupPosition)
        }

    }
    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {}
    override fun onBindChildViewHolder(
        holder: BaseViewHolder,
        groupPosition: Int,
        childPosition: Int
    ) {
        val entity = mGroups[groupPosition]
        val info = mGroups[groupPosition].children[childPosition]

        val checkBox = holder[R.id.iv_select] as CheckBox
        if (isEditable) {
            (holder[R.id.iv_select] as CheckBox).visibility = View.VISIBLE
        } else {
            (holder[R.id.iv_select] as CheckBox).visibility = View.INVISIBLE
        }
        // Cleared first for the same recycled-holder reason as in the header bind, so setting
        // isChecked cannot flip another file.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = info.isSelect
        checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            checkBox.isChecked = isChecked
            info.isSelect = isChecked
            // Counts the selected files so the group flag can follow them. With 3 files and 2
            // selected, the count is 2 and the group stays unchecked; checking the third gives 3
            // == 3 and checks the header.
            var isAllChecked = 0
            for (x in entity.children) {
                if (x.isSelect) {
                    isAllChecked++
                }
            }
            entity.isSelect = isAllChecked == entity.children.size
            notifyDataSetChanged()
            if (adapterCallback != null)
                adapterCallback!!.onChecked(info, childPosition)

        }
        holder.setText(R.id.tv_file_name, File(info.imgPath).name)
        val imageView = holder[R.id.iv_fileIcon] as ImageView
        imageView.setImageDrawable(info.icon)
        holder.setText(R.id.tv_file_size, Utils.formatSize(info.imgSize))
        // createTime is handed straight to DateFormat, which treats a Long as milliseconds since
        // the epoch.
        holder.setText(
            R.id.tv_file_time, DateFormat.getDateInstance()
                .format(info.createTime)
        )
        (holder[R.id.fl_pic] as RelativeLayout).setOnClickListener {
            // A plain click on the row area fires onMyLongClick, passing the file and its index
            // within its group.
            adapterCallback?.onMyLongClick(
                info,
                childPosition
            )
        }

    }
    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpand()
    }
    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        // The flag is set before notifying because getChildrenCount reads it. Animated mode lets
        // the library insert just this group's rows; otherwise the whole list is refreshed.
        mGroups[groupPosition].isExpand = true
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        // The flag is cleared first so getChildrenCount already reports 0 for this group when the
        // list redraws.
        mGroups[groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }
    /**
     * Builds a new list of selected files in group order, then file order. Files in collapsed
     * groups are included, because this walks the data rather than the visible rows.
     */
    fun getSelectedItem(): List<DocFileInfo> {
        val list: MutableList<DocFileInfo> = ArrayList()
        for (i in mGroups) {
            for (j in i.children) {
                if (j.isSelect) {
                    list.add(j)
                }
            }
        }
        return list
    }

    /**
     * Returns the adapter's own group list, not a copy, so changes the caller makes alter what the
     * adapter shows.
     */
    fun getSelectAllItem(): List<DocExpandableGroupEntity> {
        return mGroups
    }

    /**
     * The complement of getSelectedItem: every file whose flag is false, in the same order, so the
     * two lists together cover all files.
     */
    fun getUnSelectedItem(): ArrayList<DocFileInfo>{
        val list: ArrayList<DocFileInfo>  = ArrayList()
        for (i in mGroups) {
            for (j in i.children) {
                if (!j.isSelect) {
                    list.add(j)
                }
            }
        }
        return list
    }
}
