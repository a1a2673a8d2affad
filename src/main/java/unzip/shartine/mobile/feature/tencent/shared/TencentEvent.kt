/*
 * The chat-app tabs' bottom-bar actions, and the events the host screen posts on AppEvents to the
 * archive tab: delete the selection, reload, select a file, cancel selecting, select or unselect
 * all, and the switch to this tab.
 */
package unzip.shartine.mobile.feature.tencent.shared

import unzip.shartine.mobile.core.filelist.DocFileInfo

enum class TencentBottomAction { Share, Unzip, Zip, Copy, Rename, Delete }

sealed class TencentEvent {
    object DeleteFile : TencentEvent()
    object Refresh : TencentEvent()
    class SelectFile(val item: DocFileInfo) : TencentEvent()
    object CancelSelect : TencentEvent()
    object SelectAllFile : TencentEvent()
    object UnselectAllFile : TencentEvent()
    object SwitchTo : TencentEvent()
}
