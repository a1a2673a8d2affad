/*
 * Only clears the file index; callers never see whether that worked.
 */
package unzip.shartine.mobile.navigator

import unzip.shartine.mobile.core.filescan.index.clear

/**
 * Clears the file index; failures are ignored.
 */
internal suspend fun AppSettingsNavigator.revokePrivacyAgreement() {
    runCatching {
        fileIndex.clear()
    }
}
