/*
 * A folder browser over storage: the path from the storage root as tappable steps above the files
 * of the current folder; ticked files can be packed (pack-mode screen) or deleted.
 */
package unzip.shartine.mobile.feature.archive.ashsunzip

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.compressor.zipperfile.databinding.ActivitySaveFileBinding
import unzip.shartine.mobile.feature.archive.pack.PackModeActivity
import unzip.shartine.mobile.navigator.ArchiveNavigator
import unzip.shartine.mobile.navigator.removeFromCatalog

@AndroidEntryPoint
class SaveFileActivity : Hilt_SaveFileActivity() {

    @Inject lateinit var archiveNavigator: ArchiveNavigator

    @Inject lateinit var ioDispatcher: CoroutineDispatcher

    internal lateinit var binding: ActivitySaveFileBinding
    internal val adapter = FileListAdapter { open(it) }
    private val root: File = Environment.getExternalStorageDirectory()
    private var folder: File = root
    private var steps: List<File> = emptyList()

    private val pathAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = steps.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 8, 16, 8) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val step = steps[position]
            (holder.itemView as TextView).text = if (step == root) "内部存储 >" else step.name + " >"
            holder.itemView.setOnClickListener { open(step) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaveFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.fragmentStoragePath.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.fragmentStoragePath.adapter = pathAdapter
        binding.fragmentStorageList.layoutManager = LinearLayoutManager(this)
        binding.fragmentStorageList.adapter = adapter
        binding.zip.setOnClickListener { pack() }
        binding.delete.setOnClickListener { delete() }
        open(intent.getStringExtra("path")?.let(::File) ?: root)
    }

    override fun onBackPressed() {
        if (folder != root && folder.parentFile != null) open(folder.parentFile!!) else super.onBackPressed()
    }

    private fun open(dir: File) {
        folder = dir
        binding.name.text = dir.name
        steps = generateSequence(dir) { it.parentFile }.takeWhile { it.path.startsWith(root.path) }.toList().reversed()
        pathAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            val files = withContext(ioDispatcher) {
                dir.listFiles()?.filterNot { it.isHidden }.orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
            }
            if (folder == dir) adapter.files = files
        }
    }

    private fun chosen(): ArrayList<String>? = ArrayList(adapter.selected).takeIf { it.isNotEmpty() }
        ?: null.also { Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show() }

    private fun pack() {
        val paths = chosen() ?: return
        startActivity(Intent(this, PackModeActivity::class.java).putStringArrayListExtra("pack_file_list", paths))
    }

    private fun delete() {
        val paths = chosen() ?: return
        lifecycleScope.launch {
            val deleted = withContext(ioDispatcher) { paths.filterTo(ArrayList()) { File(it).delete() || !File(it).exists() } }
            if (deleted.size < paths.size) Toast.makeText(this@SaveFileActivity, "部分文件删除失败", Toast.LENGTH_SHORT).show()
            archiveNavigator.removeFromCatalog(deleted)
            adapter.selected.clear()
            open(folder)
        }
    }
}
