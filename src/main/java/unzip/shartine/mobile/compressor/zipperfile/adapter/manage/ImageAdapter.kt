/*
 * Shows image files as a grouped, expandable RecyclerView list: each DocExpandableGroupEntity is
 * one header row and its DocFileInfo children are photo cards. The group list and the
 * edit/selection flags are swapped in through updateListAll. The isExpand and isSelect flags on
 * the entities themselves are the only record of expansion and selection. The header and child
 * checkbox listeners keep each group's isSelect in line with its children, then rebuild the whole
 * list and report to the AdapterDelegate. getSelectedItem and getUnSelectedItem read those same
 * flags back out.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.manage

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.AdapterDelegate
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class ImageAdapter(context: Context, private var mGroups: ArrayList<DocExpandableGroupEntity>) : GroupedRecyclerViewAdapter(context) {

    /**
     * Optional listener; every use is null-checked, so leaving it unset only silences the
     * callbacks.
     */
    private var adapterCallback: AdapterDelegate? = null
    /**
     * When false, the header and card checkboxes are INVISIBLE rather than GONE, so the row layout
     * keeps the same size in both modes.
     */
    private var isEditable = false
    private var isSelected = false
    fun setAdapterDelegate(videoAdapterCallback: AdapterDelegate?) {
        adapterCallback = videoAdapterCallback
    }



    /**
     * Swaps in the new list by reference and redraws everything; whatever isExpand and isSelect
     * values the new entities carry are shown as they are.
     */
    fun updateListAll(photoModelList: ArrayList<DocExpandableGroupEntity>, isEditable: Boolean, isSelected: Boolean) {
        mGroups = photoModelList
        this.isEditable= isEditable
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
     * A collapsed group reports zero children, so only its header row is laid out. For example, a
     * group holding 5 images adds 6 rows when expanded and 1 row when collapsed.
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
        return R.layout.card_photo

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val entity = mGroups[groupPosition]
        holder.setText(R.id.tv_expandable_header, entity.header)
        val ivState: ImageView = holder.get(R.id.iv_state)
        // The arrow icon is turned 90 degrees for an expanded group and left at 0 for a collapsed
        // one.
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
        // The old listener is removed before isChecked is restored, so rebinding a recycled holder
        // does not fire the previous group's listener and change its data.
        select.setOnCheckedChangeListener(null)
        select.isChecked = entity.isSelect
        select.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                entity.isSelect = true
                for (item in entity.children) {
                    item.isSelect = true
                }
                if (entity.children.size > 0) {
                    if (adapterCallback != null) {
                        adapterCallback!!.onChecked(entity.children[0], groupPosition)
                    }
                }
                // A full refresh is needed because the child cards of this group must redraw their
                // checkboxes too.
                notifyDataSetChanged()
            } else {
                entity.isSelect = false
                for (item in entity.children) {
                    item.isSelect = false
                }
                if (entity.children.size > 0) {
                    if (adapterCallback != null) {
                        adapterCallback!!.onChecked(entity.children[0], groupPosition)
                    }
                }
                notifyDataSetChanged()

            }
        }
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        // do nothing
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val photoEntity = mGroups[groupPosition]
        val photoModel = mGroups[groupPosition].children[childPosition]

        try {
            // Loads through the application context with full disk caching, so the request is not
            // tied to an activity; any exception is only logged as a warning and the card keeps
            // whatever image it had.
            Glide.with(com.blankj.utilcode.util.Utils.getApp()).load(photoModel.imgPath).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.get<ImageView>(R.id.iv_image))
        } catch (ex: Exception) {
            LogUtils.w("Exception: " + ex.message)

        }
        if (isEditable) {
            (holder.get(R.id.isChecked) as CheckBox).visibility = View.VISIBLE
        } else {
            (holder.get(R.id.isChecked) as CheckBox).visibility = View.INVISIBLE
        }
        val select: CheckBox = holder.get(R.id.isChecked)
        select.setOnCheckedChangeListener(null)
        select.isChecked = photoModel.isSelect
        // Child listener: it updates the item's flag, recomputes the group flag, refreshes the
        // list, and then passes the item and its index within the group to the delegate.
        select.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                select.isChecked = true
                photoModel.isSelect = true
                var count = 0
                for (i in photoEntity.children) {
                    if (i.isSelect) count++
                }
                // The group counts as selected only when every child is. For example, with 2 of 3
                // already checked, checking the third gives count 3 == 3 and the header ticks.
                photoEntity.isSelect = count == photoEntity.children.size
                notifyDataSetChanged()
                if (adapterCallback != null) {
                    adapterCallback!!.onChecked(photoModel, childPosition)
                }

            } else {
                select.isChecked = false
                photoModel.isSelect = false
                // Unchecking any single child always clears the group flag, so no recount is
                // needed.
                photoEntity.isSelect = false

                notifyDataSetChanged()
                if (adapterCallback != null) {
                    adapterCallback!!.onChecked(photoModel, childPosition)
                }

            }
        }
        holder.setText(R.id.tvSize, Utils.formatSize(photoModel.imgSize))
        val albumCard: RelativeLayout = holder.get(R.id.album_card)
        // A plain tap on the card is reported through onMyLongClick, with the position inside the
        // group rather than the adapter position.
        albumCard.setOnClickListener {
            if (adapterCallback != null) {
                adapterCallback!!.onMyLongClick(photoModel, childPosition)
            }
        }

    }

    /**
     * Reads the flag straight from the list, so an index outside mGroups throws
     * IndexOutOfBoundsException.
     */
    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpand
    }

    @SuppressLint("NotifyDataSetChanged")
    @JvmOverloads
    fun expandGroup(groupPosition: Int, animate: Boolean = false) {
        val entity = mGroups[groupPosition]
        // The flag is set before notifying, because getChildrenCount reads it when the rows are
        // recounted.
        entity.isExpand = true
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
     * Walks every group whether it is expanded or not, so selected items hidden in collapsed
     * groups are still returned, in group order.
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
     * The exact complement of getSelectedItem over the same list.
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
     * Returns the adapter's own list rather than a copy, so changes made through it show up on the
     * next bind.
     */
    fun getSelectAllItem(): List<DocExpandableGroupEntity> {
        return mGroups
    }


}
