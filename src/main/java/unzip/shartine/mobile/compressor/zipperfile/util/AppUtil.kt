/*
 * Stateless helper object whose functions each work on their own, with no shared state and no
 * required call order. It converts between dp, px and sp using the context's display metrics. It
 * queries the PackageManager for this app's version, label and signing-certificate SHA-1
 * fingerprint. It also parses APK archive files for their label, icon and installed status, trims
 * path strings around ".apk" and "data", and reads the device serial number depending on API level
 * and permission.
 */
package unzip.shartine.mobile.compressor.zipperfile.util

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlin.jvm.JvmStatic
import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.compressor.zipperfile.bean.AppInfoBean

object AppUtil {
    /**
     * Convert dp values to pixel values
     *
     * @param context Context
     * @param dpValue dp value
     * @return px value
     */
    fun dip2px(context: Context, dpValue: Float): Float {
        // No rounding is applied, so fractions survive; at density 2.0, 10.5dp gives 21.0px.
        return dpValue * context.resources.displayMetrics.density
    }

    /**
     * pixel value to dp
     *
     * @param context Context
     * @param pxValue px value
     * @return dp value
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest integer; 25px at
        // density 2.0 gives 12.5 + 0.5 = 13.
        return (pxValue / scale + 0.5f).toInt()
    }

    fun dip2sp(context: Context, dpValue: Float): Float {
        // Uses scaledDensity, which includes the user's font scale, then rounds like px2dip but
        // returns a whole-number Float; 10 at 1.5 gives 15.5, truncated to 15.0.
        return (dpValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
            .toFloat()
    }

    /**
     * Get the height of the status bar
     * @return status bar height
     */
    fun getStatusBarHeight(context: Context): Int {
        var height = 0
        // The framework dimen is looked up by name, and an id of 0 means not found, so the height
        // stays 0.
        val resourceId: Int = 
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            height = context.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * Determine if the app is running in the foreground
     * @param context Context
     * @return Whether in the foreground state
     */
    fun isRunning(context: Context): Boolean {
        val packageName = context.packageName
        val activityManager: ActivityManager = 
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated as not being in the foreground.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // Only the process whose name equals the package name counts, so secondary processes
            // with suffixed names never match.
            if (appProcess.processName == packageName && appProcess.importance
                == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Returns whether an app can be opened with a given package name.
     *
     * @param packageName The name of the package.
     * @return `true`: yes<br></br>`false`: no
     */
    fun haveLaunchAppIntent(context: Context, packageName: String?): Boolean {
        // A null or whitespace-only name short-circuits to false before any launch-intent lookup.
        return !StringUtils.isSpace(packageName) && IntentUtils.getLaunchAppIntent(packageName) != null
    }

    /**
     * Determine if the sdcard is normal
     */
    val isMounted: Boolean
        get() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    @JvmStatic
    fun getAppVersionName(context: Context): String {
        var versionName: String
        try { // ---get the package info---
            val pm: PackageManager = context.packageManager
            // Flags of 0 are enough here because only the version name is read.
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName.orEmpty()
            // A null or empty version name, as well as a name-not-found failure, all end up as an
            // empty string.
            return if (!TextUtils.isEmpty(versionName)) {
                versionName
            } else {
                ""
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun getAppAppName(context: Context): String {
        var appName: String = ""
        try {
            val pm: PackageManager = context.packageManager
            val applicationInfo: ApplicationInfo = 
                pm.getApplicationInfo(context.packageName, 0)
            // The label is resolved through the PackageManager and then converted to a plain
            // String.
            appName = pm.getApplicationLabel(applicationInfo).toString()
            return if (!TextUtils.isEmpty(appName)) {
                appName
            } else {
                ""
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appName
    }

    /**
     * Attempt to get the SHA1 fingerprint of the application's signature
     */
    fun getAppSignSha1(context: Context): String? {
        var result: String? = null
        try {
            val info: PackageInfo = 
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Only the first signature is used; any failure, including a null signature array, is
            // caught below and yields null.
            val cert: ByteArray = info.signatures!![0].toByteArray()
            val certFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
            val x509Cert: X509Certificate = 
                certFactory.generateCertificate(ByteArrayInputStream(cert)) as X509Certificate
            val md: MessageDigest = MessageDigest.getInstance("SHA1")
            // The hash covers the whole encoded certificate, not only its key, and gives 20 bytes.
            val publicKey: ByteArray = md.digest(x509Cert.encoded)
            // Twenty bytes become 20 upper-case hex pairs joined by colons, 59 characters such as
            // "AB:0C:…".
            result = byte2HexFormatted(publicKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun byte2HexFormatted(arr: ByteArray): String {
        val str: StringBuilder = StringBuilder(arr.size * 2)
        for (i in arr.indices) {
            // Negative bytes sign-extend, so -1 becomes "ffffffff" and is cut to "ff" below; 10
            // becomes "a" and is padded to "0a".
            var h: String = Integer.toHexString(arr[i].toInt())
            val l: Int = h.length
            if (l == 1) h = "0$h"
            if (l > 2) h = h.substring(l - 2, l)
            str.append(h.uppercase())
            // Colons go only between bytes, never after the last one.
            if (i < (arr.size - 1)) str.append(':')
        }
        return str.toString()
    }


    fun filterPath(path: String?): String? {
        var path: String? = path
        // Everything after the first ".apk" is dropped; "/x/base.apk.tmp" becomes "/x/base.apk",
        // and null passes through unchanged.
        if (path != null && path.contains(".apk")) {
            path = path.substring(0, path.indexOf(".apk")) + ".apk"
        }
        return path
    }

    /**
     * @return Serial number
     */
    val serialNumber: String?
        get() {
            // Below Android O the static field is returned without any permission check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return Build.SERIAL
            }
            // From Android O on, reading the serial needs READ_PHONE_STATE; without it a fixed
            // literal is returned instead.
            if (ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return "hahauser1234567890sample"
            }
            // If getSerial throws, the code falls back to the static field.
            try {
                return Build.getSerial()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return Build.SERIAL
        }


    fun filterPath2(path: String?): String? {
        var path: String? = path
        if (path != null) {
            // For paths containing ".apk", everything from the last "/" onward is removed, leaving
            // the parent directory; "/a/b/c.apk" becomes "/a/b".
            if (path.contains(".apk")) {
                path = path.substring(0, path.lastIndexOf("/"))
            }
        }
        return path
    }

    fun filterPrefix(path: String?): String? {
        var path: String? = path
        if (path != null) {
            // Only the text after the last "data" is kept, with 4 being its length; "/data/app/x"
            // becomes "/app/x". Paths without "data" are returned as they are.
            if (path.contains("data")) {
                path = path.substring(path.lastIndexOf("data") + 4)
            }
        }
        return path
    }

    /**
     * Determine if the current SDK version number is higher than 29
     */
    fun isOverAndroidSdk29(): Boolean =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    fun backUserId(userId: Long): String {
        // Adds a fixed offset before formatting, so 42 becomes "100042".
        val playUserId: Long = 100000L + userId
        return playUserId.toString()
    }

    /**
     * @param absPath
     * @return app name and icon
     */
    fun getApkInfo(absPath: String, context: Context): AppInfoBean {
        val pm = context.packageManager
        // The archive file is parsed without installing it, and the result is null when the file
        // cannot be read as a package.
        val pkgInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES)
        LogUtils.w("devuser123", "path =$absPath ， pkgInfo = $pkgInfo")
        return if (pkgInfo != null) {
            val appInfo: ApplicationInfo = pkgInfo.applicationInfo!!


            // Pointing both source dirs at the archive lets the label and icon resources be loaded
            // from that file.
            appInfo.sourceDir = absPath
            appInfo.publicSourceDir = absPath
            val appName = pm.getApplicationLabel(appInfo).toString()
            // PackageName
            val packageName: String = appInfo.packageName
            val versioncode = pkgInfo.versionName
            val icon: Drawable = appInfo.loadIcon(pm)

            LogUtils.w(
                "devuser123",
                String.format(
                    "PkgInfo: %s", String.format(
                        "PackageName:%s, Vesion: %s, AppName: %s",
                        packageName, versioncode, appName
                    )
                )
            )

            AppInfoBean(appName, icon)
        } else {
            // An archive that cannot be parsed yields an empty name and a null icon.
            AppInfoBean("", null)
        }
    }

    /**
     * @return existence
     */
    fun checkApkExist(absPath: String, context: Context): Boolean {
        val pm = context.packageManager
        // The archive is parsed the same way as in getApkInfo, to read its package name.
        val pkgInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES)
        LogUtils.w("devuser123", "path =$absPath ， pkgInfo = $pkgInfo")
        if (pkgInfo != null) {
            val appInfo: ApplicationInfo = pkgInfo.applicationInfo!!


            appInfo.sourceDir = absPath
            appInfo.publicSourceDir = absPath
            // PackageName
            val packageName: String = appInfo.packageName
            if (!TextUtils.isEmpty(packageName)) {

                try {
                    // The package name taken from the archive is checked against the device;
                    // MATCH_UNINSTALLED_PACKAGES also matches packages that were uninstalled while
                    // their data was kept.
                    val ai = context.packageManager
                        .getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                    Log.d("tag", ai.toString())
                    return true
                } catch (ex: PackageManager.NameNotFoundException) {
                    Log.d("tag", ex.toString())
                    return false
                }
            }
        }
        // An unparsable archive or an empty package name also yields false.
        return false
    }
}
