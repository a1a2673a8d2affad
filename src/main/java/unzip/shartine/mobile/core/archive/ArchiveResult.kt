/*
 * The engine's result kinds by 7-Zip exit code, and the failure reasons read from its error text.
 */
package unzip.shartine.mobile.core.archive

import java.util.Locale

/**
 * The outcome of one 7-Zip run, either Success or a Failure that keeps the raw exit code next to
 * its Kind.
 */
sealed interface ArchiveResult {
    data object Success : ArchiveResult

    data class Failure(val code: Int, val kind: Kind) : ArchiveResult {
        /** 7-Zip 退出码的类别：1 警告，2 致命错误，7 命令行错误，8 内存不足，255 用户中止。 */
        enum class Kind {
            WARNING, FATAL, COMMAND_LINE, OUT_OF_MEMORY, USER_STOPPED;

            companion object {
                /**
                 * Any code not listed falls through to FATAL, so of(2) gives FATAL, and so does an
                 * unexpected code such as of(3).
                 */
                fun of(code: Int): Kind = when (code) {
                    1 -> WARNING
                    7 -> COMMAND_LINE
                    8 -> OUT_OF_MEMORY
                    255 -> USER_STOPPED
                    else -> FATAL
                }
            }
        }
    }
}

/** 失败原因；label 为埋点取值。 */
enum class ArchiveFailureReason {
    WRONG_PASSWORD, DATA_ERROR, CRC_ERROR, INCOMPLETE, UNSUPPORTED, NO_SPACE, ACCESS_DENIED, FILE_MISSING, UNKNOWN;

    /**
     * Lowercases the enum name with Locale.ROOT so the value does not change with the device
     * language: NO_SPACE gives "no_space".
     */
    val label: String get() = name.lowercase(Locale.ROOT)

    companion object {
        /** 按 7-Zip 错误文本归类，不区分大小写。 */
        fun classify(text: String): ArchiveFailureReason {
            val t = text.lowercase(Locale.ROOT)
            // The first matching branch wins, so order matters. For example, "CRC Failed in
            // encrypted file. Wrong password?" hits "encrypted" first and gives WRONG_PASSWORD,
            // not CRC_ERROR. Likewise, any text containing "access" gives ACCESS_DENIED before the
            // "cannot find" check is reached.
            return when {
                "password" in t || "encrypted" in t -> WRONG_PASSWORD
                "crc" in t || "checksum" in t -> CRC_ERROR
                "unexpected end" in t || "truncated" in t || "missing volume" in t -> INCOMPLETE
                "data error" in t || "headers error" in t -> DATA_ERROR
                "can not open the file as archive" in t || "unsupported" in t -> UNSUPPORTED
                "no space" in t || "disk full" in t -> NO_SPACE
                "access" in t || "permission" in t -> ACCESS_DENIED
                "cannot find" in t || "not find" in t -> FILE_MISSING
                else -> UNKNOWN
            }
        }
    }
}
