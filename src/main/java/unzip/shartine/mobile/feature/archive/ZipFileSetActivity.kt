/*
 * Collects the options for packing a set of selected paths into one archive: name, format,
 * password, split size and output folder. The Compose state fields are read by ZipFileSetScreen
 * and written by small function objects such as SelectFormatFunction, EncryptedChangeFunction and
 * StartZipFunction. onCreate reads the intent, works out a default name and restores saved state.
 * A start request then goes through preflight, the archive gate and either launchPack or
 * onGateDeclined. The scope is cancelled in onDestroy, so any pending preflight or gate call ends
 * with the activity.
 */
package unzip.shartine.mobile.feature.archive

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.tencent.mmkv.MMKV
import common.AccountRepository
import common.Analytics
import common.AppUi
import common.ArchiveFormats
import common.ArchiveGate
import common.DateFormats
import common.FileActions
import common.OutputLocator
import common.PackDestination
import common.PackSpec
import common.PasswordCache
import common.passwords
import common.PreferenceStore
import common.SignInRoute
import common.StorageCheck
import common.StorageInfo
import common.StorageKeys
import common.StorageQueries
import common.StorageVolumeSpec
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unzip.shartine.mobile.feature.archive.pack.ArchiveAnalysis
import unzip.shartine.mobile.feature.archive.pack.ArchiveFormatCapability
import unzip.shartine.mobile.feature.archive.pack.PackErrorCode
import unzip.shartine.mobile.feature.archive.pack.PackMode
import unzip.shartine.mobile.feature.archive.viewmodel.ArchiveViewModel
import unzip.shartine.mobile.navigator.AppNavigator
import unzip.shartine.mobile.navigator.showError

@AndroidEntryPoint
class ZipFileSetActivity : Hilt_ZipFileSetActivity() {

    private val viewModel: ArchiveViewModel by viewModels()

    @Inject lateinit var userRepository: AccountRepository

    @Inject lateinit var gateArchiveOperation: ArchiveGate

    @Inject lateinit var preferenceStore: PreferenceStore

    @Inject lateinit var navigator: AppNavigator

    @Inject lateinit var analytics: Analytics

    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines. The Main
     * dispatcher lets coroutines write Compose state directly, and only the storage check moves to
     * IO.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; PackResultCallback receives this activity to handle the
     * pack result.
     */
    private val operationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PackResultCallback(this),
    )

    /**
     * Generated once per instance and passed to both acquire and refund, so a refund refers to the
     * same gate request that was acquired.
     */
    internal val operationId = "compress-${UUID.randomUUID()}"
    private val defaultOutputDir: String by lazy {
        OutputLocator.defaultOutputDirectory(this)
    }
    /**
     * True below Android 11 (API 30); it decides whether a saved custom output path is honoured
     * and whether storage info is queried.
     */
    private val isLegacyFileAccess: Boolean by lazy {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R
    }

    /**
     * Replaced in onCreate from the ZIP_FILE_LIST extra; preflight and StartZipFunction read it.
     */
    internal var selectedPaths: ArrayList<String> = arrayListOf()
    private var packMode: PackMode = PackMode.ARCHIVE
    /**
     * Kept so updateResult can tell whether the user changed the name from the computed default.
     */
    private var defaultPackName: String = ""

    internal val fileName = mutableStateOf("")
    internal val customOutputDir = mutableStateOf<String?>(null)
    internal val password = mutableStateOf("")
    internal val confirmPassword = mutableStateOf("")
    internal val encryptionEnabled = mutableStateOf(false)
    internal val format = mutableStateOf<ArchiveFormatCapability>(ArchiveFormats.DEFAULT)
    /**
     * Holds "none", "custom" or a whole number of megabytes as text; StartZipFunction turns it
     * into splitMb.
     */
    internal val splitChoice = mutableStateOf("none")
    internal val customSplit = mutableStateOf("")
    internal val nameError = mutableStateOf<String?>(null)
    internal val passwordError = mutableStateOf<String?>(null)

    internal val isProcessing = mutableStateOf(false)

    /**
     * A cancelled picker delivers null, which goes through setCustomOutputDir and clears the
     * stored directory as well.
     */
    internal val customDirLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { uri ->
        setCustomOutputDir(uri?.toString())
    }

    /**
     * Set by StartZipFunction after the gate answers and kept across recreation through the saved
     * state.
     */
    internal var freeQuotaUsed = false

    /**
     * Filled only on API 30 and above; otherwise it stays null and the PackSpec carries null
     * volume state and available bytes.
     */
    private val storageInfo = mutableStateOf<StorageInfo?>(null)

    private val storageVolume: StorageVolumeSpec by lazy {
        StorageVolumeSpec.primary(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A stored path is used only with legacy file access and only when it differs from the
        // default directory; null means the default.
        val saved = navigator.preferenceStore.get(StorageKeys.OUTPUT) as String
        val savedDir = if (saved.isNotEmpty() && isLegacyFileAccess &&
            saved != defaultOutputDir
        ) saved else null
        customOutputDir.value = savedDir

        if (!isLegacyFileAccess) {
            val contentResolver = getContentResolver()
            storageInfo.value = StorageQueries.query(
                contentResolver,
                storageVolume
            )
        }

        selectedPaths = FileActions.stringListExtra(getIntent(), "ZIP_FILE_LIST")
        packMode = PackMode.fromName(getIntent().getStringExtra("PACK_MODE"))

        // Default archive name: the first selected entry without extension and illegal characters,
        // cut to 20 characters; a dated name when nothing usable is left.
        var packName = "\u538b\u7f29\u6587\u4ef6_" + LocalDate.now().format(DateFormats.DATE)
        val firstPath = selectedPaths.firstOrNull()
        if (firstPath != null) {
            var baseName = File(firstPath).name
            if (!File(firstPath).isDirectory) {
                // With no dot the whole name is kept. A name such as ".nomedia" yields an empty
                // prefix, so the original name is kept.
                val withoutExtension = baseName.substringBeforeLast('.', baseName)
                if (withoutExtension.isNotEmpty()) {
                    baseName = withoutExtension
                }
            }
            val cleaned = buildString {
                for (c in baseName) {
                    // Spaces and the reserved characters are dropped one by one, so "My
                    // Photos.backup.zip" becomes "MyPhotos.backup" before the 20 character cut.
                    if (c != ' ' && !"\\/:*?\"<>|".contains(c)) {
                        append(c)
                    }
                }
            }
            val shortened = cleaned.take(20)
            if (shortened.isNotEmpty()) {
                packName = shortened
            }
        }
        defaultPackName = packName

        // On a fresh start a pack_name extra takes priority over the default. After recreation
        // each saved value is applied only if its key is present.
        if (savedInstanceState == null) {
            fileName.value = getIntent().getStringExtra("pack_name") ?: defaultPackName
        } else {
            savedInstanceState.getString(STATE_FILE_NAME)?.let { fileName.value = it }
            savedInstanceState.getString(STATE_PASSWORD)?.let { password.value = it }
            savedInstanceState.getString(STATE_CONFIRM_PASSWORD)?.let { confirmPassword.value = it }
            encryptionEnabled.value = savedInstanceState.getBoolean(STATE_ENCRYPTION, isEncrypted())
            freeQuotaUsed = savedInstanceState.getBoolean(STATE_FREE_QUOTA_USED, false)
            savedInstanceState.getString(STATE_FORMAT)?.let { format.value = ArchiveFormats.fromName(it) }
            savedInstanceState.getString(STATE_SPLIT_CHOICE)?.let { splitChoice.value = it }
            savedInstanceState.getString(STATE_CUSTOM_SPLIT)?.let { customSplit.value = it }
        }

        // Must run after fileName is settled so the result reflects the restored or passed name.
        updateResult()
        // Draws behind the system bars and switches status bar icons to dark for the light screen.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        val window = getWindow()
        val controller = WindowInsetsControllerCompat(window, getWindow().getDecorView())
        controller.isAppearanceLightStatusBars = true
        setContent { ZipFileSetScreen(this) }
    }

    override fun onDestroy() {
        // Cancelling first stops coroutines from touching the activity once it is torn down.
        scope.cancel()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_FILE_NAME, fileName.value)
        outState.putString(STATE_PASSWORD, password.value)
        outState.putString(STATE_CONFIRM_PASSWORD, confirmPassword.value)
        outState.putBoolean(STATE_ENCRYPTION, isEncrypted())
        outState.putBoolean(STATE_FREE_QUOTA_USED, freeQuotaUsed)
        outState.putString(STATE_FORMAT, currentFormat().name)
        outState.putString(STATE_SPLIT_CHOICE, splitChoice.value)
        outState.putString(STATE_CUSTOM_SPLIT, customSplit.value)
    }

    internal fun currentFormat(): ArchiveFormatCapability = format.value

    internal fun isLegacyFileAccess(): Boolean = isLegacyFileAccess

    internal fun getNavigator(): AppNavigator = navigator

    internal fun getDefaultOutputDir(): String = defaultOutputDir

    /**
     * The result code is always RESULT_CANCELED. Data is attached only when the name differs from
     * the default, and it uses the same pack_name extra that onCreate reads, so a caller can hand
     * the edited name back.
     */
    internal fun updateResult() {
        setResult(
            RESULT_CANCELED,
            fileName.value
                .takeIf { it != defaultPackName }
                ?.let { Intent().putExtra("pack_name", it) },
        )
    }

    /**
     * Spaces are stripped from the password to match the validation in StartZipFunction. It is
     * stored under the spec's batchId inside a lock on PasswordCache before the pack activity is
     * launched, so the entry exists when that activity starts.
     */
    internal fun launchPack(spec: PackSpec) {
        if (spec.encrypted) {
            val key = spec.jobId
            val chars = password.value.replace(" ", "").toCharArray()
            synchronized(PasswordCache) {
                PasswordCache.passwords[key] = chars
            }
        }
        operationLauncher.launch(
            FileActions.packIntent(this, PackDestination(spec)),
        )
    }

    /**
     * Sets the stayMode flag in the default MMKV instance. A signed-in user goes through the
     * entitlement check, whose callback starts the pack; otherwise the sign-in route opens with
     * nothing launched.
     */
    internal fun onGateDeclined(spec: PackSpec) {
        MMKV.defaultMMKV().encode("stayMode", true)
        if (userRepository.isLoggedIn()) {
            viewModel.checkEntitlement { launchPack(spec) }
        } else {
            AppUi.navigate(this, SignInRoute(false))
        }
    }

    internal fun trackFolderAccessResult(result: String) {
        analytics.logEvent(
            "folder_access_result",
            mapOf(
                "purpose" to "pack_output",
                "result" to result,
            ),
        )
    }

    internal fun setProcessing(busy: Boolean) {
        isProcessing.value = busy
    }

    /**
     * Empty or null removes the stored key from the OUTPUT bucket, and any other value is written
     * through the preference store.
     */
    internal fun setCustomOutputDir(dir: String?) {
        customOutputDir.value = dir
        navigator.preferenceStore.let { store ->
            if (dir.isNullOrEmpty()) {
                store.bucketFor(StorageKeys.OUTPUT).mmkv.removeValueForKey("zip_custom_output_dir")
            } else {
                store.put(StorageKeys.OUTPUT, dir)
            }
        }
    }

    /**
     * Returns null after showing an error when no selected file can be read or the storage check
     * reports a problem. Otherwise it builds a PackSpec with a fresh batchId. Only the storage
     * check runs on the IO dispatcher.
     */
    internal suspend fun preflight(splitMb: Int?): PackSpec? {
        val analysis = ArchiveAnalysis.analyze(selectedPaths)
        if (analysis.fileCount == 0) {
            getNavigator().showError(
                this,
                "\u6240\u9009\u6587\u4ef6\u5df2\u4e0d\u5b58\u5728\u6216\u65e0\u6cd5\u6253\u5f00\uff0c\u8bf7\u8fd4\u56de\u91cd\u65b0\u9009\u62e9",
            )
            return null
        }
        // Slim mode uses the analysis' own lower or different temporary-space estimate.
        val peakTemp = if (packMode.isSlim) analysis.slimPeakTempBytes else analysis.peakTempBytes
        val problem = withContext(Dispatchers.IO) {
            StorageCheck.check(
                outputRoot = File(getDefaultOutputDir()),
                customOutputRoot = customOutputDir.value?.let(::File),
                jobsRoot = File(
                    (getExternalCacheDir() ?: getCacheDir()),
                    "pack_jobs",
                ),
                sourceBytes = analysis.sourceBytes,
                peakTempBytes = peakTemp,
            )
        }
        if (problem != null) {
            val message = if (problem.code == PackErrorCode.INSUFFICIENT_SPACE) {
                // 32 MiB reserve plus a 15% margin on top of the estimate
                val needed = peakTemp + analysis.sourceBytes + 33554432L
                val estimated = needed + (needed * 0.15).toLong()
                "\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff1a\u9884\u8ba1\u9700\u8981\u7ea6 " +
                    FileActions.formatSize(estimated) +
                    "\u3002\u539f\u6587\u4ef6\u4e0d\u4f1a\u53d7\u5230\u5f71\u54cd"
            } else {
                problem.code.userMessage
            }
            getNavigator().showError(this, message)
            return null
        }
        // Paths the analysis skipped are left out. Encryption is set only if the current format
        // supports it. outputBytes is the sum of data, metadata and overhead estimates.
        return PackSpec(
            jobId = UUID.randomUUID().toString(),
            mode = packMode,
            sources = ArrayList<String>(selectedPaths.filterNot(analysis.skippedPaths::contains)),
            name = fileName.value.replace(" ", ""),
            format = currentFormat().name,
            outputDir = getDefaultOutputDir(),
            customOutputDir = customOutputDir.value?.takeUnless { it.startsWith("content:") },
            outputFolderUri = customOutputDir.value?.takeIf { it.startsWith("content:") },
            encrypted = isEncrypted() && currentFormat().supportsEncryption,
            splitMb = splitMb,
            fileCount = analysis.fileCount,
            originalBytes = analysis.sourceBytes,
            outputBytes = analysis.dataBytes + analysis.metadataBytes + analysis.overheadBytes,
            peakTempBytes = peakTemp,
            volumeState = storageInfo.value?.volumeState,
            availableBytes = storageInfo.value?.availableBytes,
        )
    }

    /**
     * Uses the activity's operationId so the refund matches the earlier acquire; the toast appears
     * only when the gate reports a refund.
     */
    internal suspend fun refundFreeQuota(reason: String) {
        val refunded = gateArchiveOperation.refund(
            requestId = operationId,
            operation = "compress",
            reason = reason,
        )
        if (refunded) {
            Toast.makeText(
                this,
                "\u672c\u6b21\u672a\u6210\u529f\uff0c\u514d\u8d39\u6b21\u6570\u5df2\u9000\u8fd8\u3002",
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    internal fun isEncrypted(): Boolean = encryptionEnabled.value

    /**
     * Bundle keys for onSaveInstanceState and onCreate; both sides must use the same names.
     */
    private companion object {
        const val STATE_FILE_NAME = "state_file_name"
        const val STATE_PASSWORD = "state_password"
        const val STATE_CONFIRM_PASSWORD = "state_confirm_password"
        const val STATE_ENCRYPTION = "state_encryption"
        const val STATE_FREE_QUOTA_USED = "state_free_quota_used"
        const val STATE_FORMAT = "state_format"
        const val STATE_SPLIT_CHOICE = "state_split_choice"
        const val STATE_CUSTOM_SPLIT = "state_custom_split"
    }
}
