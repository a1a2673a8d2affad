package unzip.shartine.mobile.compressor.zipperfile.bean

import android.graphics.drawable.Drawable

/** Label and icon of an APK file. */
data class AppInfoBean(val appName: String?, val icon: Drawable?)
