/*
 * Reads each Uri in order and keeps only the non-null results, with no cancellation checks or
 * progress updates.
 */
package unzip.shartine.mobile.feature.archive.external

import android.net.Uri
import o.ReceivedFile
import o.UriReader

internal class ImportRead(
    private val uris: List<Uri>,
    private val reader: UriReader,
) {
    fun run(): List<ReceivedFile> = uris.mapNotNull(reader::read)
}
