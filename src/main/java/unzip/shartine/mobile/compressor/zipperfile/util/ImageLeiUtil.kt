/*
 * Classifies file names and paths by media type, document type, chat-app folder and archive
 * layout, and checks whether a content URI decodes as an image. Most checks are plain string tests
 * on a path's suffix or contents. The archive checks combine the suffix list rar_file2 with the
 * split-volume patterns from FileFormat, and isSplitFirstPart builds on isSplitZipFile. The object
 * holds no state, so its methods can be called in any order.
 */
package unzip.shartine.mobile.compressor.zipperfile.util

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.util.Log
import com.qiyukf.module.zip4j.util.FileUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import unzip.shartine.mobile.base.App
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.docSuffix
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.rar_file2
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.z_7z_001
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.z_rar_001
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.z_z_001
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_001
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_file
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_file2
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_file_reg
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_file_reg2
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_file_reg3
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_part_01
import unzip.shartine.mobile.compressor.zipperfile.callback.FileFormat.zip_part_1

object ImageLeiUtil {
   

    /**
     * Tests for a substring, not a suffix, and case matters: "a.png" and "a.png.bak" give true,
     * but "A.PNG" gives false.
     */
    fun isImage(name: String): Boolean = name.contains(".jpg") ||
        name.contains(".jpeg") ||
        name.contains(".png") ||
        name.contains(".gif") ||
        name.contains(".webp") ||
        name.contains(".bmp")



    /**
     * Returns the name unchanged when it contains a listed video extension anywhere; otherwise it
     * appends ".mp4", so "clip" becomes "clip.mp4" while "clip.mkv" stays as it is.
     */
    fun getVideoName(imageInfo: DocFileInfo): String = when {
            imageInfo.name.contains(".avi") ||
                imageInfo.name.contains(".mp4") ||
                imageInfo.name.contains(".3gp") ||
                imageInfo.name.contains(".rm") ||
                imageInfo.name.contains(".rmvb") ||
                imageInfo.name.contains(".flv") ||
                imageInfo.name.contains(".wmv") ||
                imageInfo.name.contains(".mkv") ||
                //每种视频格式根据实际项目再加入
                imageInfo.name.contains(".f4v") ||
                imageInfo.name.contains(".vob") ||
                imageInfo.name.contains(".mpeg") -> {
                imageInfo.name
            }
            else -> {
                imageInfo.name + ".mp4"
            }
        }


    //是否是微信文件夹.
    fun isWechatFile(path: String): Boolean {
        // Both sides are lowercased with Locale.ROOT, so the match ignores case and does not
        // depend on the device locale.
        if (path.lowercase(Locale.ROOT).contains("WeiXin".lowercase(Locale.ROOT))) {
            return true
        }
        if (path.lowercase(Locale.ROOT).contains("tencent".lowercase(Locale.ROOT))) {
            return true
        }
        if (path.lowercase(Locale.ROOT).contains("MicroMsg".lowercase(Locale.ROOT))) {
            return true
        }

        return false
    }

    //是否是QQ路径.
    fun isQQFile(path: String): Boolean {
        if (path.lowercase(Locale.ROOT).contains("QQ".lowercase(Locale.ROOT))) {
            return true
        }
        // A path containing "tencent" makes both this check and isWechatFile return true, so these
        // checks alone cannot tell the two apart.
        if (path.lowercase(Locale.ROOT).contains("tencent".lowercase(Locale.ROOT))) {
            return true
        }


        return false
    }


//是否是视频.
    fun isVideo(path: String): Boolean {
        // Matches the suffix with case intact, so "movie.MP4" gives false.
        val value =
            path.endsWith(".3gp") ||
                //根据需求进行删除自己需要的.
                path.endsWith(".mp4") ||
                path.endsWith(".mkv") ||
                path.endsWith(".avi") ||
                path.endsWith(".mov") ||
                path.endsWith(".webm") ||
                path.endsWith(".f4v") ||
                path.endsWith(".m4v") ||
                path.endsWith(".mpeg") ||
                path.endsWith(".mpg") ||
                path.endsWith(".asf")

        // Logs the result at warning level on every call.
        Log.w("devlog", "isVideo value =$value")

        return value
    }

    fun isAudio(path: String): Boolean {
        return path.endsWith(".amr") ||  //微信语音,QQ语音,电话.
            path.endsWith(".slk") ||  //手机QQ
            path.endsWith(".mp3") ||
            path.endsWith(".m4a") ||
            path.endsWith(".ogg") ||
            path.endsWith(".wav") ||
            path.endsWith(".flac") ||
            path.endsWith(".aac") ||
            path.endsWith(".opus") ||
            path.endsWith(".awb") //Nokia语音
    }

    /**
     * True when the path ends with any suffix in docSuffix; failing that, it checks the whole path
     * against four split-archive patterns.
     */
    fun isDocFile(path: String): Boolean {
        var isDoc = false
        for (suffix in docSuffix) {
            if (path.endsWith(suffix)) {
                isDoc = true
            }
        }
        if (!isDoc) {
            // String.matches must cover the whole path, not just part of it. Unlike isZipFile,
            // this check does not try zip_file_reg3.
            if (path.matches(zip_file.toRegex()) || path.matches(zip_file2.toRegex()) || path.matches(
                    zip_file_reg.toRegex()
                ) || path.matches(zip_file_reg2.toRegex())
            ) {
                isDoc = true
            }
        }
        return isDoc
    }
    /**
     * Checks only the rar_file2 suffixes, without the split-volume patterns that isZipFile adds.
     */
    fun isZipFileNotSplit(path: String): Boolean {
        var isRar = false
        for (suffix in rar_file2) {
            if (path.endsWith(suffix)) {
                isRar = true
            }
        }

        return isRar
    }

    /**
     * Works like isZipFileNotSplit(path) || isSplitZipFile(path): it checks the suffix list first,
     * then the five whole-path patterns.
     */
    fun isZipFile(path: String): Boolean {
        var isRar = false
        for (suffix in rar_file2) {
            if (path.endsWith(suffix)) {
                isRar = true
            }
        }
        if (!isRar) {
            if (path.matches(zip_file.toRegex()) || path.matches(zip_file2.toRegex()) || path.matches(
                    zip_file_reg.toRegex()
                ) || path.matches(zip_file_reg2.toRegex()) || path.matches(zip_file_reg3.toRegex())
            ) {
                isRar = true
            }
        }


        return isRar
    }


    /**
     * True only when the whole path matches one of the five split-volume patterns; each regex is
     * compiled again on every call.
     */
    fun isSplitZipFile(path: String): Boolean {
        
        if (path.matches(zip_file.toRegex()) || path.matches(zip_file2.toRegex()) || path.matches(
                zip_file_reg.toRegex()
            ) || path.matches(zip_file_reg2.toRegex()) || path.matches(zip_file_reg3.toRegex())
        ) {
            return true
        }

        return false
    }
    
    fun isSplitFirstPart(path: String): Boolean {
        // A path must pass isSplitZipFile and also end with one of the six first-volume suffixes,
        // so a matching suffix alone is not enough.
        return isSplitZipFile(path)&&(path.endsWith(zip_001) ||  path.endsWith(z_7z_001) || path.endsWith(z_z_001) ||  path.endsWith(zip_part_01) ||  path.endsWith(zip_part_1) || path.endsWith(z_rar_001) )
    }

    /**
     * An empty constraint accepts every path; otherwise the result is true as soon as one entry is
     * found as a substring of path.
     */
    fun isAccordConstraint(path:String,constraint:Array<out String>,isFilter:Boolean=false):Boolean{
        if (constraint.isEmpty()){
            return true
        }
        constraint.forEach {
            if (path.contains(it)){
                return true
            }
        }
        return false
    }
    
    
     /**
      * Returns true only when BitmapFactory reads image dimensions from the URI; any exception
      * while opening or decoding leaves the result false.
      */
     fun checkImage(uri: Uri?): Boolean {
        var result = false
         try {
            val options = BitmapFactory.Options()
            // Decodes only the header, so outWidth and outHeight are filled in without allocating
            // pixel memory.
            options.inJustDecodeBounds = true
            val parcelFileDescriptor = openFileDescriptor(uri)
            // use closes the descriptor after decoding, even when decoding throws.
            parcelFileDescriptor.use { BitmapFactory.decodeFileDescriptor(it?.fileDescriptor, null, options) }
            // BitmapFactory sets outWidth to -1 when the data cannot be decoded.
            result = options.outWidth != -1
        } catch (ignored: Exception) {
        }
        return result
    }
    
    
    /**
     * Opens the URI read-only by default through the app-wide content resolver. A null URI returns
     * null without touching the resolver, and FileNotFoundException is passed on to the caller.
     */
    @Throws(FileNotFoundException::class)
    private fun openFileDescriptor(
        uri: Uri?,
        mode: String = "r",
        cancellationSignal: CancellationSignal? = null
    ): ParcelFileDescriptor? {
        return App.instance.contentResolver.openFileDescriptor(uri ?: return null, mode, cancellationSignal)
    }
    
   /**
    * Builds the path for a split volume from the canonical output folder, the source file's name
    * and the counter extension that zip4j's FileUtils derives from index; canonicalPath may throw
    * IOException.
    */
   @Throws(IOException::class)
   fun getFileNameFor7ZipSplitIndex(
        sourceFile: File,
        outputFolder: File,
        index: Int
    ): File {
        return File(outputFolder.canonicalPath + File.separator +
                sourceFile.name + FileUtils.getNextNumberedSplitFileCounterAsExtension(index)
        )
    }
    

   


}
