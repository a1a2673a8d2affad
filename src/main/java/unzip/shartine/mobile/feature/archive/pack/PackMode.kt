/*
 * Pack modes, processing stages, error codes and the output formats a pack job can write.
 */
package unzip.shartine.mobile.feature.archive.pack

/** 打包模式：直接打包，或先瘦身再打包。 */
enum class PackMode(val analyticsValue: String, val isSlim: Boolean) {
    /**
     * analyticsValue is the second spelling parse accepts; isSlim switches PackTaskActivity to its
     * slimming title.
     */
    ARCHIVE("archive", false),
    SLIM_ARCHIVE("slim_archive", true);

    companion object {
        /** 按枚举名或埋点值解析，不认识时为 ARCHIVE。 */
        fun parse(value: String?): PackMode =
            entries.firstOrNull { it.name == value || it.analyticsValue == value } ?: ARCHIVE

        /**
         * fromName and fromValue both forward to parse, so they share its exact, case-sensitive
         * match and its ARCHIVE fallback: "slim_archive" gives SLIM_ARCHIVE, while "Slim_Archive"
         * or null gives ARCHIVE.
         */
        fun fromName(value: String?): PackMode = parse(value)

        fun fromValue(value: String): PackMode = parse(value)
    }
}

/** 打包流程阶段。 */
enum class ProcessingStage {
    RECEIVED, PREFLIGHT, ANALYZING, SLIMMING, SELECTING, ARCHIVING, WRITING, SUCCESS, FAILED, CANCELLING, CANCELLED;

    /**
     * CANCELLING is not terminal; only SUCCESS, FAILED and CANCELLED are.
     */
    val isTerminal: Boolean get() = this == SUCCESS || this == FAILED || this == CANCELLED
}

/** 打包失败码与给用户看的说明。 */
enum class PackErrorCode(val userMessage: String) {
    /**
     * PackTaskActivity finds the entry whose name equals the worker's error code and toasts its
     * userMessage.
     */
    INVALID_PARAMS("打包参数无效，请重新选择文件"),
    SOURCE_MISSING("所选文件已不存在或无法打开，请返回重新选择"),
    PASSWORD_MISSING("密码已失效，请重新设置密码后再试"),
    INSUFFICIENT_SPACE("存储空间不足，原文件不会受到影响"),
    ARCHIVE_FAILED("打包失败，原文件不会受到影响"),
    UNRECOVERABLE("打包被中断，请重新打包"),
}

/** 可写出的压缩格式：7z 的 -t 类型、扩展名、是否支持加密与分卷。 */
enum class ArchiveFormatCapability(val id: String, val extension: String, val supportsEncryption: Boolean, val supportsSplit: Boolean) {
    ZIP("zip", "zip", true, true),
    SEVEN_Z("7z", "7z", true, true),
    TAR("tar", "tar", false, false),
    TAR_GZ("tar.gz", "tar.gz", false, false);

    fun displayName(): String = id.uppercase()

    /**
     * Unlike PackMode.parse, this match ignores case: "TAR_GZ" and "Tar.Gz" both give TAR_GZ, and
     * null or an unknown value gives ZIP.
     */
    companion object {
        /** 按枚举名或 id 解析，不认识时为 ZIP。 */
        fun fromName(value: String?): ArchiveFormatCapability =
            entries.firstOrNull { it.name.equals(value, true) || it.id.equals(value, true) } ?: ZIP
    }
}
