/*
 * The account flow's navigator: where a screen sends the user to become a VIP. The graph builds it
 * with a variant number (1 for the account screens and the slim flow, 2 for the format folder).
 */
package shared

import android.content.Context
import android.content.Intent

class FlowNavigator(val variant: Int) {
    /** Opens the VIP purchase screen. */
    fun openVip(context: Context) {
        context.startActivity(Intent().setClassName(context, "unzip.shartine.mobile.feature.account.ComboActivity"))
    }
}
