/*
 * Answer of the user refresh asked for after a blocked start: a user who is VIP now starts the
 * batch again; anyone else is told the free uses are gone.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.widget.Toast

internal class BatchAccessCallback(
    private val receiver: BatchExtractActivity,
) : (Boolean) -> Unit {
    override fun invoke(isVip: Boolean) {
        if (isVip) receiver.start(fromSettings = false)
        else Toast.makeText(receiver, "今日免费次数已用完，开通会员后可继续解压", Toast.LENGTH_SHORT).show()
    }
}
