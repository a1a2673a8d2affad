/*
 * Lists audio file entries in a RecyclerView, showing each entry's name, size and date, with a
 * checkbox that writes the selection back onto the DocFileInfo itself. The row count is kept
 * separately in atomicInteger and changes only through updateList, so a new list must go through
 * that method before its rows appear. Taps, long presses and checkbox changes go to the
 * DocAdapterCallback given to setAdapterDelegate. Selection is read back by scanning allFile for
 * isSelect.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.zip_list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicInteger
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class AudioZipRestoredAdapter(
    var context: Context,
    var allFile: List<DocFileInfo>
) :
    RecyclerView.Adapter<AudioZipRestoredAdapter.MyViewHolder>() {
    /**
     * While this is null, row taps do nothing and checkbox changes only update the item's isSelect
     * flag.
     */
    private var adapterCallback: DocAdapterCallback? = null
    private var isShowIcon = false
    fun setAdapterDelegate(adapterCallback: DocAdapterCallback?) {
        this.adapterCallback = adapterCallback
    }

    /**
     * Replaces the list and sends the narrowest notification that keeps the row count right;
     * updateAll forces a full refresh.
     */
    fun updateList(
        photoModelList: List<DocFileInfo>,
        updateAll: Boolean
    ) {
        allFile = photoModelList
        val oldCount = atomicInteger.get()
        val newCount = allFile.size
        if (updateAll) {
            atomicInteger.set(newCount)
            notifyDataSetChanged()
        } else {
            if (oldCount == 0) {
                atomicInteger.set(newCount)
                notifyDataSetChanged()
            } else if (oldCount < newCount) {
                atomicInteger.set(newCount)
                notifyItemRangeInserted(oldCount, newCount - oldCount)
            } else if (oldCount > newCount) {
                atomicInteger.set(newCount)
                notifyDataSetChanged()
            }
        }
    }

    // Number of items currently exposed to the RecyclerView
    var atomicInteger: AtomicInteger = AtomicInteger(0)
    /**
     * Sets every item's selection to isChecked, then rebinds all rows so the checkboxes show it.
     */
    fun showSelectIcon(
        isShowIcon: Boolean,
        isChecked: Boolean
    ) {
        this.isShowIcon = isShowIcon
        for (info in allFile) {
            info.isSelect = isChecked
        }
        notifyDataSetChanged()
    }

    fun getAllCheckedFile(): List<DocFileInfo> {
        val fileInfoArrayList: MutableList<DocFileInfo> =
            ArrayList()
        for (model in allFile) {
            if (model.isSelect) {
                fileInfoArrayList.add(model)
            }
        }
        return fileInfoArrayList
    }

    @NonNull
    override fun onCreateViewHolder(
        @NonNull parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.audio_restore_item,
            parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(
        @NonNull holder: MyViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val docFileInfo = allFile[position]
        var ss = docFileInfo.getCreateTime()
        // Timestamps in seconds are converted to milliseconds
        if (ss.toString().length == 10) {
            ss = (ss.toString() + "000").toLong()
        }
        // Uses the default locale's date-only style, so no time of day appears.
        holder.tv_file_time.text = DateFormat.getDateInstance()
            .format(ss)
        holder.tvSize.text = Utils.formatSize(docFileInfo.getImgSize())
        val recur = File(docFileInfo.getImgPath())
        holder.tv_file_name.text = recur.name
        holder.iv_fileIcon.setImageResource(R.mipmap.audio_icon)
        holder.fl_pic.setOnLongClickListener {
            adapterCallback?.onMyLongClick(
                docFileInfo,
                position
            )
            // Returning true consumes the long press, so the tap listener does not also run.
            true
        }
        holder.fl_pic.setOnClickListener {
            adapterCallback?.onMyLongClick(
                docFileInfo,
                position
            )
        }
        // A recycled holder still carries the previous row's listener, and setting isChecked would
        // fire it and change that other item's selection.
        holder.iv_select.setOnCheckedChangeListener(null)
        holder.iv_select.isChecked = docFileInfo.isSelect
        holder.iv_select.setOnCheckedChangeListener { buttonView, isChecked ->
            docFileInfo.isSelect = isChecked
            adapterCallback?.onChecked(docFileInfo, position)
        }
    }

    /**
     * Returns the count recorded by updateList, not allFile.size, so rows past that count stay
     * hidden until updateList runs.
     */
    override fun getItemCount(): Int {
        return atomicInteger.get()
    }
    val selectedItem: List<DocFileInfo>
        get() {
            val infoList: MutableList<DocFileInfo> =
                ArrayList()
            for (info in allFile) {
                if (info.isSelect) {
                    infoList.add(info)
                }
            }
            return infoList
        }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was built for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up the row's views once at creation, so each bind only sets values.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_file_name: TextView
        var tvSize: TextView
        var tv_file_time: TextView
        var iv_fileIcon: ImageView
        var fl_pic: RelativeLayout
        var iv_select: CheckBox

        init {
            tv_file_name = view.findViewById(R.id.tv_file_name)
            tvSize = view.findViewById(R.id.tv_file_size)
            tv_file_time = view.findViewById(R.id.tv_file_time)
            iv_fileIcon = view.findViewById(R.id.iv_fileIcon)
            fl_pic = view.findViewById(R.id.fl_pic)
            iv_select = view.findViewById(R.id.iv_select)
        }
    }

}
