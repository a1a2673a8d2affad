/*
 * Hosts the filter-chip screen for files from FileSource.QQ: on creation it resets the shared
 * FilterStore, drops that source's entry from the scan cache, and collects clean results from
 * AppEvents while the lifecycle scope lives. The Compose content wires FilterChipsSetup to the
 * store through SortToggler and KeywordSetter, so chip taps and typed keywords change filter state
 * held in the store rather than in the activity. On pause and again on stop it zeroes the scroll
 * position, clears the busy flag and emits a CleanButtonState.
 */
package unzip.shartine.mobile.feature.tencent

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import common.AppEvent
import common.AppEvents
import common.CleanButtonState
import common.FileCatalogRepository
import common.FilterStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileSource

@AndroidEntryPoint
class QqFileActivity : Hilt_QqFileActivity() {

    @Inject lateinit var appEvents: AppEvents
    @Inject lateinit var filterStore: FilterStore
    @Inject lateinit var fileRepository: FileCatalogRepository
    private val scrollPosition = mutableIntStateOf(0)
    private val busy = mutableStateOf(false)

    private fun setBusy(v: Boolean) { busy.value = v }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterStore.reset()
        // 每次进 QqFileActivity 清除 QQ 来源的扫描缓存，确保 catalog 是最新
        (fileRepository as FileCatalogRepositoryImpl).sourceCache.remove(FileSource.QQ)
        lifecycleScope.launch {
            // Only CleanResult events pass the filter, and each one is handed this activity.
            appEvents.events.filterIsInstance<AppEvent.CleanResult>().collect {
                it.onCleanResult(this@QqFileActivity)
            }
        }


        setContent {

            FilterChipsSetup(
                sortToggler = SortToggler(filterStore),
                keywordSetter = KeywordSetter(filterStore),
            )
        }


    }

    override fun onPause() {
        super.onPause()
        scrollPosition.intValue = 0
        setBusy(false)
        appEvents.events.tryEmit(CleanButtonState("1", 1))
    }

    override fun onStop() {
        super.onStop()
        scrollPosition.intValue = 0
        setBusy(false)
        appEvents.events.tryEmit(CleanButtonState("1", 1))

    }
}
