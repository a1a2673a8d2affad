/*
 * The file rows of the two storage screens (AllInOneCompressActivity, SaveFileActivity): name and,
 * for a file, its size; a tap opens a folder or ticks a file, and ticked rows are kept by path.
 */
package unzip.shartine.mobile.feature.archive.ashsunzip

import android.graphics.drawable.StateListDrawable
import android.text.format.Formatter
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class FileListAdapter(private val onOpenFolder: (File) -> Unit) : RecyclerView.Adapter<FileListAdapter.Row>() {
    class Row(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    var files: List<File> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    val selected = LinkedHashSet<String>()

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(
        CheckedTextView(parent.context).apply {
            setPadding(32, 24, 32, 24)
            setCheckMarkDrawable(StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), parent.context.getDrawable(android.R.drawable.checkbox_on_background))
                addState(intArrayOf(), parent.context.getDrawable(android.R.drawable.checkbox_off_background))
            })
        },
    )

    override fun onBindViewHolder(holder: Row, position: Int) {
        val file = files[position]
        holder.view.text = if (file.isDirectory) file.name + "/" else file.name + "  " + Formatter.formatFileSize(holder.view.context, file.length())
        holder.view.isChecked = file.path in selected
        holder.view.setOnClickListener {
            when {
                file.isDirectory -> onOpenFolder(file)
                !selected.remove(file.path) -> selected.add(file.path)
            }
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
