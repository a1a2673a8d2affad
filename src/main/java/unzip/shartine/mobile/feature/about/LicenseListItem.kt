/*
 * Composes one license row and a divider for a lazy-list index, casting the item to
 * LicenseComponent, which throws for any other type.
 */
package unzip.shartine.mobile.feature.about

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import core.ComponentToggle
import core.LicenseComponent
import core.MutableStateHolder

class LicenseListItem(
    private val items: List<*>,
    private val openIndex: MutableStateHolder,
    private val components: List<*>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val component = items[index] as LicenseComponent
        // Remembered per holder, list and component, so recomposition reuses the same toggle.
        val onToggle = remember(openIndex, components, component) {
            ComponentToggle(components, 1, component, openIndex)
        }
        LicenseRow(component, onToggle)
        HorizontalDivider()
    }
}
