/*
 * Shows a Compose file-browsing screen for the Wechat file source, backed by the shared filter
 * store and file catalog. On creation it resets the filters and drops cached Wechat catalog
 * entries so the list is rebuilt. Later app change events can drop that cache again. Tab index and
 * loading flag are Compose state that pausing or stopping resets before an activity event is
 * posted.
 */
package unzip.shartine.mobile.feature.tencent

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import shared.ActivityEvent
import shared.AppChangeEvent
import shared.AppEvents
import shared.FileCatalogRepository
import shared.FilterStore
import shared.VipSource
import unzip.shartine.mobile.R
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.filescan.model.FileSource

@AndroidEntryPoint
class WechatFileActivity : Hilt_WechatFileActivity() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var appEvents: AppEvents

    @Inject
    lateinit var fileRepository: FileCatalogRepository

    @Inject
    lateinit var filterStore: FilterStore

    // 当前选中的标签索引
    private val tabIndex = mutableIntStateOf(DEFAULT_INDEX)

    /**
     * Set only through the screen's onSetLoading callback and cleared on pause or stop.
     */
    private val loading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 重置所有筛选条件
        filterStore.reset()
        // 清空微信文件缓存
        (fileRepository as FileCatalogRepositoryImpl).sourceCache.remove(FileSource.Wechat)
        // 响应VIP状态变化（精简↔完整），清缓存并重新扫描
        lifecycleScope.launch {
            // Each AppChangeEvent's solidStrategyChanged flow, when non-null, is collected inside
            // the outer collect, so the next event waits until that flow completes. The cache is
            // removed only when the event's vipSource is Wechat. Collection ends with
            // lifecycleScope when the activity is destroyed.
            appEvents.events
                .filterIsInstance<AppChangeEvent>()
                .collect { changeEvent: AppChangeEvent ->
                            changeEvent.solidStrategyChanged?.collect {
                                // 清除缓存触发重新扫描(完整 VIP / 精简 普通)
                                if (changeEvent.vipSource == VipSource.Wechat) {
                                    (fileRepository as FileCatalogRepositoryImpl).sourceCache.remove(FileSource.Wechat)
                                }
                            }
                    }
        }

        setContent {
            // Keyword and sort changes go straight to filterStore, the same store reset above, and
            // the help callback opens a dialog with the import help URL.
            helloWorldCompose(
                getString(R.string.file_wechat),
                FileScreen.Wechat.items(), tabIndex, loading,
                onKeywordChange = filterStore::setKeyword,
                onToggleSort = filterStore::toggleSort,
                onCallBackDialog = {
                    // 如果需要查看回调URL对话框，则显示它
                    ShowCallbackDialogHelper.showCallbackDialog(
                        this,
                        callbackUrl = APP_DATA.IMPORT_WECHAT_HELP
                    )
                },
                onSetLoading = {
                    loading.value = it
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Returns to the first tab whenever the activity leaves the foreground. onStop repeats
        // these steps, so a pause followed by a stop posts the event on both.
        tabIndex.intValue  = 0
        loading.value = false
        appEvents.events.tryEmit(ActivityEvent("1",1))
    }
    override fun onStop() {
        super.onStop()
        tabIndex.intValue  = 0
        loading.value = false
        appEvents.events.tryEmit(ActivityEvent("1",1))
    }
}
