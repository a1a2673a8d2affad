/*
 * A payment channel's payer: runs the channel's pay flow for an order and reports the result. The
 * VIP purchase screen holds one per channel.
 */
package o

import android.app.Activity
import unzip.shartine.mobile.core.pay.internal.PayResult

interface Payer {
    suspend fun pay(activity: Activity, order: PayOrder): PayResult
}
