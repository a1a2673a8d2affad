/*
 * Tells whether the device has a network connection now, and gives the application.
 */
package o

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

object StorageLocator {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    fun isNetworkAvailable(context: Context): Boolean = isConnected(context)

    fun app(): Application = com.blankj.utilcode.util.Utils.getApp()
}
