/*
 * Exposes integer addition through the two-argument PQ interface: the untyped invoke narrows both
 * arguments to Int and passes them to the typed one.
 */
package unzip.shartine.mobile.feature.archive

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to Int.plus used when folding the in-use counters.
internal object ArchiveFilesInUseHoldPlus : FunctionReferenceImpl(2, java.lang.Integer.TYPE,
    "plus",
    "plus(I)I",0), Function2<Any?, Any?, Any?> {

    override operator fun invoke(p0: Any?, p1: Any?): Any? {
        return invoke((p0 as Number).toInt(), (p1 as Number).toInt())
    }

    operator fun invoke(p0: Int, p1: Int): Int {
        // Plain Int addition, so a sum past Int.MAX_VALUE wraps to a negative value.
        return p0 + p1
    }
}
