/*
 * Registers a broadcast receiver with the export flag that API 33 asks for (ContextCompat picks
 * the platform call for the running API level); ReceiverCompat33 is the name the API 33 branch uses.
 */
package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.core.content.ContextCompat

object ReceiverCompat {
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, permission: String?, scheduler: Handler?, flags: Int): Intent? =
        ContextCompat.registerReceiver(context, receiver, filter, permission, scheduler, flags)
}

typealias ReceiverCompat33 = ReceiverCompat
