/*
 * Sorts a list of DocFileInfo entries into file-type groups by testing each entry's path, one
 * method per group. Every method walks a snapshot of the input in order and returns a new
 * ArrayList holding the entries whose path matches. Images, videos, audio and documents are
 * recognised by GlobalAllLivedata and ImageLeiUtil. The other groups are recognised here by
 * case-sensitive suffix tests. Some methods read imgUri.path for Uri-backed entries, while others
 * always read imgPath.
 */
package unzip.shartine.mobile.compressor.zipperfile.model

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.livedata.all.GlobalAllLivedata
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil

object ZipDataManager {
    /**
     * 获取图片信息
     */
    @Synchronized
    @JvmStatic
    fun getPhotoInfo(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        // toTypedArray copies the list before iterating, so the loop runs over a fixed snapshot of
        // the entries rather than the caller's live list.
        for(bean in infoList.toTypedArray()){
            val path=bean.imgPath
            // Image detection is delegated to GlobalAllLivedata.isImage, which is given the raw
            // imgPath even when the entry is Uri-backed.
            if(GlobalAllLivedata.isImage(path)){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取视频信息
     */
    @Synchronized
    @JvmStatic
    fun getVideoInfo(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        // Same filter shape as getPhotoInfo, with ImageLeiUtil.isVideo as the test, so matched
        // entries keep their input order.
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=bean.imgPath
            if(ImageLeiUtil.isVideo(path)){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取音频信息
     */
    @Synchronized
    @JvmStatic
    fun getAudioInfo(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        // Entries are kept when ImageLeiUtil.isAudio accepts their imgPath. An empty input gives
        // an empty list.
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=bean.imgPath
            if(ImageLeiUtil.isAudio(path)){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取文档信息
     */
    @Synchronized
    @JvmStatic
    fun getDocInfo(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=bean.imgPath
            // Document detection is delegated to ImageLeiUtil.isDocFile, and membership is decided
            // by that helper alone.
            if(ImageLeiUtil.isDocFile(path)){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取文本信息
     */
    @Synchronized
    @JvmStatic
    fun getTextInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            // For Uri-backed entries the Uri's path is used. The !! makes this throw when that Uri
            // has no path component.
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            // endsWith is case-sensitive, so "notes.txt" matches but "NOTES.TXT" does not.
            if(path.endsWith(".txt")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取word信息
     */
    @Synchronized
    @JvmStatic
    fun getWordInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=bean.imgPath
            // Only imgPath is checked here, so a Uri-backed entry matches only if its imgPath
            // carries the suffix.
            if(path.endsWith(".doc") || path.endsWith(".docx") || path.endsWith(".odt")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取ofd信息
     */
    @Synchronized
    @JvmStatic
    fun getOfdInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            if(path.endsWith(".ofd")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取Excel信息
     */
    @Synchronized
    @JvmStatic
    fun getExcelInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=bean.imgPath
            // Both ".CSV" and ".csv" are listed because the test is case-sensitive. A name such as
            // "a.Csv" still fails every test.
            if(path.endsWith(".xls") || path.endsWith(".xlsx") || path.endsWith(".ods") || path.endsWith(".CSV") || path.endsWith(".csv")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取ppt信息
     */
    @Synchronized
    @JvmStatic
    fun getPptInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            if(path.endsWith(".ppt") || path.endsWith(".pptx")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取pdf信息
     */
    @Synchronized
    @JvmStatic
    fun getPdfInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            if(path.endsWith(".pdf")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取apk信息
     */
    @Synchronized
    @JvmStatic
    fun getApkInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            // An "x.apk.1" path is accepted alongside plain "x.apk".
            if(path.endsWith(".apk") || path.endsWith(".apk.1")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取压缩包信息
     */
    @Synchronized
    fun getZipInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            // Only the final suffix counts, so "a.tar" matches while "a.tar.gz" ends in ".gz" and
            // matches none of these.
            if(path.endsWith(".zip") || path.endsWith(".zipx") || path.endsWith(".rar")
                || path.endsWith(".tar") || path.endsWith(".7z") || path.endsWith(".wim")
                || path.endsWith(".swm") || path.endsWith(".xpi") || path.endsWith(".jar")){
                list.add(bean)
            }
        }
        return list
    }

    /**
     * 获取其他信息
     */
    @Synchronized
    fun getOtherInfos(infoList: List<DocFileInfo>): ArrayList<DocFileInfo>{
        // Like getZipInfos, this method has no @JvmStatic. It collects the listed suffixes from
        // either imgUri.path or imgPath.
        val list=ArrayList<DocFileInfo>()
        for(bean in infoList.toTypedArray()){
            val path=if(bean.isUri) bean.imgUri.path!! else bean.imgPath
            if(path.endsWith(".epub") || path.endsWith(".mobi") || path.endsWith(".azw3")
                || path.endsWith(".dwg") || path.endsWith(".xmind") ){
                list.add(bean)
            }
        }
        return list
    }
}
