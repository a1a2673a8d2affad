/*
 * Tells whether the device has a network connection now.
 */
package o

import android.content.Context
import android.net.ConnectivityManager

object StorageLocator {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
