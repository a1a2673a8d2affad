/*
 * Accepts the names of installable packages (.apk, .xapk, .apks) for the APK import.
 */
package o

import unzip.shartine.mobile.core.filescan.index.FileKind

object ApkFilter {
    fun accepts(name: String): Boolean = FileKind.of(name) == FileKind.APK
}
