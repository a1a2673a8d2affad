/*
 * What the chat-app tabs share: the source app a tab lists (its "source" argument, numbered as
 * TencentFileUtils.sourceOf), the keyword and sort of the shared FilterStore applied to its groups,
 * the selection count a tab reports, the host's selection event, and the Compose list a tab shows.
 * A tap opens a file, or toggles it while the tab is selecting; a long press toggles it.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import common.FileCatalogRepository
import common.FileGroup
import common.FileListAdapter
import common.FileMetaFormatter
import common.TencentFileAdapter
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shared.AppEvents
import shared.FilterStore
import shared.ScreenNavigator
import unzip.shartine.mobile.core.designsystem.AppTheme
import unzip.shartine.mobile.core.filelist.DocFileInfo
import unzip.shartine.mobile.core.filelist.FileSortField
import unzip.shartine.mobile.core.filescan.model.FileCategory
import unzip.shartine.mobile.core.filescan.model.FileSource
import unzip.shartine.mobile.feature.tencent.shared.TencentBottomAction
import unzip.shartine.mobile.feature.tencent.util.TencentFileUtils

typealias TencentFileSource = FileSource
typealias FragmentAppPhoto = FragmentAppImage

/** 宿主页的勾选状态：是否显示勾选框，以及底栏点了哪个操作。 */
data class CheckStateEvent(val show: Boolean, val action: TencentBottomAction)

/** 宿主页进入或退出编辑模式。 */
data class TencentEditEvent(val editing: Boolean)

/** 标签页的选中数与所在标签。 */
class Settings(private val tabIndex: Int, private val selected: () -> Int) {
    fun count() = selected()
    fun selectedCount() = selected()
    fun currentTabIndex() = tabIndex
}

fun Fragment.appSource(): FileSource = TencentFileUtils.sourceOf(arguments?.getInt("source") ?: 0)

/** The groups' files that contain the store's keyword, sorted by its field and direction. */
fun filterGroups(groups: List<FileGroup>, filter: FilterStore.Filter): ArrayList<FileGroup> = groups.mapNotNullTo(ArrayList()) { group ->
    val kept = group.files.filter { filter.keyword.isEmpty() || File(it.imgPath).name.contains(filter.keyword, ignoreCase = true) }
    val sorted = when (filter.sortField) {
        FileSortField.Name -> kept.sortedBy { File(it.imgPath).name.lowercase() }
        FileSortField.Time -> kept.sortedBy { it.createTime }
        FileSortField.Size -> kept.sortedBy { it.imgSize }
    }
    if (sorted.isEmpty()) null else FileGroup(ArrayList(if (filter.ascending) sorted else sorted.reversed()), group.title, true)
}

/** A tab's list of [files] (read again whenever [version] changes; drawn from copies, as the flags change in place). */
@OptIn(ExperimentalFoundationApi::class)
fun Fragment.fileListView(version: () -> Int, files: () -> List<DocFileInfo>, selecting: () -> Boolean,
                          onOpen: (DocFileInfo) -> Unit, onToggle: (Int, DocFileInfo) -> Unit): View =
    ComposeView(requireContext()).apply {
        setContent {
            version()
            val shown = files()
            AppTheme {
                if (shown.isEmpty()) Text("暂无文件", Modifier.padding(16.dp))
                LazyColumn(Modifier.fillMaxSize()) {
                    itemsIndexed(shown.map { it to it.select }) { i, (file, checked) ->
                        Row(Modifier.fillMaxWidth().combinedClickable(
                            onClick = { if (selecting()) onToggle(i, file) else onOpen(file) },
                            onLongClick = { onToggle(i, file) },
                        ).padding(horizontal = 16.dp, vertical = 10.dp)) {
                            if (selecting()) Text(if (checked) "☑" else "☐", Modifier.padding(end = 8.dp))
                            Text(File(file.imgPath).name, Modifier.weight(1f))
                            Text(FileMetaFormatter.sizeText(file.imgSize))
                        }
                    }
                }
            }
        }
    }

fun Fragment.fileListView(adapter: FileListAdapter, navigator: ScreenNavigator, selecting: () -> Boolean = { false }): View =
    fileListView({ adapter.version.intValue }, adapter::visibleFiles, { selecting() || adapter.selectedFiles().isNotEmpty() },
        { navigator.openFile(requireContext(), it) }, { _, file -> adapter.toggle(file) })

fun Fragment.fileListView(adapter: TencentFileAdapter, navigator: ScreenNavigator): View =
    fileListView({ adapter.version.intValue }, { adapter.items }, { adapter.selectMode || adapter.selectedItems.isNotEmpty() },
        { navigator.openFile(requireContext(), it) }, { i, _ -> adapter.toggleSelection(i) })

/** The base of the chat-app tabs that list all the source app's files and can be edited. */
abstract class FeatureTencentTwoFragment : Fragment() {
    var pages = 0
    /** 编辑模式下显示的选中数。 */
    val count = mutableIntStateOf(0)

    open fun initData() {}

    fun setCount(n: Int) {
        count.intValue = n
    }

    open fun getEditing(): Boolean = false

    open fun setEditing(editing: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }
}

/** A chat-app tab that lists the source app's files of one [category], filtered by the FilterStore. */
abstract class SourceCategoryFragment : Fragment() {
    abstract val category: FileCategory

    @Inject lateinit var fileRepository: FileCatalogRepository
    @Inject lateinit var appEvents: AppEvents
    @Inject lateinit var filterStore: FilterStore
    @Inject lateinit var navigator: ScreenNavigator

    val adapter by lazy { FileListAdapter(requireContext(), ArrayList()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fileListView(adapter, navigator)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val groups = TencentFileUtils.loadGroups(category, appSource())
            filterStore.changes.collectLatest { adapter.updateItems(filterGroups(groups, it), false) }
        }
    }
}
