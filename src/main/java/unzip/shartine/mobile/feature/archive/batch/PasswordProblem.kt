/*
 * Decides whether an archive may need a password: formats known not to support encryption are
 * cleared by name alone, and anything else, including unrecognised names, is inspected as a zip.
 */
package unzip.shartine.mobile.feature.archive.batch

import java.io.File
import common.ArchiveTypeRegistry
import shared.PathNames
import shared.ZipInspector
import unzip.shartine.mobile.feature.archive.ZipEncryption

internal suspend fun hasPasswordProblem(path: String): Boolean {
    val format = ArchiveTypeRegistry.lookup(PathNames.fileName(path))?.format
    if (format != null && !format.supportsEncryption) return false
    val encryption = ZipInspector.encryptionOf(File(path))
    return encryption != ZipEncryption.NOT_ENCRYPTED
}
