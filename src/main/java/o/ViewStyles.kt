/*
 * Gives a view a rounded background of one color at the given alpha (0-255), the radius in dp.
 */
package o

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils

object ViewStyles {
    fun applyRounded(view: View, alpha: Int, radiusDp: Float, color: Int) {
        view.background = GradientDrawable().apply {
            setColor(ColorUtils.setAlphaComponent(color, alpha))
            cornerRadius = radiusDp * view.resources.displayMetrics.density
        }
    }
}
