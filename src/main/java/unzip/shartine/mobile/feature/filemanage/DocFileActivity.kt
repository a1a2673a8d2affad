/*
 * Shows catalogued files in grouped sections and lets the user narrow them by type tab, open them
 * and select them. onCreate fills groups from a quick catalog read, then a coroutine rescans and
 * replaces the list only when the result's fingerprint differs. groups is the unfiltered master
 * list, while the adapter holds whatever the current tab shows, so a tab change filters a copy of
 * groups rather than the adapter's rows. Compose state fields carry counts, emptiness and dialog
 * visibility to DocFileScreen. The delete and bottom-action extension functions in this package
 * mutate groups and the adapter directly.
 */
package unzip.shartine.mobile.feature.filemanage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import common.AppEvents
import common.ArchiveTypeRegistry
import common.DocumentLauncher
import common.DwgRequest
import common.EpubRequest
import common.FileActions
import common.FileCatalogRepository
import common.FileGroup
import common.FileListAdapter
import common.FileListListener
import common.FileTypeFilter
import common.Navigator
import common.OfdRequest
import common.OfficeRequest
import common.PathRules
import common.PdfRequest
import common.RowStyle
import common.StorageLocator
import common.TabItemAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.feature.filemanage.model.TabItemBean
import unzip.shartine.mobile.feature.filemanage.shared.ScanRequest
import unzip.shartine.mobile.feature.filemanage.util.FileManageUtils

@AndroidEntryPoint
class DocFileActivity : Hilt_DocFileActivity(), FileListListener {
    @Inject
    lateinit var fileRepository: FileCatalogRepository
    @Inject
    lateinit var appEvents: AppEvents
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher
    /**
     * Unfiltered master list. The startup rescan reassigns it, deleteSelectedItem prunes it in
     * place, and countFiles reads it.
     */
    var groups: ArrayList<FileGroup> = ArrayList()
    /**
     * Handle of the running tab filter. It is cancelled before a new filter starts and in onStop,
     * so a stale result never lands in the adapter.
     */
    private var searchJob: Job? = null
    lateinit var adapter: FileListAdapter
    internal lateinit var tabItemAdapter: TabItemAdapter
    private val tabItems = ArrayList<TabItemBean>()
    /**
     * True while a tab filter runs; setAnchorFormat sets it back to false once a filter result is
     * applied.
     */
    private val isLoading = mutableStateOf(false)
    /**
     * Written only through updateFileCount. Selection changes set it to the selected-file count,
     * and filtering or deleting sets it back to 0.
     */
    private val tabIndexState = mutableIntStateOf(initialIndex)
    private val isRefreshing = mutableStateOf(false)
    /**
     * Number of files shown: the total from countFiles at start and after deletes, or the visible
     * count after a tab filter.
     */
    val fileCountState = mutableIntStateOf(initialIndex)
    val isEmptyState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set by the Delete bottom action; the screen reads it to show the confirmation dialog.
     */
    val showDeleteDialog: MutableState<Boolean> = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = FileListAdapter(this, ArrayList())
        // Setting the listener routes the adapter's selection and open callbacks to
        // onSelectionChanged and openFile below.
        adapter.listener = this
        adapter.rowStyle = RowStyle(26)

        // Tab order must match the position cases in setAnchorFormat: index 0 shows everything,
        // and 1 to 9 each map to one suffix filter.
        tabItems.add(TabItemBean("全部", true))
        tabItems.add(TabItemBean("Word", false))
        tabItems.add(TabItemBean("Excel", false))
        tabItems.add(TabItemBean("PPT", false))
        tabItems.add(TabItemBean("PDF", false))
        tabItems.add(TabItemBean("压缩包", false))
        tabItems.add(TabItemBean("软件包", false))
        tabItems.add(TabItemBean("文本", false))
        tabItems.add(TabItemBean("OFD", false))
        tabItems.add(TabItemBean("其他", false))
        tabItemAdapter = TabItemAdapter(this, tabItems)
        tabItemAdapter.activity = this

        // This synchronous first read gives the screen content before the background scan
        // finishes; isEmptyState reflects only this first result.
        groups = FileManageUtils.buildGroups(fileRepository)
        adapter.updateItems(groups, false)
        fileCountState.intValue = countFiles()
        isEmptyState.value = groups.isEmpty()

        lifecycleScope.launch {
            val latest: ArrayList<FileGroup> = FileManageUtils.scanGroups(fileRepository)
            // Cleared once the scan completes, whatever it found.
            isEmptyState.value = false
            // Equal fingerprints mean nothing changed, so the adapter is not rebuilt and the count
            // is not recomputed.
            if (FileManageUtils.fingerprint(latest) == FileManageUtils.fingerprint(groups)) return@launch
            groups = latest
            // A tab being filtered or chosen gets its filter run again on the new groups.
            val tab = tabItemAdapter.items.indexOfFirst { it.isFollower }
            if (isLoading.value || tab > 0) { setAnchorFormat(tab.coerceAtLeast(0)); return@launch }
            adapter.updateItems(groups, false)
            fileCountState.intValue = countFiles()
        }

        setContent {
            DocFileScreen(this@DocFileActivity)
        }
    }

    override fun onStop() {
        super.onStop()
        searchJob?.cancel()
    }

    /**
     * Highlights the tab at position and replaces the adapter's rows with the files of groups that
     * pass that tab's suffix test. position must be a valid index into the tab items, since
     * items[position] is read directly.
     */
    fun setAnchorFormat(position: Int) {
        for (item: TabItemBean in tabItemAdapter.items) {
            item.isFollower = false
        }
        tabItemAdapter.items[position].isFollower = true
        tabItemAdapter.notifyDataSetChanged()

        searchJob?.cancel()
        isLoading.value = true

        // Copies each group's file list so the background filter iterates lists that main-thread
        // code can prune in the meantime; the DocFileInfo objects themselves are shared.
        val snapshot = ArrayList<FileGroup>(groups.size)
        for (group: FileGroup in groups) {
            val files: ArrayList<DocFileInfo> = group.files
            snapshot.add(FileGroup(ArrayList<DocFileInfo>(files), group.title, group.expanded))
        }

        searchJob = lifecycleScope.launch {
            // Position 0, or any value with no case, returns the whole snapshot unfiltered.
            val tempList = withContext(defaultDispatcher) {
                // Each filter holds the type filter's lock for the whole pass over the snapshot
                when (position) {
                    1 -> synchronized(FileTypeFilter::class.java) {
                        // Matching is a case-sensitive suffix test on imgPath, so report.DOCX does
                        // not pass the Word test.
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(".doc") || file.imgPath.endsWith(".docx") || file.imgPath.endsWith(
                                ".odt"
                            )
                        }
                    }

                    2 -> synchronized(FileTypeFilter::class.java) {
                        // Only CSV lists both spellings: data.CSV and data.csv pass, but data.Csv
                        // does not.
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(".xls") || file.imgPath.endsWith(".xlsx") || file.imgPath.endsWith(
                                ".ods"
                            ) || file.imgPath.endsWith(".CSV") || file.imgPath.endsWith(".csv")
                        }
                    }

                    3 -> synchronized(FileTypeFilter::class.java) {
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(".ppt") || file.imgPath.endsWith(
                                ".pptx"
                            )
                        }
                    }

                    4 -> synchronized(FileTypeFilter::class.java) {
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(
                                ".pdf"
                            )
                        }
                    }

                    5 -> synchronized(FileTypeFilter) {
                        // Besides the fixed suffixes, any path that ArchiveTypeRegistry resolves
                        // to an entry with a non-null payload counts as an archive.
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(".zip") || file.imgPath.endsWith(
                                ".zipx"
                            ) || file.imgPath.endsWith(".rar") || file.imgPath.endsWith(".7z") || file.imgPath.endsWith(
                                ".7zip"
                            ) || file.imgPath.endsWith(".tar") || ArchiveTypeRegistry.lookup(file.imgPath)
                                ?.payload != null
                        }
                    }

                    6 -> synchronized(FileTypeFilter::class.java) {
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(
                                ".apk"
                            )
                        }
                    }

                    7 -> synchronized(FileTypeFilter::class.java) {
                        // Besides .txt, every suffix in StorageLocator.viewerExtensions is
                        // included.
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(
                                ".txt"
                            ) || StorageLocator.viewerExtensions.any { x: String -> file.imgPath.endsWith(x) }
                        }
                    }

                    8 -> synchronized(FileTypeFilter::class.java) {
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(".ofd")
                        }
                    }

                    9 -> synchronized(FileTypeFilter) {
                        filterGroups(snapshot) { file: DocFileInfo ->
                            file.imgPath.endsWith(".epub") || file.imgPath.endsWith(
                                ".mobi"
                            ) || file.imgPath.endsWith(".azw3") || file.imgPath.endsWith(
                                ".dwg"
                            ) || file.imgPath.endsWith(".xmind")
                        }
                    }

                    else -> snapshot
                }
            }
            // Runs back on the lifecycle scope after the filter finishes. It clears the loading
            // and refreshing flags and the selected count before the rows change.
            isLoading.value = false
            isRefreshing.value = false
            updateFileCount(0)
            // applySelection clears every file's selection and expands all groups, so switching
            // tabs always drops the current selection.
            adapter.updateItems(applySelection(tempList, false), false)
            // Counts what the adapter now shows, not the master list. For example, 12 files
            // including 3 PDFs gives 3 on the PDF tab.
            fileCountState.intValue = adapter.visibleFiles().size
        }
    }

    /**
     * Stores pSetCount in tabIndexState; callers pass either the selected-file count or 0.
     */
    fun updateFileCount(pSetCount: Int) {
        tabIndexState.intValue = pSetCount
    }

    fun isRefreshing(): Boolean = isRefreshing.value

    /**
     * Ignores which file changed and recounts the adapter's whole selection.
     */
    override fun onSelectionChanged(file: DocFileInfo) {
        updateFileCount(adapter.selectedFiles().size)
    }

    @Synchronized
    fun countFiles(): Int {
        var count = 0
        for (group: FileGroup in groups) {
            for (ignored: DocFileInfo in group.files) {
                count++
            }
        }
        return count
    }

    /**
     * Dispatches on imgPath's suffix, and the first matching branch wins. For example, a .txt path
     * goes to the document intent even if viewerExtensions also lists .txt.
     */
    override fun openFile(file: DocFileInfo) {
        val imgPath = file.imgPath
        if (imgPath.endsWith(".pdf")) {
            DocumentLauncher.openPdf(this@DocFileActivity, PdfRequest(imgPath))
        } else if (imgPath.endsWith(".ofd")) {
            DocumentLauncher.openViewer(this@DocFileActivity, OfdRequest(imgPath))
        } else if (imgPath.endsWith(".dxf") || imgPath.endsWith(".dwg")) {
            DocumentLauncher.openViewer(this@DocFileActivity, DwgRequest(imgPath))
        } else if (imgPath.endsWith(".doc") || imgPath.endsWith(".docx") || imgPath.endsWith(".xlsx") || imgPath.endsWith(
                ".xls"
            ) || imgPath.endsWith(".csv") || imgPath.endsWith(".pptx") || imgPath.endsWith(".ppt") || imgPath.endsWith(
                ".txt"
            )
        ) {
            startActivity(navigator.documentIntent(this@DocFileActivity, imgPath))
        } else if (StorageLocator.viewerExtensions.any { x: String -> imgPath.endsWith(x) }) {
            DocumentLauncher.openViewer(this@DocFileActivity, OfficeRequest(imgPath))
        } else if (imgPath.endsWith(".epub")) {
            DocumentLauncher.openViewer(this@DocFileActivity, EpubRequest(imgPath))
        } else if (StorageLocator.documentExtensions.any { x: String -> imgPath.endsWith(x) } || imgPath.endsWith(".rtf")
        ) {
            DocumentLauncher.openExternal(this@DocFileActivity, imgPath)
        } else if (imgPath.endsWith(".apk")) {
            startActivity(navigator.apkIntent(this@DocFileActivity, imgPath))
        } else if (StorageLocator.externalExtensions.any { x: String ->
                imgPath.endsWith(
                    x,
                    true
                )
            }
        ) {
            DocumentLauncher.openExternal(this@DocFileActivity, imgPath)
        } else {
            // An unrecognised path goes to FileActions as a scan request tagged scan_list; if
            // PathRules blocks it, nothing happens.
            if (PathRules.isBlocked(imgPath)) return
            FileActions.start(this@DocFileActivity, ScanRequest(imgPath, "scan_list"))
        }
    }

    companion object {
        /**
         * Starting value for both tabIndexState and fileCountState.
         */
        private const val initialIndex = 0

        /**
         * Returns new groups that hold only the files keep accepts. Groups left empty are dropped,
         * and every kept group is expanded. Example: a group of 4 files with one .pdf becomes a
         * one-file group on the PDF tab.
         */
        private fun filterGroups(
            snapshot: List<FileGroup>,
            keep: (DocFileInfo) -> Boolean
        ): ArrayList<FileGroup> {
            val filtered: ArrayList<FileGroup> =
                ArrayList<FileGroup>()
            for (group: FileGroup in snapshot) {
                val files = ArrayList<DocFileInfo>()
                for (file: DocFileInfo in group.files) {
                    if (keep(file)) {
                        files.add(file)
                    }
                }
                if (!files.isEmpty()) {
                    filtered.add(FileGroup(files, group.title, true))
                }
            }
            return filtered
        }

        /**
         * Sets each file's selection flag in place, on the same DocFileInfo objects that groups
         * holds. It then wraps the files in new expanded groups whose own selected flag matches.
         */
        private fun applySelection(
            groups: List<FileGroup>,
            selected: Boolean
        ): ArrayList<FileGroup> {
            val updated: ArrayList<FileGroup> = ArrayList<FileGroup>()
            for (group: FileGroup in groups) {
                val files = ArrayList<DocFileInfo>()
                for (file: DocFileInfo in group.files) {
                    file.select = selected
                    files.add(file)
                }
                val next: FileGroup = FileGroup(files, group.title, true)
                next.selected = selected
                updated.add(next)
            }
            return updated
        }
    }
}
