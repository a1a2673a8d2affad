/*
 * Builds a file-list entry from creation time, path, size and type, always unselected; name and
 * imgUri keep their defaults.
 */
package unzip.shartine.mobile.core.filelist

import java.util.UUID

open class DocFileInfo : ImageInfo {

    constructor(
        createTime: Long, imgPath: String, imgSize: Long, type: Int
    ) {
        this.createTime = createTime
        this.imgPath = imgPath
        this.imgSize = imgSize
        this.select = false
        this.type = type

        val uuid = UUID.randomUUID().toString()
        uuid.replace("-", "")
    }
}
