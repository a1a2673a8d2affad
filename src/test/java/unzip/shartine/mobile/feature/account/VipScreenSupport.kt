package unzip.shartine.mobile.feature.account

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.google.common.collect.ImmutableMap
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import shared.AppEvents
import shared.FileImporter
import shared.FlowNavigator
import shared.NetworkMonitor
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.AppInfo
import unzip.shartine.mobile.core.data.internal.TokenStore
import unzip.shartine.mobile.core.data.internal.UserRepositoryImpl
import unzip.shartine.mobile.core.data.internal.VipRepositoryImpl
import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.core.pay.PayChannel
import unzip.shartine.mobile.core.pay.internal.AliPayer
import unzip.shartine.mobile.core.pay.internal.WeChatPayer
import unzip.shartine.mobile.feature.account.viewmodel.ComboViewModel
import unzip.shartine.mobile.feature.account.viewmodel.MyVipViewModel
import unzip.shartine.mobile.feature.settings.AppSetActivity
import unzip.shartine.mobile.feature.settings.AppSetActivity_GeneratedInjector
import unzip.shartine.mobile.feature.settings.viewmodel.AppSetViewModel
import unzip.shartine.mobile.navigator.SettingsNavigator
import unzip.shartine.mobile.testing.HiltTestApp

/** The account data as the graph builds it, against the stand-in server on loopback. */
class VipBackend(context: Application) {
    val server = StandInServer().start().also {
        MMKV.initialize(context)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl)
    }
    private val tokens = TokenStore()
    private val retrofit = NetworkModule.retrofit(context, tokens)
    internal val users = UserRepositoryImpl(NetworkModule.authApi(retrofit), FileImporter(context), tokens, AppInfo(context))
    val events = AppEvents()
    private val vipRepository = VipRepositoryImpl(NetworkModule.vipApi(retrofit))
    private val orders = NetworkModule.orderApi(retrofit)

    fun comboViewModel() = ComboViewModel(vipRepository, PlaceVipOrderUseCase(orders), ConfirmVipOrderUseCase(orders, users), Analytics())

    fun myVipViewModel() = MyVipViewModel(users, events, vipRepository)

    /** With the graph's messenger: a short toast. */
    fun appSetViewModel(context: Application) = AppSetViewModel(users, events) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
}

/** The screens' graph: sets the fields their inject methods set, from [backend]. */
class VipTestApp : HiltTestApp() {
    val backend by lazy { VipBackend(this) }
    override val injectors = listOf(ComboActivity_GeneratedInjector::class.java, AppSetActivity_GeneratedInjector::class.java)

    override fun inject(screen: Any) {
        when (screen) {
            is ComboActivity -> screen.apply {
                appEvents = backend.events
                payers = ImmutableMap.of(PayChannel.Alipay, AliPayer(Dispatchers.IO), PayChannel.Wechat, WeChatPayer(backend.events))
                accountRepository = backend.users
                flowNavigator = FlowNavigator(1)
                networkMonitor = NetworkMonitor(this@VipTestApp)
                analytics = Analytics()
            }
            is AppSetActivity -> screen.apply {
                accountRepository = backend.users
                val db = androidx.room.Room.inMemoryDatabaseBuilder(this@VipTestApp, unzip.shartine.mobile.core.database.AppDatabase::class.java)
                    .allowMainThreadQueries().build()
                val index = unzip.shartine.mobile.core.filescan.index.FileIndex(db.fileRecordDao(), common.FileCacheCleaner(this@VipTestApp))
                val records = unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl(db.taskRecordDao(), index, getSharedPreferences("records", MODE_PRIVATE))
                settingsNavigator = SettingsNavigator(
                    unzip.shartine.mobile.fileaccess.AppFileAccessGateway(this@VipTestApp, index, records),
                    index,
                    unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl(this@VipTestApp),
                )
            }
        }
    }
}

/** Puts [viewModel] where `by viewModels()` finds it, so the Hilt factory (no graph here) isn't asked for it. */
fun ViewModelStoreOwner.holding(viewModel: ViewModel) =
    viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModel.javaClass.canonicalName, viewModel)

private fun composeRoot(v: View): ViewRootForTest? = v as? ViewRootForTest
    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

/** Texts the Compose content under [root] (an activity's or a dialog's decor view) shows. */
fun composeTexts(root: View): List<String> =
    composeRoot(root)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/** Clicks the Compose node under [root] that shows [text]. */
fun clickComposeText(root: View, text: String) {
    val node = composeRoot(root)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idle()
}
