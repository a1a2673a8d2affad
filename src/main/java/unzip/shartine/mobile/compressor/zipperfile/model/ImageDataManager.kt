/*
 * Filters day-grouped file lists down to one family of file suffixes per call: text, Word-style,
 * OFD, spreadsheet, presentation, PDF, APK, archive, or a mixed set of other suffixes. Every
 * method walks the input groups in order and keeps the children whose imgPath ends with one of its
 * suffixes. It emits a new group with the same header only when at least one child matched, so
 * days with nothing to show drop out. The results are new lists that hold the same DocFileInfo
 * objects as the input. Every method is @Synchronized on the single object, so concurrent calls to
 * any of them run one at a time.
 */
package unzip.shartine.mobile.compressor.zipperfile.model

import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import unzip.shartine.mobile.compressor.zipperfile.util.ImageLeiUtil

object ImageDataManager {
    /**
     * Input headers and group order are kept. Suffix matching is case-sensitive, so notes.TXT is
     * not picked up here.
     */
    @Synchronized
    @JvmStatic
    fun getTextInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        // toTypedArray copies the outer list into an array first, so the loop walks a snapshot of
        // the groups, while each group's children list is read directly.
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                if (it.imgPath.endsWith(".txt"))
                    children.add(it)
            }
            // Days with no matching file are skipped, so the result can hold fewer groups than the
            // input, or none at all.
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    @JvmStatic
    fun getWordInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // Each suffix is tested on its own because endsWith(".doc") is false for a .docx
                // path.
                if (it.imgPath.endsWith(".doc") || it.imgPath.endsWith(
                        ".docx"
                    ) || it.imgPath.endsWith(".odt")
                )
                    children.add(it)
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    @JvmStatic
    fun getOfdInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // Only the lowercase .ofd suffix is matched.
                if (it.imgPath.endsWith(".ofd"))
                    children.add(it)
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    @JvmStatic
    fun getExcelInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // This is the only filter that also lists an uppercase variant: report.CSV and
                // report.csv both match, while DATA.XLSX still does not.
                if (it.imgPath.endsWith(".xls") || it.imgPath.endsWith(
                        ".xlsx"
                    ) || it.imgPath.endsWith(".ods") || it.imgPath.endsWith(".CSV") || it.imgPath.endsWith(
                        ".csv"
                    )
                )
                    children.add(it)
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    @JvmStatic
    fun getPptInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // Only .ppt and .pptx are matched here. A path ending in any other presentation
                // suffix falls outside this filter.
                if (it.imgPath.endsWith(".ppt") || it.imgPath.endsWith(
                        ".pptx"
                    )
                )
                    children.add(it)
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    @JvmStatic
    fun getPdfInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                if (it.imgPath.endsWith(".pdf"))
                    children.add(it)
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    @JvmStatic
    fun getApkInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // A file named app.APK would not match, since the check is case-sensitive like the
                // others.
                if (it.imgPath.endsWith(".apk"))
                    children.add(it)
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    fun getZipInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // The suffixes are tried in order, and the first hit adds the file once. Only a
                // path matching none of the five fixed suffixes is passed on to
                // ImageLeiUtil.isSplitZipFile.
                if (it.imgPath.endsWith(".zip"))
                    children.add(it)
                else if (it.imgPath.endsWith(".zipx"))
                    children.add(it)
                else if (it.imgPath.endsWith(".rar"))
                    children.add(it)
                else if (it.imgPath.endsWith(".7z"))
                    children.add(it)
                else if (it.imgPath.endsWith(".tar"))
                    children.add(it)
                else if(ImageLeiUtil.isSplitZipFile(it.imgPath)!!){
                    children.add(it)
                }
            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }

    @Synchronized
    fun getOtherInfos(infoList: List<DocExpandableGroupEntity>): java.util.ArrayList<DocExpandableGroupEntity> {
        val textGroups =
            java.util.ArrayList<DocExpandableGroupEntity>()
        infoList.toTypedArray().forEach { element ->
            val children = java.util.ArrayList<DocFileInfo>()
            element.children.forEach {
                // The else-if chain adds a file at most once, e.g. book.epub matches the first
                // test and the remaining tests are skipped.
                if (it.imgPath.endsWith(".epub"))
                    children.add(it)
                else if (it.imgPath.endsWith(".mobi"))
                    children.add(it)
                else if (it.imgPath.endsWith(".azw3"))
                    children.add(it)
                else if (it.imgPath.endsWith(".dwg"))
                    children.add(it)
                else if (it.imgPath.endsWith(".xmind"))
                    children.add(it)

            }
            if (children.size > 0)
                textGroups.add(
                    DocExpandableGroupEntity(
                        element.header,
                        true,
                        children
                    )
                )
        }

        return textGroups
    }
}
