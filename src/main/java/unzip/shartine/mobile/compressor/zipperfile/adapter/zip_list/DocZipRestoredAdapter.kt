/*
 * Shows a list of document files in a RecyclerView, with each row giving a date, size, type icon
 * and a selection checkbox. The row count comes from atomicInteger, not from the list size, so
 * updateList decides how many rows are visible and which change notification is sent. Each
 * DocFileInfo keeps its own selection in isSelect. showSelectIcon and checkbox taps also copy that
 * state, by id, onto the entries in GlobalAllLivedata's doc list, using a background thread.
 * allCheckedFile and selectedItem read the selection back out, and both taps and long presses are
 * routed to the callback.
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

import java.io.File
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicInteger

import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

/**
 * 文档还原
 */
class DocZipRestoredAdapter(
    var context: Context,
    var allFile: List<DocFileInfo>
) :
    RecyclerView.Adapter<DocZipRestoredAdapter.MyViewHolder>() {
    /**
     * Optional; every use goes through a safe call or a null check, so while it is null, taps and
     * checkbox changes reach no listener.
     */
    private var adapterCallback: DocAdapterCallback? = null
    private var isShowIcon = false
    /**
     * Row count reported by getItemCount. It starts at 0, so a list passed to the constructor
     * shows no rows until updateList is called, and that first call does a full refresh.
     */
    var atomicInteger = AtomicInteger(0)

    fun setAdapterDelegate(adapterCallback: DocAdapterCallback?) {
        this.adapterCallback = adapterCallback
    }

    /**
     * Resets isShowIcon to false on every call. Unless updateAll is set, a count of 0 or a shrunk
     * list triggers a full refresh. A grown list refreshes only the new tail, e.g. 20 to 30 calls
     * notifyItemRangeInserted(20, 10). An unchanged size sends no notification.
     */
    fun updateList(photoModelList: List<DocFileInfo>, updateAll: Boolean) {
        isShowIcon = false
        allFile = photoModelList
        val start = atomicInteger.get()
        val itemCount = allFile.size

        if (updateAll) {
            atomicInteger.set(itemCount)
            notifyDataSetChanged()
        } else {
            if (start == 0) {
                atomicInteger.set(itemCount)
                notifyDataSetChanged()
            } else {
                if (start < itemCount) {
                    atomicInteger.set(itemCount)
                    notifyItemRangeInserted(start, itemCount - start)
                } else if (start > itemCount) {
                    atomicInteger.set(itemCount)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Every item in the current list gets selectAll, and every row is redrawn.
     */
    fun showSelectIcon(showSelectIcon: Boolean, selectAll: Boolean) {
        isShowIcon = showSelectIcon
        for (fileInfo in allFile) {
            fileInfo.isSelect = selectAll
        }
        // Nested scan that compares each current item with each global entry by id. It runs on its
        // own thread, so the global entries may still be unchanged when this method returns.
        Thread {
            for (modal in allFile) {
                for (all in GlobalAllLivedata.instance.getDocInfoList()) {
                    if (modal.id == all.id) {
                        all.isSelect = selectAll
                    }
                }
            }
        }.start()
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of the items whose isSelect is true, in list order, or an empty list if
     * none are selected.
     */
    val allCheckedFile: List<DocFileInfo>
        get() {
            val allChecked = ArrayList<DocFileInfo>()
            for (modal in allFile) {
                if (modal.isSelect) {
                    allChecked.add(modal)
                }
            }
            return allChecked
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.doc_restore_item, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val imageModal = allFile[position]
        // A 10-digit value is treated as seconds and becomes milliseconds by appending three
        // zeros, e.g. 1234567890 becomes 1234567890000; any other length is used as milliseconds.
        var changeTime = imageModal.createTime
        if (changeTime.toString().length == 10) { // 判断时间戳长度
            changeTime = (changeTime.toString() + "000").toLong()
        }
        // getDateInstance formats with the default locale's date style and shows no time of day.
        holder.tvFileTime.text = DateFormat.getDateInstance().format(changeTime)
        holder.tvSize.text = Utils.formatSize(imageModal.imgSize)

        // For uri items, the icon is picked from the uri path while the title shows the stored
        // name, and imgUri and its path must be non-null or the !! throws. For path items, both
        // come from the file's last path segment. All extension checks are case-sensitive.
        var name = ""
        if (imageModal.isUri) {
            name = imageModal.imgUri?.path!!
            holder.tvFileName.text = imageModal.name
        } else {
            name = File(imageModal.imgPath).name
            holder.tvFileName.text = name
        }
        // Branch order matters: the first matching extension wins, and an unmatched name gets the
        // generic icon.
        if (name.endsWith(".txt")) {
            holder.ivFileIcon.setImageResource(R.mipmap.txt_icon)
        } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".odt")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.word_icon)
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".ods") ||
            name.endsWith(".csv")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.excel_icon)
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            holder.ivFileIcon.setImageResource(R.mipmap.ppt_icon)
        } else if (name.endsWith(".pdf")) {
            holder.ivFileIcon.setImageResource(R.mipmap.pdf_icon)
        } else if (name.endsWith(".ofd")) {
            holder.ivFileIcon.setImageResource(R.mipmap.ofd)
        } else if (name.endsWith(".zip") || name.endsWith(".zipx") || name.endsWith(".rar") || name.endsWith(
                ".tar"
            )
            || name.endsWith(".7z") || name.endsWith(".wim") || name.endsWith(".swm") || name.endsWith(
                ".xpi"
            )
            || name.endsWith(".jar") || ImageLeiUtil.isSplitZipFile(name)
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.zip_icon)
        } else if (name.endsWith(".apk") || name.endsWith(".apk.1")) {
            // For APK files, the app's own name and icon, read from imgPath, replace the file name
            // and the type icon.
            val info = AppUtil.getApkInfo(imageModal.imgPath, com.blankj.utilcode.util.Utils.getApp())
            holder.tvFileName.text = info.appName
            holder.ivFileIcon.setImageDrawable(info.icon)
        } else if (name.endsWith(".epub") || name.endsWith(".mobi") || name.endsWith(".azw3")
            || name.endsWith(".apk")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.other_icon)
        } else if (name.endsWith(".dwg")) {
            holder.ivFileIcon.setImageResource(R.mipmap.cad_logo)
        } else if (name.endsWith(".xmind")) {
            holder.ivFileIcon.setImageResource(R.mipmap.xmind_logo)
        } else {
            holder.ivFileIcon.setImageResource(R.mipmap.other_icon)
        }


        // Both listeners capture the item and the position at bind time.
        holder.flPic.setOnLongClickListener { view: View ->
            if (adapterCallback != null) {
                adapterCallback?.onMyLongClick(imageModal, position)
            }
            // Returning true consumes the long press, so the tap listener does not also run.
            true
        }

        // A plain tap calls onMyLongClick too, so the callback gets the same method for taps and
        // long presses.
        holder.flPic.setOnClickListener { view -> adapterCallback?.onMyLongClick(imageModal, position) }


        holder.ivChecked.isChecked = imageModal.isSelect
        // The item's own flag is flipped first, then the callback is told, then the global copy is
        // updated. selectState is read before the flip, so the thread writes the same new value as
        // the item.
        holder.ivChecked.setOnClickListener { view ->
            val selectState = imageModal.isSelect
            imageModal.isSelect = !selectState
            adapterCallback?.onChecked(imageModal, position)
            Thread {
                for (all in GlobalAllLivedata.instance.getDocInfoList()) {
                    if (all.id == imageModal.id) {
                        all.isSelect = !selectState
                    }
                }
            }.start()
        }
    }

    /**
     * This comes from the counter kept by updateList, so it can differ from allFile.size between a
     * list change and the next updateList call.
     */
    override fun getItemCount(): Int {
        return atomicInteger.get()
    }

    /**
     * Same filter as allCheckedFile; builds a fresh list on each access.
     */
    val selectedItem: List<DocFileInfo>
        get() {
            val selectedList: MutableList<DocFileInfo> =
                ArrayList()
            for (modal in allFile) {
                if (modal.isSelect) {
                    selectedList.add(modal)
                }
            }
            return selectedList
        }

    /**
     * Each position is its own view type, so a recycled holder is only reused at the same
     * position, and each new position needs onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up the row's views once by id from doc_restore_item; flPic is the area that takes taps
     * and long presses.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvFileName: TextView = itemView.findViewById(R.id.tv_file_name)
        var tvSize: TextView = itemView.findViewById(R.id.tv_file_size)
        var tvFileTime: TextView = itemView.findViewById(R.id.tv_file_time)
        var ivFileIcon: ImageView = itemView.findViewById(R.id.iv_fileIcon)
        var ivChecked: CheckBox = itemView.findViewById(R.id.iv_select)
        var flPic: RelativeLayout = itemView.findViewById(R.id.fl_pic)
    }
}
