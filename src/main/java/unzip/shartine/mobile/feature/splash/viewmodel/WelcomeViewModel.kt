/*
 * The splash screen's view model: records the accepted agreement and loads the server's app
 * configuration before the main screen opens. A failed load leaves the stored switches as they are.
 */
package unzip.shartine.mobile.feature.splash.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import common.AgreementStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import unzip.shartine.mobile.core.data.internal.AppConfigRepository

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appConfigRepository: AppConfigRepository,
) : ViewModel() {

    suspend fun loadConfig() {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        appConfigRepository.refreshAppConfig(context.packageName, "yingyongbao", version)
    }

    fun onAgreementAccepted() {
        AgreementStore.setAgreed(true)
    }
}
