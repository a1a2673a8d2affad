/*
 * A link inside a text: drawn in the given color without underline, and runs the action when tapped.
 */
package common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickSpan(private val action: () -> Unit, private val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) = action()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
