/*
 * A RecyclerView adapter that shows photo entries, each with its creation date, formatted size,
 * Glide-loaded image and a selection checkbox. The row count comes from atomicInteger, not from
 * allFile, and only updateList changes it, so a new list shows only after updateList runs.
 * Selection is kept on each DocFileInfo's isSelect. The checkbox changes it for one item,
 * showSelectIcon changes it for all items, and getSelectedItem collects the selected ones. Clicks,
 * long presses and checkbox changes go to the callback set by setAdapterDelegate.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicInteger
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.util.Utils
import unzip.shartine.mobile.feature.filemanage.widget.SquareImageView

class PhotoZipRestoredAdapter(var context: Context, var allFile: List<DocFileInfo>) : RecyclerView.Adapter<PhotoZipRestoredAdapter.MyViewHolder>() {
    private var adapterCallback: DocAdapterCallback? = null
    private var isShowIcon = false

    /**
     * getItemCount returns this value, so rows from the constructor list stay hidden until
     * updateList sets it.
     */
    var atomicInteger: AtomicInteger = AtomicInteger(0)

    fun setAdapterDelegate(adapterCallback: DocAdapterCallback?) {
        this@PhotoZipRestoredAdapter.adapterCallback = adapterCallback
    }

    /**
     * Chooses a notification by comparing the stored count with the new list size. For example,
     * going from 10 to 15 items inserts a range starting at 10 with 5 items. Any shrink, a
     * previous count of 0, or updateAll redraws everything. Equal sizes with updateAll false match
     * no branch, so nothing is notified.
     */
    fun updateList(photoModelList: List<DocFileInfo>, updateAll: Boolean) {
        allFile = photoModelList
        val oldItemCount = atomicInteger.get()
        val newItemCount = allFile.size

        if (updateAll) {
            atomicInteger.set(newItemCount)
            notifyDataSetChanged()
        } else {
            when {
                oldItemCount == 0 -> {
                    atomicInteger.set(newItemCount)
                    notifyDataSetChanged()
                }
                oldItemCount < newItemCount -> {// only the new items are notified
                    atomicInteger.set(newItemCount)
                    notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount)
                }
                oldItemCount > newItemCount -> {//items are deleted from the adapter
                    atomicInteger.set(newItemCount)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Gives every item the same isSelect value and redraws all rows so the checkboxes match it.
     */
    fun showSelectIcon(isShowIcon: Boolean, isChecked: Boolean) {
        this.isShowIcon = isShowIcon
        for (file in allFile) {
            file.isSelect = isChecked
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_photo, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val photo = allFile[position]
        // Uses the default locale's date format.
        holder.tvType.text = DateFormat.getDateInstance().format(photo.createTime)
        holder.tvSize.text = Utils.formatSize(photo.imgSize)
        // A failed Glide call is only logged, so the rest of the row still binds.
        try {
            Glide.with(context).load(photo.imgPath).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(holder.ivPhoto)
        } catch (e: Exception) {
            LogUtils.w("Exception: " + e.message)
        }

        holder.album_card.setOnLongClickListener {
            adapterCallback?.onMyLongClick(photo, position)
            // Returning true consumes the long press, so the click listener does not also run on
            // release.
            true
        }
        // A plain click goes to the same callback as a long press.
        holder.album_card.setOnClickListener {
            adapterCallback?.onMyLongClick(photo, position)
        }
        // The listener is cleared first because a recycled holder still has the previous item's
        // listener, and setting isChecked would fire it and change that item's isSelect.
        holder.ivChecked.setOnCheckedChangeListener(null)
        holder.ivChecked.isChecked = photo.isSelect
        holder.ivChecked.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            photo.isSelect = isChecked
            adapterCallback?.onChecked(photo, position)
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return atomicInteger.get()
    }

    /**
     * Returns a new list of the selected items, in the same order as allFile.
     */
    fun getSelectedItem(): List<DocFileInfo> {
        val list: MutableList<DocFileInfo> = ArrayList()
        for (photo in allFile) {
            if (photo.isSelect) {
                list.add(photo)
            }
        }
        return list
    }


    /**
     * Looks up the row views once per holder, and the image view is found as a SquareImageView.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvType: TextView = view.findViewById(R.id.tvType)
        var tvSize: TextView = view.findViewById(R.id.tvSize)
        var ivPhoto: ImageView = view.findViewById<SquareImageView>(R.id.iv_image)
        var ivChecked: CheckBox = view.findViewById(R.id.isChecked)
        var album_card: RelativeLayout = view.findViewById(R.id.album_card)
    }
}
