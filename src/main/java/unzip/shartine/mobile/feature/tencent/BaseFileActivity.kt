/*
 * The file screen of a download app (Quark, Xunlei, UC): the files that app saved under its
 * folders, by kind, with an import sheet that shows how to save files there when the app has one.
 */
package unzip.shartine.mobile.feature.tencent

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import unzip.shartine.mobile.feature.tencent.util.TencentFileUtils

abstract class BaseFileActivity(
    private val screenTitle: String,
    private val source: Int,
    private val sheetTitle: String?,
    private val sheetBannerUrl: String,
) : FragmentActivity() {

    private val tabIndex = mutableIntStateOf(0)
    private val loading = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            helloWorldCompose(
                screenTitle, FileScreen.of(TencentFileUtils.sourceOf(source)).items(), tabIndex, loading,
                onKeywordChange = {}, onToggleSort = {},
                onCallBackDialog = sheetTitle?.let { { ShowCallbackDialogHelper.showCallbackDialog(this, sheetBannerUrl, it) } },
                onSetLoading = { loading.value = it },
            )
        }
    }
}
