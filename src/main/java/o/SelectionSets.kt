/*
 * Select-all as a toggle: when every listed id is selected they are all dropped, otherwise they
 * are all added. o.r00 is the same helper under its shrunk name.
 */
package o

object SelectionSets {
    fun toggled(selected: Set<Long>, ids: Collection<Long>): Set<Long> =
        if (ids.isNotEmpty() && selected.containsAll(ids)) selected - ids.toSet() else selected + ids
}
