/*
 * Reads a zip's central directory (zip4j) to tell whether its entries are encrypted; a file that
 * is no readable zip answers UNKNOWN.
 */
package shared

import java.io.File
import net.lingala.zip4j.core.ZipFile
import unzip.shartine.mobile.feature.archive.ZipEncryption

object ZipInspector {
    fun encryptionOf(file: File): ZipEncryption = runCatching {
        val zip = ZipFile(file)
        when {
            !zip.isValidZipFile -> ZipEncryption.UNKNOWN
            zip.isEncrypted -> ZipEncryption.ENCRYPTED
            else -> ZipEncryption.NOT_ENCRYPTED
        }
    }.getOrDefault(ZipEncryption.UNKNOWN)
}
