/*
 * Shows a list of DocFileInfo records as rows with a name, size, date and a type icon, and tracks
 * which rows are selected. getItemCount reads atomicInteger, not allFile.size, so rows appear only
 * after updateList runs; it picks either a full refresh or a range insert. Selection lives in each
 * item's isSelect flag and is copied by id onto the entries of GlobalAllLivedata's QQ file list on
 * background threads. Taps and checkbox clicks go to the DocAdapterCallback given to
 * setAdapterDelegate.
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
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.AllInfoManager
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class QQFileZipRestoredAdapter(var context: Context, var allFile: List<DocFileInfo>) : RecyclerView.Adapter<QQFileZipRestoredAdapter.MyViewHolder>() {
    private var adapterCallback: DocAdapterCallback? = null
    /**
     * Row count that getItemCount returns. Only updateList changes it, so it starts at 0 and can
     * lag behind allFile until updateList is called.
     */
    var atomicInteger = AtomicInteger(0)
    private var isShowIcon: Boolean = false

    /**
     * The callback may be null; every use goes through ?. so rows still bind and toggle without
     * one.
     */
    fun setAdapterDelegate(adapterCallback: DocAdapterCallback?) {
        this.adapterCallback = adapterCallback
    }

    /**
     * Compares the count shown so far with the new list size to choose the notify call; updateAll
     * forces a full refresh.
     */
    fun updateList(photoModelList: List<DocFileInfo>, updateAll: Boolean) {
        this.allFile = photoModelList
        val oldCount = atomicInteger.get()
        val lastCount = allFile.size
        if (updateAll) {
            atomicInteger.set(lastCount)
            notifyDataSetChanged()
        } else {
            // If the old and new counts are equal and non-zero, no branch matches, so no notify
            // call is made and the stored count stays the same.
            when {
                oldCount == 0 -> {
                    atomicInteger.set(lastCount)
                    notifyDataSetChanged()
                }
                oldCount < lastCount -> {
                    atomicInteger.set(lastCount)
                    // With 5 rows shown and a new list of 8, this calls notifyItemRangeInserted(5,
                    // 3) and leaves rows 0 to 4 bound as they were.
                    notifyItemRangeInserted(oldCount, lastCount - oldCount)
                }
                oldCount > lastCount -> { //位置有变动时，刷新整个列表
                    atomicInteger.set(lastCount)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Sets every item in allFile to isChecked at once, so it can select all rows or clear them.
     */
    fun showSelectIcon(isShowIcon: Boolean, isChecked: Boolean) {
        this.isShowIcon = isShowIcon
        for (iteratorItem2 in allFile) {
            iteratorItem2.isSelect = isChecked
        }
        // Mirror the selection into the global QQ file list off the main thread
        Thread {
            for (iteratorItem2 in allFile) {
                // Matches by id, so the work grows as the size of allFile times the size of the
                // global list.
                for (iteratorItem in GlobalAllLivedata.instance.getQQFileInfoList()) {
                    if (iteratorItem2.id == iteratorItem.id) {
                        iteratorItem.isSelect = isChecked
                    }
                }
            }
        }.start()
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val docFileInfo = allFile[position]
        // A 10-digit timestamp is in seconds; convert it to milliseconds
        val time: Long = if (docFileInfo.createTime.toString().length == 10) (docFileInfo.createTime.toString() + "000").toLong() else docFileInfo.createTime
        // Formats with the default locale's date style and shows no time of day.
        holder.tvFileTime.text = DateFormat.getDateInstance().format(time)
        holder.tvSize.text = Utils.formatSize(docFileInfo.imgSize)
        var filePath: String?
        var fileName: String?
        val f = File(docFileInfo.imgPath)
        // For Uri items the extension is taken from the Uri's path, while the displayed name still
        // comes from imgPath; other items use the file name for both.
        if (docFileInfo.isUri) {
            filePath = docFileInfo.imgUri.path
            fileName = f.name
            holder.tvFileName.text = fileName
        } else {
            filePath = f.name
            fileName = f.name
            holder.tvFileName.text = fileName
        }
        when {
            filePath!!.endsWith(".txt") -> holder.ivFileIcon.setImageResource(R.mipmap.txt_icon)
            filePath.endsWith(".doc") || filePath.endsWith(".docx") || filePath.endsWith(".odt") -> holder.ivFileIcon.setImageResource(R.mipmap.word_icon)
            filePath.endsWith(".xls") || filePath.endsWith(".xlsx") || filePath.endsWith(".ods") || filePath.endsWith(".csv") ->
                holder.ivFileIcon.setImageResource(R.mipmap.excel_icon)
            filePath.endsWith(".ppt") || filePath.endsWith(".pptx") -> holder.ivFileIcon.setImageResource(R.mipmap.ppt_icon)
            filePath.endsWith(".pdf") -> holder.ivFileIcon.setImageResource(R.mipmap.pdf_icon)
            filePath.endsWith(".ofd") -> holder.ivFileIcon.setImageResource(R.mipmap.ofd)
            filePath.endsWith(".zip") || filePath.endsWith(".zipx") || filePath.endsWith(".rar") || filePath.endsWith(".tar") || filePath.endsWith(".7z") || filePath.endsWith(".wim") || filePath.endsWith(".swm") || filePath.endsWith(".xpi") || filePath.endsWith(".jar") || ImageLeiUtil.isSplitZipFile(filePath) ->
                holder.ivFileIcon.setImageResource(R.mipmap.zip_icon)
            filePath.endsWith(".apk") || filePath.endsWith(".apk.1") -> {
                // Reads the package at imgPath to get its label and icon, which replace the file
                // name and the icon in the row.
                val apkInfo = AppUtil.getApkInfo(docFileInfo.imgPath, com.blankj.utilcode.util.Utils.getApp())
                holder.tvFileName.text = apkInfo.appName
                holder.ivFileIcon.setImageDrawable(apkInfo.icon)
            }
            filePath.endsWith(".epub") || filePath.endsWith(".mobi") || filePath.endsWith(".azw3") || filePath.endsWith(".apk") -> holder.ivFileIcon.setImageResource(R.mipmap.other_icon)
            filePath.endsWith(".dwg") -> holder.ivFileIcon.setImageResource(R.mipmap.cad_logo)
            filePath.endsWith(".xmind") -> holder.ivFileIcon.setImageResource(R.mipmap.xmind_logo)
            else -> when {
                ImageLeiUtil.isAudio(docFileInfo.imgPath) ->
                    holder.ivFileIcon.setImageResource(R.mipmap.audio_icon)
                ImageLeiUtil.isVideo(docFileInfo.imgPath) || AllInfoManager.isImage(docFileInfo.imgPath) ->
                    try {
                        Glide.with(context).load(docFileInfo.imgPath)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                                .priority(Priority.HIGH)
                                .into(holder.ivFileIcon)
                    } catch (e: Exception) {
                        LogUtils.w("Exception: " + e.message)
                    }
            }
        }
        // Returning true consumes the long press, so the plain click listener below does not fire
        // for it.
        holder.flPic.setOnLongClickListener {
            adapterCallback?.onMyLongClick(docFileInfo, position)
            true
        }
        holder.flPic.setOnClickListener {
            // A plain tap calls the same onMyLongClick callback as a long press.
            adapterCallback?.onMyLongClick(docFileInfo, position)
        }
        //顯示選擇圖標
        holder.ivChecked.isChecked = docFileInfo.isSelect
        // Flips the item's flag, tells the callback with the position captured at bind time, then
        // copies the new value by id onto the global list on a new thread.
        holder.ivChecked.setOnClickListener {
            val select = docFileInfo.isSelect
            docFileInfo.isSelect = !select
            adapterCallback?.onChecked(docFileInfo, position)
            Thread(Runnable {
                for (iteratorItem in GlobalAllLivedata.instance.getQQFileInfoList()) {
                    if (iteratorItem.id == docFileInfo.id) {
                        iteratorItem.isSelect = !select
                    }
                }
            }).start()
        }
    }

    override fun getItemCount(): Int {
        return atomicInteger.get()
    }

    /**
     * Each position is its own view type, so RecyclerView keeps holders apart per position and
     * never reuses one holder for a different row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvFileName: TextView = view.findViewById(R.id.tv_file_name)
        var tvSize: TextView = view.findViewById(R.id.tv_file_size)
        var tvFileTime: TextView = view.findViewById(R.id.tv_file_time)
        var ivFileIcon: ImageView = view.findViewById(R.id.iv_fileIcon)
        var ivChecked: CheckBox = view.findViewById(R.id.iv_select)
        var flPic: RelativeLayout = view.findViewById(R.id.fl_pic)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder
            = MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.doc_restore_item, parent, false))


    /**
     * Builds a new list of the items whose isSelect is true, in allFile order; it is empty when
     * nothing is selected.
     */
    fun getSelectedItem(): List<DocFileInfo> {
        val listSelect: MutableList<DocFileInfo> = arrayListOf()
        for (iteratorItem2 in allFile) {
            if (iteratorItem2.isSelect)
                listSelect.add(iteratorItem2)
        }
        return listSelect
    }
}
