/*
 * Draws the failed-file card for the list item at index p2, after combining the p4 bits with
 * checks on p1 and p2 to decide whether the item can be skipped.
 */
package unzip.shartine.mobile.feature.archive

import androidx.compose.runtime.d
import kotlin.jvm.internal.Lambda
import o.FailedFileCardKt
import o.FailedFileEntry
import o.TQ
import o.mW0
import o.o40
import o.wr

class FailedFilesItemContent(
    private val items: List<Any?>,
) : Lambda(4),
    TQ {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any {
        invoke(p1 as o40, (p2 as Number).toInt(), p3 as wr, (p4 as Number).toInt())
        return mW0.a
    }

    operator fun invoke(
        p1: o40,
        p2: Int,
        p3: wr,
        p4: Int,
    ) {
        var i: Int
        val d3: d = p3 as d
        // When p4 and 6 is zero, bit 4 or bit 2 is set from d3.f(p1); for example, p4=0 with f
        // true gives i=4.
        if ((p4 and 6) == 0) {
            val i2: Int = if (d3.f(p1)) 4 else 2
            i = i2 or p4
        } else {
            i = p4
        }
        // Skip the item when neither the scope nor the index changed.
        if ((if ((p4 and 48) == 0) {
                i or (if (d3.d(p2)) 32 else 16)
            } else {
                i
            } and 147) == 146) {
            if (d3.x()) {
                d3.L()
                return
            }
        }
        // An item that is not a FailedFileEntry throws ClassCastException.
        val entry = items[p2] as FailedFileEntry
        d3.R(-1976342034)
        FailedFileCardKt.FailedFileCard(entry, d3, 0)
        d3.p(false)
    }
}
