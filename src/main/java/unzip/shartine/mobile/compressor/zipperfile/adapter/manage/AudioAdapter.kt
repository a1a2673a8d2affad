/*
 * Lists audio files in collapsible groups inside a grouped RecyclerView: a header per group and,
 * only while the group is expanded, a row per file showing its name, size and date. Checked state
 * is kept on the group and file objects. A header toggle sets a whole group, while a row toggle
 * sets one file and recomputes its group. Both redraw the list and notify an AdapterDelegate.
 * updateListAll replaces the data and edit mode, and the getters later read selections from that
 * same list, including files in collapsed groups.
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
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class AudioAdapter(
    context: Context?,
    private var mGroups: ArrayList<DocExpandableGroupEntity>
) : GroupedRecyclerViewAdapter(context) {
    /**
     * Drives checkbox visibility on both headers and rows; INVISIBLE keeps each checkbox's space,
     * so rows do not shift when edit mode toggles.
     */
    private var isEditable = false
    /**
     * Optional listener for checkbox changes and row clicks; every call below checks it for null
     * first.
     */
    private var adapterCallback: AdapterDelegate? = null
    fun setAdapterDelegate(videoAdapterCallback: AdapterDelegate?) {
        adapterCallback = videoAdapterCallback
    }

    private var isSelected = false
    /**
     * Stores the given list itself rather than a copy, then redraws everything with the new edit
     * mode.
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
     * Returning 0 for a collapsed group is what hides its rows; a null children list also counts
     * as 0.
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
        return R.layout.audio_item
    }
    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val entity = mGroups[groupPosition]
        holder.setText(R.id.tv_expandable_header, entity.header)
        // The arrow turns 90 degrees for an open group and returns to 0 for a closed one.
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
        // Detaching the listener before isChecked is set keeps a recycled header from writing this
        // group's state into the group it showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = entity.isSelect()
        checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            entity.setSelect(isChecked)
            // The header's state overrides each file's own choice in this group.
            for (info in entity.children) {
                info.setSelect(isChecked)
            }
            notifyDataSetChanged()
            // Reports only the first file together with the group position; nothing is sent for an
            // empty group.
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
        // Same detach-then-set order as the header, because a recycled row's old listener points
        // at a different file.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = info.isSelect
        checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            checkBox.isChecked = isChecked
            info.isSelect = isChecked
            // The group counts as selected only when every file is. For example, 4 files with 3
            // selected leave the header unchecked, and selecting the fourth gives 4 == 4.
            var isAllChecked = 0
            for (x in entity.children) {
                if (x.isSelect) {
                    isAllChecked++
                }
            }
            entity.isSelect = isAllChecked == entity.children.size
            notifyDataSetChanged()
            // The callback gets the file and its index within the group, not a position in the
            // whole list.
            if (adapterCallback != null)
                adapterCallback!!.onChecked(info, childPosition)

        }
        holder.setText(R.id.tv_file_name, File(info.imgPath).name)
        holder.setText(R.id.tv_file_size, Utils.formatSize(info.imgSize))
        var totalTime: Long = info.createTime
        // Timestamps in seconds (10 digits) are converted to milliseconds
        if (totalTime.toString().length==10){
            // Appending three zeros multiplies by 1000, so 1234567890 becomes 1234567890000.
            // Values of any other length, such as 13-digit milliseconds, pass through unchanged.
            totalTime = ("$totalTime"+"000").toLong()
        }
        holder.setText(
            R.id.tv_file_time, DateFormat.getDateInstance()
                .format(totalTime)
        )

        (holder[R.id.fl_pic] as RelativeLayout).setOnClickListener {
            // A plain click on the row area calls onMyLongClick with the file and its index within
            // its group.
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
        // Setting the flag before notifying matters because getChildrenCount reads it. The
        // animated path inserts only this group's rows, while the other path refreshes all of
        // them.
        mGroups[groupPosition].isExpand = true
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        // The flag is cleared before notifying so this group already reports no children when the
        // list redraws.
        mGroups[groupPosition].isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }
    /**
     * Walks every group, collapsed or not, and gathers the selected files into a new list in
     * display order.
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
     * Hands out the adapter's live group list, so edits the caller makes to it change the
     * adapter's data.
     */
    fun getSelectAllItem(): List<DocExpandableGroupEntity> {
        return mGroups
    }

    /**
     * Gathers every unselected file in the same order; together with getSelectedItem this covers
     * all files.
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
