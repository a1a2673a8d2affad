/*
 * Shows a list of DocFileInfo entries as photo cards, each with a formatted date, a size, a Glide
 * thumbnail and a checkbox. The row count the RecyclerView sees is kept in atomicInteger rather
 * than read from allFile, and updateList keeps the two in step. Selection lives in each entry's
 * isSelect flag: showSelectIcon or a row's checkbox sets it, and allCheckedFile and
 * getSelectedItem read it back. Clicks, long presses and checkbox changes go to the
 * DocAdapterCallback, if one is set.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicInteger
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.util.Utils
import unzip.shartine.mobile.feature.filemanage.widget.SquareImageView

class VideoZipRestoredAdapter(
    var context: Context, var allFile: List<DocFileInfo>
) : RecyclerView.Adapter<VideoZipRestoredAdapter.MyViewHolder>() {

    /**
     * getItemCount returns this value, not allFile.size, and only updateList changes it.
     */
    var atomicInteger: AtomicInteger = AtomicInteger(0)
    private var adapterCallback: DocAdapterCallback? = null

    fun setAdapterDelegate(adapterCallback: DocAdapterCallback?) {
        this.adapterCallback = adapterCallback
    }

    /**
     * Example: going from 10 rows to 15 gives notifyItemRangeInserted(10, 5). A shrink, an old
     * count of 0, or updateAll all redraw the whole list. If the counts are equal and nonzero, no
     * branch runs, so no notification is sent even though allFile was replaced.
     */
    fun updateList(photoModelList: List<DocFileInfo>, updateAll: Boolean) {
        allFile = photoModelList
        val oldCount = atomicInteger.get()
        val listCount = allFile.size

        if (updateAll) {
            atomicInteger.set(listCount)
            notifyDataSetChanged()
        } else {
            when {
                oldCount == 0 -> {
                    atomicInteger.set(listCount)
                    notifyDataSetChanged()
                }
                oldCount < listCount -> {
                    atomicInteger.set(listCount)
                    notifyItemRangeInserted(oldCount, listCount - oldCount)
                }
                oldCount > listCount -> {
                    atomicInteger.set(listCount)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private var isShowIcon = false

    /**
     * Sets every entry's isSelect to isChecked, then rebinds all rows so the checkboxes show the
     * new state.
     */
    fun showSelectIcon(isShowIcon: Boolean, isChecked: Boolean) {
        this.isShowIcon = isShowIcon
        for (i in allFile.indices) {
            allFile[i].isSelect = isChecked
        }
        notifyDataSetChanged()
    }

    val allCheckedFile: List<DocFileInfo>
        get() = allFile.filter { it.isSelect }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_photo, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dataFile = allFile[position]
        // Formats the date in the default locale's date style.
        val dateFormat = DateFormat.getDateInstance()
        holder.tvType.text = dateFormat.format(dataFile.createTime)
        holder.tvSize.text = Utils.formatSize(dataFile.imgSize)

        val file: File = File(dataFile.imgPath)
        // A failure to start the Glide load is logged and the row still binds.
        try {
            Glide.with(context).load(dataFile.imgPath).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH).into(holder.ivPhoto)
        } catch (e: Exception) {
            LogUtils.w("Exception: " + e.message)
        }

        holder.album_card.setOnLongClickListener {
            adapterCallback?.onMyLongClick(dataFile, position)
            return@setOnLongClickListener true
        }

        // A plain click reports through the same onMyLongClick callback as a long press.
        holder.album_card.setOnClickListener {
            adapterCallback?.onMyLongClick(dataFile, position)
        }

        // The listener is removed before isChecked is set. Otherwise a recycled holder's old
        // listener would fire and change the previous entry's isSelect.
        holder.ivChecked.setOnCheckedChangeListener(null)
        holder.ivChecked.isChecked = dataFile.isSelect
        holder.ivChecked.setOnCheckedChangeListener { _, isChecked ->
            dataFile.isSelect = isChecked
            adapterCallback?.onChecked(dataFile, position)
        }
    }

    override fun getItemCount(): Int {
        return atomicInteger.get()
    }

    fun getSelectedItem() = allFile.filter { it.isSelect }

    /**
     * Each position is its own view type, so a holder is reused only for the position it was
     * created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvType: TextView = view.findViewById(R.id.tvType)
        var tvSize: TextView = view.findViewById(R.id.tvSize)
        var ivPhoto: ImageView = view.findViewById<SquareImageView>(R.id.iv_image)
        var ivChecked: CheckBox = view.findViewById(R.id.isChecked)
        var album_card: RelativeLayout = view.findViewById(R.id.album_card)
    }
}
