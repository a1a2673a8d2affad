/*
 * Runs the callback only when the status equals UnsupportedStatus, and does nothing for any other
 * status.
 */
package unzip.shartine.mobile.feature.archive.preview

import o.PreviewStatus
import o.UnsupportedStatus

internal suspend fun checkUnsupported(status: PreviewStatus, onUnsupported: Function0<Unit>) {
    if (status == UnsupportedStatus) {
        onUnsupported
            .invoke()}
}
