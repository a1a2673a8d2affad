/*
 * Builds the license text on Contexts.background, then writes it to the ProduceStateScope value
 * after withContext returns, so the state only ever receives the finished string.
 */
package unzip.shartine.mobile.feature.about

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import core.Contexts
import core.LicenseComponent
import kotlinx.coroutines.withContext

internal class LicenseTextProducer(
    private val context: Context,
    private val component: LicenseComponent
) {
    suspend fun produce(scope: ProduceStateScope<String>) {
        val text = withContext(Contexts.background) {
            LicenseTextLoader(context, component).load()
        }
        scope.value = text
    }
}
