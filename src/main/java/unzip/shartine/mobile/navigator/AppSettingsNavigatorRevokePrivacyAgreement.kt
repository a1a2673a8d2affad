/*
 * Only clears the file index; callers never see whether that worked.
 */
package unzip.shartine.mobile.navigator

/**
 * Clears the file index; failures are ignored.
 */
internal suspend fun AppSettingsNavigator.revokePrivacyAgreement() {
    runCatching {
        fileIndex.clearIndex()
    }
}
