/*
 * Binds a list of DocFileInfo entries to rows showing a date, a size, a name, a type icon and a
 * selection checkbox. The row count is kept in atomicInteger, which only updateList changes, so
 * the list passed to the constructor shows no rows until updateList runs. Selection lives on each
 * DocFileInfo's isSelect flag. Every change to it is copied on a background thread to entries with
 * the same id in GlobalAllLivedata's WeChat file list. Row clicks and checkbox toggles go out
 * through the DocAdapterCallback set by setAdapterDelegate.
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
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.AllInfoManager
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class WechatFileZipRestoredAdapter(var context: Context, var allFile: List<DocFileInfo>) : RecyclerView.Adapter<WechatFileZipRestoredAdapter.MyViewHolder>() {
    /**
     * Row count reported to RecyclerView. It starts at 0 and follows allFile.size only after
     * updateList.
     */
    var atomicInteger = AtomicInteger(0)
    private var adapterCallback: DocAdapterCallback? = null
    private var isShowIcon//是否显示icon
            = false

    /**
     * The callback may be null; taps then only toggle the local flag and the global mirror.
     */
    fun setAdapterDelegate(adapterCallback: DocAdapterCallback?) {
        this.adapterCallback = adapterCallback
    }

    /**
     * A full refresh runs when updateAll is set, on the first fill, or when the list shrinks.
     * Growth refreshes only the new tail, e.g. 20 -> 30 items calls notifyItemRangeInserted(20,
     * 10). With equal sizes and updateAll false, nothing is notified.
     */
    fun updateList(photoModelList: List<DocFileInfo>, updateAll: Boolean) {
        allFile = photoModelList
        for (imageData in photoModelList) {
            LogUtils.w("leizhiliang", "imageData2222 =$imageData")
        }
        // The old size is the last reported count, not the size of the replaced list.
        val oldSize = atomicInteger.get()
        val newSize = allFile.size
        if (updateAll) {
            atomicInteger.set(newSize)
            notifyDataSetChanged()
        } else {
            if (oldSize == 0) {
                //首次为0时全部更新
                atomicInteger.set(newSize)
                notifyDataSetChanged()
            } else if (oldSize < newSize) {
                //数据增加时只做局部刷新
                atomicInteger.set(newSize)
                notifyItemRangeInserted(oldSize, newSize - oldSize)
            } else if (oldSize > newSize) {
                //数据减少时全部更新
                atomicInteger.set(newSize)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Sets every item in allFile to the same checked state. It then matches the items by id
     * against the global list on a new thread, scanning the whole global list for each item. The
     * adapter's own flags are set before the thread starts, so the rebind below already reflects
     * them.
     */
    fun showSelectIcon(isShowIcon: Boolean, isChecked: Boolean) {
        //是否显示CheckBox
        this.isShowIcon = isShowIcon
        for (info in allFile) {
            info.isSelect = isChecked
        }
        Thread {
            for (info in allFile) {
                for (file in GlobalAllLivedata.instance.getWechatFileInfoList()) {
                    if (info.id == file.id) {
                        file.isSelect = isChecked
                    }
                }
            }
        }.start()
        notifyDataSetChanged()
    }

    /**
     * Each position gets its own view type. A holder is therefore only reused at the same
     * position, while onCreateViewHolder inflates the same layout for every type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.doc_restore_item, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val imageData = allFile[position]
        LogUtils.w("leizhiliang", "imageData23445 =$imageData")
        // A 10-digit value is taken as seconds and turned into milliseconds, e.g. 1234567890
        // becomes 1234567890000. Any other length is used as milliseconds.
        var createTime = imageData.createTime
        if (createTime.toString().length == 10) {
            createTime = (imageData.createTime.toString() + "000").toLong()
        }
        // The date is formatted with the default locale's date-only style.
        holder.tvFileTime.text = DateFormat.getDateInstance().format(createTime)
        holder.tvSize.text = Utils.formatSize(imageData.imgSize)

        val file = File(imageData.imgPath)
        var path: String
        // For Uri entries, the Uri path drives the icon choice, so imgUri must be non-null. The
        // displayed name still comes from imgPath.
        if (imageData.isUri) {
            path = imageData.imgUri?.path!!
            holder.tvFileName.text = file.name
        } else {
            path = file.name
            holder.tvFileName.text = path
        }
        // The extension tests are case-sensitive and the first match wins, so "report.PDF" falls
        // through to the media checks.
        if (path.endsWith(".txt")) {
            holder.ivFileIcon.setImageResource(R.mipmap.txt_icon)
        } else if (path.endsWith(".doc") || path.endsWith(".docx")
            || path.endsWith(".odt")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.word_icon)
        } else if (path.endsWith(".xls") || path.endsWith(".xlsx")
            || path.endsWith(".ods")
            || path.endsWith(".csv")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.excel_icon)
        } else if (path.endsWith(".ppt") || path.endsWith(".pptx")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.ppt_icon)
        } else if (path.endsWith(".pdf")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.pdf_icon)
        } else if (path.endsWith(".ofd")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.ofd)
        } else if (path.endsWith(".zip") || path.endsWith(".zipx") || path.endsWith(".rar")
            || path.endsWith(".tar")
            || path.endsWith(".7z")
            || path.endsWith(".wim")
            || path.endsWith(".swm")
            || path.endsWith(".xpi")
            || path.endsWith(".jar")
            || ImageLeiUtil.isSplitZipFile(path)
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.zip_icon)
        } else if (path.endsWith(".apk") || path.endsWith(".apk.1")) {
            // For APKs, the row shows the app name and icon read from the file at imgPath in place
            // of the file name.
            val appInfo = AppUtil.getApkInfo(imageData.imgPath, com.blankj.utilcode.util.Utils.getApp())
            holder.tvFileName.text = appInfo.appName
            holder.ivFileIcon.setImageDrawable(appInfo.icon)

        } else if (path.endsWith(".epub") || path.endsWith(".mobi") || path.endsWith(".azw3") || path.endsWith(
                ".apk"
            )
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.other_icon)
        } else if (path.endsWith(".dwg")) {
            holder.ivFileIcon.setImageResource(R.mipmap.cad_logo)
        } else if (path.endsWith(".xmind")) {
            holder.ivFileIcon.setImageResource(R.mipmap.xmind_logo)
        } else if (ImageLeiUtil.isAudio(imageData.imgPath)) {
            holder.ivFileIcon.setImageResource(R.mipmap.audio_icon)
        } else if (ImageLeiUtil.isVideo(imageData.imgPath) || AllInfoManager.isImage(imageData.imgPath)) {
            // Glide loads a thumbnail into the icon, and load errors are only logged. If no branch
            // matches, the icon is left as the layout or an earlier bind set it.
            try {
                Glide.with(context).load(imageData.imgPath).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).into(holder.ivFileIcon)
            } catch (e: Exception) {
                LogUtils.w("Exception: " + e.message)
            }
        }
        // Returning true consumes the long press so it does not also fire the click listener.
        holder.flPic.setOnLongClickListener { v: View? ->
            if (adapterCallback != null) {
                adapterCallback!!.onMyLongClick(imageData, position)
            }
            true
        }
        // A plain tap reports through onMyLongClick as well, with the same item and position.
        holder.flPic.setOnClickListener { v: View? ->
            if (adapterCallback != null) {
                adapterCallback!!.onMyLongClick(imageData, position)
            }
        }
        // The state is set before the click listener is attached. Since it is a click listener,
        // setting isChecked does not fire it.
        holder.ivChecked.isChecked = imageData.isSelect
        // The listener flips the model flag first, so onChecked sees the new value. The thread
        // copies the same new value to every global entry with a matching id.
        holder.ivChecked.setOnClickListener { v: View? ->
            val isSelect = imageData.isSelect
            imageData.isSelect = !isSelect
            if (adapterCallback != null) adapterCallback!!.onChecked(imageData, position)
            Thread {
                for (file in GlobalAllLivedata.instance.getWechatFileInfoList()) {
                    if (imageData.id == file.id) {
                        file.isSelect = !isSelect
                    }
                }
            }.start()
        }
    }

    /**
     * The count comes from atomicInteger, not allFile.size, so it changes only when updateList
     * notifies.
     */
    override fun getItemCount(): Int {
        return atomicInteger.get()
    }

    /**
     * A new list is built on each read, holding the selected items of allFile in list order.
     */
    val selectedItem: List<DocFileInfo>
        get() {
            val selectItems: MutableList<DocFileInfo> = ArrayList()
            for (info in allFile) if (info.isSelect) {
                selectItems.add(info)
            }
            return selectItems
        }

    /**
     * The holder looks up the views of doc_restore_item once, so binds reuse them without repeated
     * findViewById calls.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivFileIcon: ImageView = itemView.findViewById(R.id.iv_fileIcon)
        var tvFileTime: TextView = itemView.findViewById(R.id.tv_file_time)
        var tvFileName: TextView = itemView.findViewById(R.id.tv_file_name)
        var ivChecked: CheckBox = itemView.findViewById(R.id.iv_select)
        var tvSize: TextView = itemView.findViewById(R.id.tv_file_size)
        var flPic: RelativeLayout = itemView.findViewById(R.id.fl_pic)
    }

}
