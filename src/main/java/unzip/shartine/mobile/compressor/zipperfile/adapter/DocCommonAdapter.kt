/*
 * Binds a list of DocFileInfo records into RecyclerView rows that show a name, a date, a type icon
 * and a selection checkbox. Data enters through the constructor or updateListAll, which also sets
 * the edit flag and redraws every row. onBindViewHolder reads allItem by position and picks an
 * icon from the file extension, then from media checks, then falls back to a generic icon.
 * Checkbox changes write isSelect back into the shared DocFileInfo objects and are reported to the
 * callback set through setAdapterDelegate. selectedItem, unSelectedItem and
 * setAllImagesSelectedState all read or write that same isSelect flag.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter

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
import java.io.File
import java.text.DateFormat
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.DocAdapterCallback
import unzip.shartine.mobile.compressor.zipperfile.util.AppUtil
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil

class DocCommonAdapter(
    var context: Context,
    allItem: ArrayList<DocFileInfo>
) : RecyclerView.Adapter<DocCommonAdapter.MyViewHolder>() {
    /**
     * Backing list for every row. The adapter holds the caller's list itself rather than a copy,
     * so updateListAll swaps the reference and the selection getters iterate whatever list is
     * current.
     */
    var allItem: ArrayList<DocFileInfo>

    /**
     * Stays null until setAdapterDelegate is called. Every use goes through ?., so clicks and
     * checks are silently dropped while it is unset.
     */
    private var videoAdapterCallback: DocAdapterCallback? = null

    /**
     * When false, the row checkboxes are hidden but stay in the layout.
     */
    private var isEditable = false
    private var isSelected = false

    fun setAdapterDelegate(videoAdapterCallback: DocAdapterCallback?) {
        this.videoAdapterCallback = videoAdapterCallback
    }

    init {
        this.allItem = allItem
    }

    fun updateListAll(
        photoModelList: ArrayList<DocFileInfo>,
        isEditable: Boolean,
        isSelected: Boolean
    ) {
        allItem = photoModelList
        this.isEditable = isEditable
        this.isSelected = isSelected
        // A full redraw is needed because the list, the edit flag and possibly every checkbox
        // visibility change together.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.doc_dir_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The super implementation falls back to the two-argument bind, so a payload update still
        // redraws the whole row.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: MyViewHolder, pos: Int) {
        val position = pos
        val imageInfo = allItem[position]

        // Treated as epoch milliseconds by the date formatter below.
        var createTime = imageInfo.createTime

        //修复文件创建时间数据不全的bug（有些数据只有10位）
        if (createTime.toString().length == 10) {
            val tempTime = createTime.toString() + "000"
            createTime = tempTime.toLong()
        }

        val file = File(imageInfo.imgPath)
        //显示文件日期
        holder.tvFileTime.text = DateFormat.getDateInstance().format(createTime)
        //          设置文件名
        val fileName: String
        // For Uri entries, the icon tests use the Uri path while the shown name still comes from
        // the last segment of imgPath. The !! throws if the Uri has no path.
        if (imageInfo.isUri) {
            fileName = imageInfo.imgUri.path!!
            holder.tvFileName.text = file.name
        } else {
            fileName = file.name
            holder.tvFileName.text = fileName
        }
        //           判断后缀名,去设置相对应的图标
        if (fileName.endsWith(".txt")) {
            holder.ivFileIcon.setImageResource(R.mipmap.txt_icon)
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".odt")) {
            holder.ivFileIcon.setImageResource(R.mipmap.word_icon)
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(
                ".ods"
            ) || fileName.endsWith(".CSV") || fileName.endsWith(".csv")
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.excel_icon)
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            holder.ivFileIcon.setImageResource(R.mipmap.ppt_icon)
        } else if (fileName.endsWith(".pdf")) {
            holder.ivFileIcon.setImageResource(R.mipmap.pdf_icon)
        } else if (fileName.endsWith(".ofd")) {
            holder.ivFileIcon.setImageResource(R.mipmap.ofd)
        }else if (fileName.endsWith(".zip") ||
            fileName.endsWith(".zipx") ||
            fileName.endsWith(".rar") ||
            fileName.endsWith(".tar") ||
            fileName.endsWith(".7z") ||
            fileName.endsWith(".wim") ||
            fileName.endsWith(".swm") ||
            fileName.endsWith(".xpi") ||
            fileName.endsWith(".jar") ||
            ImageLeiUtil.isSplitZipFile(fileName)
        ) {
            holder.ivFileIcon.setImageResource(R.mipmap.zip_icon)
        } else if (fileName.endsWith(".apk") ||
            fileName.endsWith(".apk.1")) {
            // APK rows replace the file name text with the app name and use the package's own
            // icon, both read from imgPath.
            val apkInfoBean = AppUtil.getApkInfo(imageInfo.imgPath, com.blankj.utilcode.util.Utils.getApp())
            holder.tvFileName.text = apkInfoBean.appName
            holder.ivFileIcon.setImageDrawable(apkInfoBean.icon)
        } else if (fileName.endsWith(".epub") ||
            fileName.endsWith(".mobi")  ||
            fileName.endsWith(".azw3") ) {
            // E-book formats reuse the archive icon.
            holder.ivFileIcon.setImageResource(R.mipmap.zip_icon)
        }
        else if (ImageLeiUtil.isAudio(imageInfo.imgPath)) {
            // The audio, video and image checks look at imgPath, not fileName, so for Uri entries
            // they can disagree with the extension branches above.
            holder.ivFileIcon.setImageResource(R.mipmap.audio_icon)
        } else if (ImageLeiUtil.isVideo(imageInfo.imgPath) || ImageLeiUtil.isImage(imageInfo.imgPath)) {
            // The catch only covers exceptions thrown while the Glide request is built and
            // started. Load failures reported later by Glide do not reach it.
            try {
                Glide.with(context)
                    .load(imageInfo.imgPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(holder.ivFileIcon)
            } catch (e: java.lang.Exception) {
                LogUtils.w("Exception: " + e.message)
                holder.ivFileIcon.setImageResource(R.mipmap.common_file)
            }
        } else {
            holder.ivFileIcon.setImageResource(R.mipmap.common_file)
        }
        // Runs after the whole chain, so a directory always gets the folder icon, whatever its
        // name matched.
        if (file.isDirectory) {
            holder.ivFileIcon.setImageResource(R.mipmap.other_icon)
        }
        if (isEditable) {
            holder.ivChecked.visibility = View.VISIBLE
        } else {
            holder.ivChecked.visibility = View.INVISIBLE
        }

        // Clearing the listener first matters for recycled holders. Without it, setting isChecked
        // would fire the previous row's listener and flip that other item's selection.
        holder.ivChecked.setOnCheckedChangeListener(null)
        holder.ivChecked.isChecked = imageInfo.isSelect
        holder.ivChecked.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            holder.ivChecked.isChecked = isChecked
            // Saves the new state into the item and forwards it to the callback.
            OnCheckedChange(imageInfo, position, isChecked)
        }

        //        预览
        holder.flPic.setOnLongClickListener {
            videoAdapterCallback?.onMyLongClick(imageInfo, position)
            // Returning true consumes the long press, so lifting the finger does not also run
            // the click listener.
            true
        }
        // A short tap calls the same onMyLongClick as a long press, so both gestures trigger the
        // same action.
        holder.flPic.setOnClickListener{
            videoAdapterCallback?.onMyLongClick(imageInfo, position)
        }
    }

    override fun getItemCount(): Int {
        return allItem.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only reused for the same position.
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position
    }

    val selectedItem: List<DocFileInfo>
        get() {
            // Builds a new list on every access, in list order. An empty list means nothing is
            // selected.
            val list: MutableList<DocFileInfo> = ArrayList()
            for (photo in allItem) {
                if (photo.isSelect) {
                    list.add(photo)
                }
            }
            return list
        }

    val unSelectedItem: ArrayList<DocFileInfo>
        get() {
            val list: ArrayList<DocFileInfo> = ArrayList()
            for (photo in allItem) {
                if (!photo.isSelect) {
                    list.add(photo)
                }
            }
            return list
        }

    fun setAllImagesSelectedState(checkState: Boolean) {
        // Changes only the flags and redraws the rows. The callback's onChecked is not invoked for
        // these bulk changes.
        for (photo in allItem) {
            photo.isSelect = checkState
        }
        notifyDataSetChanged()
    }


    private fun OnCheckedChange(imageInfo: DocFileInfo, pos: Int, isChecked: Boolean) {
        val position = pos
        imageInfo.isSelect = isChecked
        // The position is the one captured at bind time, which can be stale if the list has
        // shifted since then.
        videoAdapterCallback?.onChecked(imageInfo, position)
    }

    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            if (fileList != null) for (i in fileList.indices) {
                // 如果下面还有文件夹
                size = size + if (fileList[i].isDirectory) {
                    getFolderSize(fileList[i])
                } else {
                    // 累加
                    fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvFileName: TextView
        var tvSize: TextView
        var tvFileTime: TextView
        var ivFileIcon: ImageView
        var ivChecked: CheckBox
        var flPic: RelativeLayout

        /**
         * The views are looked up once per holder, so binding does not search the layout again.
         */
        init {
            tvFileName = view.findViewById(R.id.tv_file_name)
            tvSize = view.findViewById(R.id.tv_file_size)
            tvFileTime = view.findViewById(R.id.tv_file_time)
            ivFileIcon = view.findViewById(R.id.iv_fileIcon)
            ivChecked = view.findViewById(R.id.iv_select)
            flPic = view.findViewById(R.id.fl_pic)
        }
    }
}
