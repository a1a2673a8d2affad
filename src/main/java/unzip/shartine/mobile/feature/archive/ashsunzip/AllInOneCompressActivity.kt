/*
 * One screen for packing from storage: the files of a folder (search by name, sort by name or
 * date, list or grid); ticked files can be packed (pack-mode screen), shared or deleted.
 */
package unzip.shartine.mobile.feature.archive.ashsunzip

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.compressor.zipperfile.databinding.ActivityAllInOneBinding
import unzip.shartine.mobile.feature.archive.pack.PackModeActivity
import unzip.shartine.mobile.navigator.ArchiveNavigator
import unzip.shartine.mobile.navigator.removeFromCatalog

@AndroidEntryPoint
class AllInOneCompressActivity : Hilt_AllInOneCompressActivity() {

    @Inject lateinit var archiveNavigator: ArchiveNavigator

    @Inject lateinit var ioDispatcher: CoroutineDispatcher

    internal lateinit var binding: ActivityAllInOneBinding
    internal val adapter = FileListAdapter { open(it) }
    private var folder: File = Environment.getExternalStorageDirectory()
    private var all: List<File> = emptyList()
    private var byDate = false
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllInOneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.fragmentStorageList.layoutManager = LinearLayoutManager(this)
        binding.fragmentStorageList.adapter = adapter
        binding.grid.setOnClickListener {
            val grid = binding.fragmentStorageList.layoutManager !is GridLayoutManager
            binding.fragmentStorageList.layoutManager = if (grid) GridLayoutManager(this, 3) else LinearLayoutManager(this)
        }
        binding.sort.setOnClickListener { byDate = !byDate; show() }
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?) = false
            override fun onQueryTextChange(text: String?): Boolean {
                query = text.orEmpty(); show(); return true
            }
        })
        binding.zip.setOnClickListener { pack() }
        binding.share.setOnClickListener { share() }
        binding.delete.setOnClickListener { delete() }
        open(intent.getStringExtra("path")?.let(::File) ?: folder)
    }

    private fun open(dir: File) {
        folder = dir
        binding.name.text = dir.name
        lifecycleScope.launch {
            val files = withContext(ioDispatcher) { dir.listFiles()?.filterNot { it.isHidden }.orEmpty() }
            if (folder != dir) return@launch
            all = files
            show()
        }
    }

    private fun show() {
        val shown = all.filter { it.name.contains(query, ignoreCase = true) }
        adapter.files = if (byDate) shown.sortedByDescending { it.lastModified() } else shown.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
    }

    private fun chosen(): ArrayList<String>? = ArrayList(adapter.selected).takeIf { it.isNotEmpty() }
        ?: null.also { Toast.makeText(this, "请先选择文件", Toast.LENGTH_SHORT).show() }

    private fun pack() {
        val paths = chosen() ?: return
        startActivity(Intent(this, PackModeActivity::class.java).putStringArrayListExtra("pack_file_list", paths))
    }

    private fun share() {
        val paths = chosen() ?: return
        val uris = paths.mapTo(ArrayList()) { FileProvider.getUriForFile(this, "$packageName.provider", File(it)) }
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, "分享"))
    }

    private fun delete() {
        val paths = chosen() ?: return
        lifecycleScope.launch {
            val done = withContext(ioDispatcher) { paths.filterTo(ArrayList()) { File(it).delete() || !File(it).exists() } }
            if (done.size < paths.size) Toast.makeText(this@AllInOneCompressActivity, "部分文件删除失败", Toast.LENGTH_SHORT).show()
            archiveNavigator.removeFromCatalog(done)
            adapter.selected.removeAll(done)
            open(folder)
        }
    }
}
