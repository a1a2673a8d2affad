/*
 * A screen hosting the bottom tab bar: tabs hide it while they are in a selection mode.
 */
package o

interface BottomNavHost {
    fun setBottomNavVisible(visible: Boolean)
}
