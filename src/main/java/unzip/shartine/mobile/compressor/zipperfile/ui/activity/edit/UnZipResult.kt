package unzip.shartine.mobile.compressor.zipperfile.ui.activity.edit

import java.io.Serializable

/**
 * Serializable, so values can travel in an Intent extra or Bundle.
 */
enum class UnZipResult : Serializable{
    //未开始
    UNZIP_NOT_START,
    //解压缩，需要密码
    HAVE_PASSWORD,
    //解压缩，不需要密码
    NOT_PASSWORD
}
