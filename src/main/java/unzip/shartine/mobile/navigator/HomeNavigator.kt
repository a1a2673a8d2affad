/*
 * The main tabs' navigator, as the graph builds it for MainActivity, the home and tools tabs and
 * the slim flow: the file catalog they refresh, the account whose state is brought up to date
 * whenever the tabs come back to the front, the app events and the work scheduler.
 */
package unzip.shartine.mobile.navigator

import common.FileCatalogRepository
import shared.AccountRepository
import shared.AppEvents
import unzip.shartine.mobile.work.WorkScheduler

class HomeNavigator(
    val repository: FileCatalogRepository,
    val accountRepository: AccountRepository,
    val appEvents: AppEvents,
    val workScheduler: WorkScheduler,
) {
    /** Reloads the signed-in user's data (VIP state, quota) from the server. */
    suspend fun syncOnResume() {
        if (accountRepository.isLoggedIn()) accountRepository.refreshUserInfo()
    }
}

typealias AppNavigator2 = HomeNavigator
