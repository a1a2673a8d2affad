/*
 * Serializable holder pairing a title string with a boolean flag.
 */
package unzip.shartine.mobile.feature.filemanage.model

import java.io.Serializable

class TabItemBean(var title: String, var isFollower: Boolean) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
