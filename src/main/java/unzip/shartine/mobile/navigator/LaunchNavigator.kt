/*
 * The launch screen's navigator: tells whether the agreement has been accepted. The int is the
 * variant the graph builds it with.
 */
package unzip.shartine.mobile.navigator

import common.AgreementStore

class LaunchNavigator(private val variant: Int) {

    fun getSplashConfig(): SplashConfig = SplashConfig(AgreementStore.isAgreed())

    class SplashConfig(private val accepted: Boolean) {
        fun isAccepted(): Boolean = accepted
    }
}
