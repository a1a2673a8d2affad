/*
 * Lists archive and document files in an expandable, grouped RecyclerView: each
 * DocExpandableGroupEntity is a header and each DocFileInfo child is a row showing name, size and
 * date. Selection lives in the isSelect flags on entities and children. Header and row checkbox
 * listeners keep those flags consistent, redraw the list and notify a DocAdapterCallback.
 * Expansion is driven by isExpand through expandGroup and collapseGroup. updateListAll replaces
 * the data and the edit mode together.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.manage

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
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

/**
 * mGroups is a var because updateListAll swaps the whole list by reference.
 */
class ZipDocAdapter(context: Context, private var mGroups: ArrayList<DocExpandableGroupEntity>) : GroupedRecyclerViewAdapter(context) {


    /**
     * Only ever called behind a null check, so a missing callback just skips the notifications.
     */
    private var adapterCallback: DocAdapterCallback? = null
    private var isEditable = false
    private var isSelected = false

    fun setAdapterDelegate(videoAdapterCallback: DocAdapterCallback?) {
        adapterCallback = videoAdapterCallback
    }


    /**
     * Replaces data and modes in one step and redraws every row; no selection or expansion state
     * is reset here.
     */
    fun updateListAll(photoModelList: ArrayList<DocExpandableGroupEntity>, isEditable: Boolean, isSelected: Boolean) {
        mGroups = photoModelList
        this.isEditable = isEditable
        this.isSelected = isSelected
        notifyDataSetChanged()

    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getGroupCount(): Int {
        return mGroups.size
    }

    /**
     * Child rows exist only while the group is expanded; for example, a collapsed group of 4 files
     * yields just its header row.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (isExpand(groupPosition)) {
            val entity: DocExpandableGroupEntity = mGroups[groupPosition]
            val children = entity.children
            children?.size ?: 0
        } else {
            0
        }

    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_expandable_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.zip_file_item

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val entity = mGroups[groupPosition]
        holder.setText(R.id.tv_expandable_header, entity.header)
        val ivState: ImageView = holder.get(R.id.iv_state)
        // A 90 degree rotation marks an expanded header, 0 a collapsed one.
        if (entity.isExpand) {
            ivState.rotation = 90f
        } else {
            ivState.rotation = 0f
        }
        if (isEditable) {
            (holder.get(R.id.isChecked) as CheckBox).visibility = View.VISIBLE

        } else {
            (holder.get(R.id.isChecked) as CheckBox).visibility = View.INVISIBLE
        }

        val select: CheckBox = holder.get(R.id.isChecked)
        // The listener is detached first so that setting isChecked for a reused view does not
        // trigger selection changes on another group.
        select.setOnCheckedChangeListener(null)
        select.isChecked = entity.isSelect
        select.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking the header selects the group and all of its files. The list is
                // refreshed before the callback, which receives the first child and the group
                // index, and only when the group is not empty.
                entity.isSelect = true
                for (item in entity.children) {
                    item.isSelect = true
                }
                notifyDataSetChanged()
                if (entity.children.size > 0) {
                    if (adapterCallback != null) {
                        adapterCallback!!.onChecked(entity.children[0], groupPosition)
                    }
                }
            } else {
                // Unchecking the header clears the group and every child in the same way.
                entity.isSelect = false
                for (item in entity.children) {
                    item.isSelect = false
                }
                notifyDataSetChanged()
                if (entity.children.size > 0) {
                    if (adapterCallback != null) {
                        adapterCallback!!.onChecked(entity.children[0], groupPosition)
                    }
                }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        // do nothing
    }

    @SuppressLint("SetTextI18n")
    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val photoEntity = mGroups[groupPosition]
        val photoModel = mGroups[groupPosition].children[childPosition]


        // In this layout the checkbox id is iv_select, not the isChecked id used in the header.
        val select: CheckBox = holder.get(R.id.iv_select)

        if (isEditable) {
            (holder.get(R.id.iv_select) as CheckBox).visibility = View.VISIBLE
        } else {
            (holder.get(R.id.iv_select) as CheckBox).visibility = View.INVISIBLE
        }

        select.setOnCheckedChangeListener(null)
        select.isChecked = photoModel.isSelect
        // The row listener updates this file's flag, recomputes the group's flag, redraws, and
        // reports the file with its index inside the group.
        select.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                select.isChecked = true
                photoModel.isSelect = true
                var count = 0
                for (i in photoEntity.children) {
                    if (i.isSelect) count++
                }
                // Header selection mirrors "all children selected". For example, with 4 children
                // and 4 flagged, count 4 == 4 sets it; with 3 flagged it stays false.
                photoEntity.isSelect = count == photoEntity.children.size
                notifyDataSetChanged()
                if (adapterCallback != null) {
                    adapterCallback!!.onChecked(photoModel, childPosition)
                }

            } else {
                select.isChecked = false
                photoModel.isSelect = false
                // Deselecting one file always clears the group flag, since the group can no longer
                // be fully selected.
                photoEntity.isSelect = false

                notifyDataSetChanged()
                if (adapterCallback != null) {
                    adapterCallback!!.onChecked(photoModel, childPosition)
                }

            }
        }

        val imgPath = photoModel.imgPath
        val file = File(imgPath)
        // Only the last path segment is shown as the name; the path itself is not checked for
        // existence.
        holder.setText(R.id.tv_file_name, file.name)
        holder.setText(R.id.tv_file_size, Utils.formatSize(photoModel.imgSize))
        // Uses the default-locale date format at default style, so the time column follows the
        // device locale.
        val dataFormat = DateFormat.getDateInstance()
        holder.setText(R.id.tv_file_time, dataFormat.format(photoModel.createTime))

        val albumCard: RelativeLayout = holder.get(R.id.fl_pic)
        // A tap on the row container goes to onMyLongClick with the file and its position within
        // its group.
        albumCard.setOnClickListener {
            if (adapterCallback != null) {
                adapterCallback!!.onMyLongClick(photoModel, childPosition)
            }
        }

    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpand
    }

    @SuppressLint("NotifyDataSetChanged")
    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        // isExpand is changed first, because getChildrenCount reads it when the library recounts
        // rows.
        val entity = mGroups[groupPosition]
        entity.isExpand = true
        // The animate path notifies only this group's children; otherwise the library's full
        // notifyDataChanged redraws everything.
        if (animate) {
            notifyChildrenInserted(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @JvmOverloads
    fun collapseGroup(groupPosition: Int, animate: Boolean = false) {
        val entity = mGroups[groupPosition]
        entity.isExpand = false
        if (animate) {
            notifyChildrenRemoved(groupPosition)
        } else {
            notifyDataChanged()
        }
    }

    /**
     * Scans all groups, including collapsed ones, and collects the files whose flag is set.
     */
    fun getSelectedItem(): List<DocFileInfo> {
        val selectedList: MutableList<DocFileInfo> = mutableListOf()
        for (list in mGroups) {
            for (images in list.children) {
                if (images.isSelect) {
                    selectedList.add(images)
                }
            }

        }

        return selectedList
    }

    /**
     * Collects every file not flagged, so together with getSelectedItem it covers all children
     * exactly once.
     */
    fun getUnSelectedItem(): ArrayList<DocFileInfo> {
        val selectedList: ArrayList<DocFileInfo> = arrayListOf()
        for (list in mGroups) {
            for (images in list.children) {
                if (!images.isSelect) {
                    selectedList.add(images)
                }
            }

        }

        return selectedList
    }

    /**
     * Hands out the live backing list, not a copy.
     */
    fun getSelectAllItem(): List<DocExpandableGroupEntity> {
        return mGroups
    }


}
