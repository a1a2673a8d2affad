/*
 * Shows a list of restore entries as archive rows in a RecyclerView, each with its name, byte
 * length, date, an archive icon and a checkbox. The caller supplies the RestoreBean list and an
 * optional callback. A tap or long press sends the file path to clickViewFile. A checkbox change
 * is stored in the bean and reported through OnChecked. Because selection is kept in the beans,
 * showSelectIcon and getAllCheckedFile act on exactly the objects the rows display.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import unzip.shartine.mobile.compressor.zipperfile.R
import unzip.shartine.mobile.compressor.zipperfile.bean.RestoreBean
import unzip.shartine.mobile.compressor.zipperfile.util.Utils

class AdapterZipRecovered(var allFile: ArrayList<RestoreBean>, private val context: Context) :
    RecyclerView.Adapter<AdapterZipRecovered.ViewHolder>() {
    /**
     * Built once from the given context and shared by every inflated row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var isShowIcon = false
    /**
     * Stays null until setCallBack is called; each click and check handler tests it when the event
     * happens, not at bind time.
     */
    private var callBack: ClickItemFileSavedCallBack? = null

    fun setCallBack(callBack: ClickItemFileSavedCallBack?) {
        this.callBack = callBack
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDate(arrayList: ArrayList<RestoreBean>) {
        // Stores the passed list by reference and rebinds all rows.
        this.allFile = arrayList
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showSelectIcon(isShow: Boolean, isCButChecked: Boolean) {
        this.isShowIcon = isShow
        // Every bean gets the same checked value, so this is a select-all or clear-all rather than
        // a per-item toggle.
        for (item in allFile) {
            item.isChecked = isCButChecked
        }
        notifyDataSetChanged()
    }

    /**
     * 获取所有选中的文件
     *
     * @return 所有选中的文件
     */
    fun getAllCheckedFile(): MutableList<RestoreBean> {
        // Builds a new list of the checked beans, which are the same objects and not copies; it is
        // empty if none are checked.
        val beans = ArrayList<RestoreBean>()
        for (item in allFile) {
            if (item.isChecked) {
                beans.add(item)
            }
        }
        return beans
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            inflater.inflate(R.layout.zip_restore_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = allFile[position]
        var fileTime = info.file.lastModified()
        // 10-digit values are seconds; convert to milliseconds
        if (fileTime.toString().length == 10) {
            // Example: 1600000000 becomes 1600000000000; values of any other digit count are
            // passed to DateFormat unchanged.
            fileTime = (fileTime.toString() + "000").toLong()
        }

        holder.tvFileTime.text =
            DateFormat.getDateInstance().format(fileTime)
        // File.length gives the byte count of the single archive file, with no directory walk; it
        // is 0 for a path that does not exist.
        holder.tvSize.text = Utils.formatSize(info.file.length())

        holder.tvFileName.text = info.file.name
        holder.ivFileIcon.setImageResource(
            R.mipmap.zip_icon
        )

        holder.flPic.setOnLongClickListener { v: View? ->
            if (callBack != null) {
                callBack!!.clickViewFile(info.file.path)
            }

            // Returning true consumes the long press, so the click listener does not also
            // fire on release.
            true
        }
        holder.flPic.setOnClickListener { v: View? ->
            if (callBack != null) {
                callBack!!.clickViewFile(info.file.path)
            }
        }
        // Clearing the listener before restoring the checkbox state stops a recycled row's old
        // listener from writing into the previously bound bean.
        holder.ivChecked.setOnCheckedChangeListener(null)
        holder.ivChecked.isChecked = info.isChecked
        holder.ivChecked.setOnCheckedChangeListener { buttonView, isChecked ->
            info.isChecked = isChecked
            if (callBack != null) {
                callBack!!.OnChecked(info, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return allFile.size
    }

    /**
     * Resolves the row's child views once per inflated layout, so binding only sets text, images
     * and listeners.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvFileName: TextView
        var tvSize: TextView
        var tvFileTime: TextView
        var ivFileIcon: ImageView
        var ivChecked: CheckBox
        var flPic: RelativeLayout

        init {
            tvFileName = view.findViewById(R.id.tv_file_name)
            tvSize = view.findViewById(R.id.tv_file_size)
            ivFileIcon = view.findViewById(R.id.iv_fileIcon)
            ivChecked = view.findViewById(R.id.iv_select)
            flPic = view.findViewById(R.id.fl_pic)
            tvFileTime = view.findViewById(R.id.tv_file_time)
        }
    }

    /**
     * Implemented by the host screen. OnChecked gets the bean after its isChecked was set, with
     * the position captured at bind time.
     */
    interface ClickItemFileSavedCallBack {
        fun OnChecked(imageInfo: RestoreBean, position: Int)

        fun clickViewFile(path: String)
    }
}
