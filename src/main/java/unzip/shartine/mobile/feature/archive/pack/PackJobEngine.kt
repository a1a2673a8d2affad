/*
 * Defines a private IOException subtype carrying a PackErrorCode with its message.
 */
package unzip.shartine.mobile.feature.archive.pack

import java.io.IOException

internal class PackJobEngine {
    /**
     * Any catch of IOException also catches this, keeping its code.
     */
    private class StageFailure(
        val code: PackErrorCode,
        message: String,
    ) : IOException(message)
}
