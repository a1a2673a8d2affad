/*
 * A name not taken yet: the base itself, else "base(1)", "base(2)" ...
 */
package shared

object FileNames {
    fun uniqueName(base: String, taken: (String) -> Boolean): String =
        generateSequence(0) { it + 1 }.map { if (it == 0) base else "$base($it)" }.first { !taken(it) }
}
