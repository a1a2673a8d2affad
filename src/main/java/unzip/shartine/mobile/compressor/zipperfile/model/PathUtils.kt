/*
 * Lazily builds a single PathUtils that creates four working folders at the root of external
 * storage and records their absolute paths. The companion getters expose those paths as non-null
 * strings. If storage was not mounted when the instance was built, the paths stay null and each
 * getter throws. Because the instance is then reused, the folders are never retried. The companion
 * also classifies audio paths by their extension.
 */
package unzip.shartine.mobile.compressor.zipperfile.model

import java.io.File

class PathUtils private constructor() {
    var l7ZipDir: String? = null
        private set
    var un7zipDir: String? = null
        private set
    var exportDir: String? = null
        private set
    var tempDir: String? = null
        private set

    companion object {
        private var instance: PathUtils? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        private fun createUtil(): PathUtils {
            if (instance == null)
                instance = PathUtils()
            return instance!!
        }

        fun getl7ZipDir(): String = PathUtils.createUtil().l7ZipDir!!

        val un7zipDir: String
            get() = PathUtils.createUtil().un7zipDir!!

        val exportDir: String
            get() = PathUtils.createUtil().exportDir!!

        val tempDir: String
            get() = PathUtils.createUtil().tempDir!!


        fun isTencentAudioFile(path: String): Boolean {
            //原文件名
            val file = File(path)
            val oldName = file.name
            // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and
            // substring(0) keeps the whole name, so a file named just amr returns true. Matching
            // is case-sensitive.
            val type = oldName.substring(oldName.lastIndexOf(".") + 1)
            return type == "slk" || type == "amr"
        }
    }

    init {
        if (android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
            val externalStorageDirectory = android.os.Environment.getExternalStorageDirectory()

            // mkdirs runs only when the folder is missing, and the path is recorded whether or not
            // creation succeeded.
            var file = File(externalStorageDirectory, "7zip")
            if (!file.exists()) {
                file.mkdirs()
            }
            l7ZipDir = file.absolutePath


            file = File(externalStorageDirectory, "7unzip")
            if (!file.exists()) {
                file.mkdirs()
            }
            un7zipDir = file.absolutePath


            file = File(externalStorageDirectory, "rai")
            if (!file.exists()) {
                file.mkdirs()
            }
            exportDir = file.absolutePath


            file = File(externalStorageDirectory, "temp1")
            if (!file.exists()) {
                file.mkdirs()
            }
            tempDir = file.absolutePath

        }
    }
}
