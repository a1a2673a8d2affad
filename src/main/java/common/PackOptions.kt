/*
 * What the pack-options screen (ZipFileSetActivity) leans on: the input errors and their texts, the
 * sign-in route, the default output folder, the free-space check before a pack, the volume state,
 * the pack destination handed to the pack task, and the formats the screen offers.
 */
package common

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import java.io.File
import java.time.format.DateTimeFormatter
import unzip.shartine.mobile.feature.archive.pack.ArchiveFormatCapability
import unzip.shartine.mobile.feature.archive.pack.PackErrorCode

/** 表单输入错误。 */
enum class InputError { NameEmpty, NameTooLong, NameIllegalChars, PasswordEmpty, PasswordMismatch }

/** 登录页路由（即 o.LoginRoute）。 */
typealias SignInRoute = o.LoginRoute

/**
 * errorText's when covers every InputError constant, so adding a constant will not compile until
 * it has a text here.
 */
object AppUi {
    fun errorText(error: InputError): String = when (error) {
        InputError.NameEmpty -> "请输入压缩包名称"
        InputError.NameTooLong -> "名称不能超过 20 个字"
        InputError.NameIllegalChars -> "名称不能包含 \\ / : * ? \" < > | 等字符"
        InputError.PasswordEmpty -> "请输入密码"
        InputError.PasswordMismatch -> "两次输入的密码不一致"
    }

    /**
     * navigate passes the route straight to o.openRoute with the caller's context.
     */
    fun navigate(context: Context, route: SignInRoute) = o.openRoute(context, route)
}

object DateFormats {
    /**
     * The yyyyMMdd pattern gives eight digits with no separators; java.time formatters are
     * immutable, so one shared instance can be used from any thread.
     */
    val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
}

object OutputLocator {
    /** 默认输出目录：内部存储的 7zip。 */
    fun defaultOutputDirectory(context: Context): String = File(Environment.getExternalStorageDirectory(), "7zip").path
}

/** 存储检查发现的问题。 */
data class StorageProblem(val code: PackErrorCode)

object StorageCheck {
    /**
     * 32 MiB, added to every space requirement before the 15 % margin.
     */
    private const val RESERVE = 32L * 1024 * 1024

    /** 每个要写入的根目录都须有 (源大小 + 峰值临时空间 + 32 MiB) × 1.15 的可用空间。 */
    fun check(outputRoot: File, customOutputRoot: File?, jobsRoot: File, sourceBytes: Long, peakTempBytes: Long): StorageProblem? {
        val needed = peakTempBytes + sourceBytes + RESERVE
        // Example: 100 MiB of sources and 50 MiB of peak temp give needed = 182 MiB and required =
        // 182 + 27.3 ≈ 209.3 MiB; the margin is truncated to a whole byte.
        val required = needed + (needed * 0.15).toLong()
        // listOfNotNull drops an absent custom root. Roots are checked in order (output, custom,
        // jobs), and the first one that fails decides the result. Each root is compared with the
        // full amount; roots on the same volume are not added together.
        for (root in listOfNotNull(outputRoot, customOutputRoot, jobsRoot)) {
            // The output folder may not exist yet, so this climbs to its nearest existing ancestor
            // and reads free space there; if no ancestor exists the parameters are rejected.
            val existing = generateSequence(root.absoluteFile) { it.parentFile }.firstOrNull { it.exists() }
                ?: return StorageProblem(PackErrorCode.INVALID_PARAMS)
            if (existing.usableSpace < required) return StorageProblem(PackErrorCode.INSUFFICIENT_SPACE)
        }
        // null means every root has room.
        return null
    }
}

/** 主存储卷的状态与可用字节。 */
data class StorageInfo(val volumeState: String?, val availableBytes: Long?)

class StorageVolumeSpec(val volume: StorageVolume?) {
    companion object {
        /**
         * Gives a spec with a null volume when the StorageManager service is missing or no volume
         * is marked primary.
         */
        fun primary(context: Context) =
            StorageVolumeSpec(context.getSystemService(StorageManager::class.java)?.storageVolumes?.firstOrNull { it.isPrimary })
    }
}

object StorageQueries {
    fun query(resolver: ContentResolver, spec: StorageVolumeSpec): StorageInfo? {
        val volume = spec.volume ?: return null
        // StorageVolume.directory exists only from API 30, so below that availableBytes is always
        // null.
        val dir = if (Build.VERSION.SDK_INT >= 30) volume.directory else null
        // A StatFs failure leaves availableBytes null instead of throwing; volume.state is still
        // reported.
        return StorageInfo(volume.state, dir?.let { runCatching { StatFs(it.path).availableBytes }.getOrNull() })
    }
}

/** 待交给打包任务的密码：jobId → 字符数组（即 PassphraseStore 的 pending）。 */
typealias PasswordCache = PassphraseStore

/**
 * Returns the live map, not a copy, so a caller changing it should lock on PassphraseStore, as
 * clear does.
 */
val PassphraseStore.passwords: HashMap<String, CharArray> get() = pending

/** 打包去向：打包任务页据此排入 PackWorker。 */
data class PackDestination(val spec: PackSpec)

object ArchiveFormats {
    val DEFAULT = ArchiveFormatCapability.ZIP

    fun fromName(name: String?): ArchiveFormatCapability = ArchiveFormatCapability.fromName(name)
}
