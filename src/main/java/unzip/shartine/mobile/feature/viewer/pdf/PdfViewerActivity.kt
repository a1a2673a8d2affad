/*
 * Hosts the PDF preview screen. onCreate reads the required url and the optional type from the
 * intent and derives two ad flags from login and VIP state and the AD_FREE config entry. It then
 * mounts PdfViewerScreen with the activity and both flags. url and type are public fields that are
 * already set when content is mounted.
 */
package unzip.shartine.mobile.feature.viewer.pdf

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import com.github.barteksc.pdfviewer.PDFView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import shared.AccountRepository
import shared.AppConfigProvider
import shared.ConfigKey
import shared.SystemBarUtils

/**
 * PDF 预览页面。
 */
@AndroidEntryPoint
class PdfViewerActivity : Hilt_PdfViewerActivity() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var appConfig: AppConfigProvider

    /**
     * Set from the required "url" extra in onCreate, so reading it earlier throws because it is
     * lateinit.
     */
    lateinit var url: String
    /**
     * Stays 0 when the intent has no "type" extra. A value of 1 turns isEnableBanner off.
     */
    var type = DEFAULT_TYPE

    var pdfView: PDFView? = null

    /**
     * 读取 `url/type` 参数，计算广告相关开关后挂载 Compose 内容。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the injected fields during this call, so the repositories are used only after
        // it.
        super.onCreate(savedInstanceState)
        val isLoginAndIsVip = accountRepository.isLoggedIn() && accountRepository.isVip()
        // True for a logged-in VIP or when AD_FREE is on. For example, a guest with AD_FREE true
        // gives true. The cast throws if the config value is not a Boolean.
        val bannerEnabled =
            isLoginAndIsVip || appConfig.config.get(ConfigKey.AD_FREE) as Boolean
        SystemBarUtils.setup(this, 0xFF212529.toInt(), -1, false, true)

        // The "!!" makes a missing "url" extra crash onCreate before any content is set.
        url = intent.getStringExtra("url")!!
        type = intent.getIntExtra("type", DEFAULT_TYPE)
        // The callback is tied to this activity's lifecycle, and every back press simply finishes
        // the activity.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        // type == 1 时不展示；否则仅在非 VIP 且配置未关闭时展示
        val isEnableBanner = type != 1 &&
            !(accountRepository.isLoggedIn() && accountRepository.isVip()) &&
            !(appConfig.config.get(ConfigKey.AD_FREE) as Boolean)

        setContent {
            PdfViewerScreen(this, bannerEnabled, isEnableBanner)
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
