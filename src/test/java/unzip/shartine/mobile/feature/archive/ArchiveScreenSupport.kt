package unzip.shartine.mobile.feature.archive

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import common.FileCacheCleaner
import common.Outcome
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import shared.AccountRepository
import shared.ApiFailure
import shared.ApiResult
import shared.AppWorkerFactory
import shared.ArchiveGate
import shared.PreferenceStore
import unzip.shartine.mobile.core.archive.ArchiveExecutor
import unzip.shartine.mobile.core.archive.PackExecutor
import unzip.shartine.mobile.core.archive.listing.ArchiveLister
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.core.data.internal.ArchiveHistoryRepositoryImpl
import unzip.shartine.mobile.core.data.internal.TaskRecordRepositoryImpl
import unzip.shartine.mobile.core.database.AppDatabase
import unzip.shartine.mobile.core.filescan.index.FileIndex
import unzip.shartine.mobile.core.filescan.internal.FileCatalogRepositoryImpl
import unzip.shartine.mobile.core.network.request.ThirdLoginRequest
import unzip.shartine.mobile.core.network.NetworkModule
import unzip.shartine.mobile.core.notify.Notifier
import unzip.shartine.mobile.feature.account.clickComposeText
import unzip.shartine.mobile.navigator.ArchiveNavigator
import unzip.shartine.mobile.work.ArchiveWorker
import unzip.shartine.mobile.work.PackWorker
import unzip.shartine.mobile.work.WorkScheduler

/** The app's data and workers as the graph would build them, on an in-memory database. */
class ArchiveApp(val context: Context) {
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    val index = FileIndex(db.fileRecordDao(), FileCacheCleaner(context))
    val records = TaskRecordRepositoryImpl(db.taskRecordDao(), index, context.getSharedPreferences("records", Context.MODE_PRIVATE))
    val navigator = ArchiveNavigator(WorkScheduler(context), PreferenceStore(), FileCatalogRepositoryImpl(context), index)

    init {
        val factories = mapOf(
            ArchiveWorker::class.java.name to Provider { WorkerAssistedFactory { c, p -> ArchiveWorker(c, p, ArchiveExecutor(Dispatchers.IO), ArchiveLister(Dispatchers.IO), ArchiveHistoryRepositoryImpl(db.unzipHistoryDao()), WorkScheduler(c), Analytics()) } },
            PackWorker::class.java.name to Provider { WorkerAssistedFactory { c, p -> PackWorker(c, p, PackExecutor(Dispatchers.IO), Notifier(c), Analytics(), records) } },
        )
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(AppWorkerFactory(factories)).build(),
        )
    }
}

/** Runs the main looper until [done] holds (background work posts back to it). */
fun idleUntil(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    error("condition not met")
}

/** Skips the Hilt base's injection (no App graph here) and sets the screen's fields by hand. */
fun <T : Activity> ActivityController<T>.injectedByHand(fields: T.() -> Unit): ActivityController<T> {
    var type: Class<*> = get().javaClass
    while (!type.simpleName.startsWith("Hilt_")) type = type.superclass
    type.getDeclaredField("injected").apply { isAccessible = true }.setBoolean(get(), true)
    type.getDeclaredField("componentManager").apply { isAccessible = true }.set(get(), HandComponent(get()))
    get().fields()
    return this
}

class TestAccount(private val loggedIn: Boolean, private val vip: Boolean) : AccountRepository {
    private val none = ApiFailure(-1, "offline", null)
    override fun isLoggedIn() = loggedIn
    override fun isVip() = vip
    override fun currentUser() = vip
    override suspend fun guestLogin(): ApiResult<Unit> = none
    override suspend fun login(account: String, password: String): ApiResult<Unit> = none
    override suspend fun thirdLogin(request: ThirdLoginRequest): ApiResult<Unit> = none
    override suspend fun logout(): ApiResult<Unit> = none
    override suspend fun deleteAccount(): ApiResult<Unit> = none
    override suspend fun refreshUserInfo(): ApiResult<Unit> = none
}

/** A gate that answers [outcome] and notes each acquire and refund. */
class TestGate(private val outcome: Outcome) : ArchiveGate {
    val calls = ArrayList<String>()
    override suspend fun acquire(requestId: String, operation: String): Outcome = outcome.also { calls += "acquire $operation" }
    override suspend fun refund(requestId: String, operation: String, reason: String) = true.also { calls += "refund $operation" }
}

/** Puts [viewModel] where `by viewModels()` finds it, so the Hilt factory (no App graph here) is not asked. */
fun <T : androidx.activity.ComponentActivity> ActivityController<T>.holding(viewModel: androidx.lifecycle.ViewModel): ActivityController<T> {
    get().viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModel.javaClass.canonicalName, viewModel)
    return this
}

/** Answers Hilt's view-model factory lookup with no injectable view models, so `by viewModels()` uses the default factory. */
private class HandComponent(activity: Activity) : dagger.hilt.android.internal.managers.ActivityComponentManager(activity) {
    override fun generatedComponent(): Any = object : dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {
        override fun getHiltInternalFactoryFactory() =
            dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), null)
    }
}

/** The newest message dialog shown (progress dialogs left aside). */
fun latestMessageDialog(): android.app.AlertDialog? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .lastOrNull { it !is android.app.ProgressDialog && it.isShowing }

/** WorkManager as the real App starts it (its configuration and the graph's workers), not a test one set earlier in this JVM. */
fun realWorkManager() {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
}

/** Runs [block] with the stand-in server as the real App's backend. */
fun <T> withServer(block: () -> T): T {
    val standIn = StandInServer().start()
    System.setProperty(NetworkModule.BASE_URL_PROPERTY, standIn.baseUrl)
    try {
        return block()
    } finally {
        standIn.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }
}

/** Types [text] into the Compose dialog shown last and clicks its [button]. */
fun answerComposeDialog(text: String, button: String) {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(root)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { SemanticsActions.SetText in it.config }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    Snapshot.sendApplyNotifications()
    clickComposeText(root, button)
}
