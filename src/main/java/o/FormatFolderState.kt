/*
 * What the format-conversion folder screen shares with whoever opens it: the folder to convert
 * (FormatState), whether a conversion session is open (SessionRegistry), and its bar colours.
 */
package o

import android.app.Activity
import shared.SystemBarUtils

/** 待转换的文件夹：由打开格式转换页的一方写入，页面关闭时清空。 */
object FormatState {
    @JvmField var pendingId: Long = 0L
    @JvmField var pendingPath: String = ""
}

class SessionRegistry private constructor() {
    /** 格式转换页打开期间为 true。 */
    @Volatile var active = false

    companion object {
        private val instance = SessionRegistry()

        @JvmStatic
        fun getInstance(): SessionRegistry = instance
    }
}

object SystemBarStyler {
    fun apply(activity: Activity, navColorArgb: Int, statusColorArgb: Int) =
        SystemBarUtils.setup(activity, statusColorArgb, navColorArgb, false, false)
}
