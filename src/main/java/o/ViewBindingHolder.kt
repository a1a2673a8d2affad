/*
 * The main tab host's view binding: the inflated root and its bottom bar view. The int is the
 * variant the shrunk binding class was merged under.
 */
package o

import android.view.View
import androidx.viewbinding.ViewBinding

class ViewBindingHolder(private val root: View, val kind: Int, val child: View) : ViewBinding {
    override fun getRoot(): View = root
}
