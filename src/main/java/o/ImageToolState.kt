/*
 * State the image tools share: which tool runs (compress, convert, resize, rotate) and its
 * quality, the picker's selection and the compress/convert screen's progress.
 */
package o

import unzip.shartine.mobile.feature.imagetools.model.NewImageInfo

/** command: "compress" / "convert" / "resize" / "rotate"; engineCommand: compress quality 1..100. */
class ToolConfig private constructor() {
    @JvmField var command: String = "compress"
    @JvmField var engineCommand: Int = 80
    @JvmField var isSingle: Boolean = false

    companion object {
        private val instance = ToolConfig()
        @JvmStatic
        fun getInstance() = instance
    }
}

object SelectionState {
    @JvmField var selectedCount = 0
    @JvmField var selectedItems: ArrayList<NewImageInfo> = ArrayList()
    /** The convert target the picker shows in its title ("JPEG", "PNG", "WEBP"). */
    @JvmField var imageFormat = ""
}

/** The picked images handed to the next screen. */
class SelectedItems(val items: List<NewImageInfo>)

object SelectionManager {
    fun clear() {
        SelectionState.selectedItems = ArrayList()
        SelectionState.selectedCount = 0
    }
}

object ImageToolState {
    @JvmField var isSaved = false
    @JvmField var selectedImages: ArrayList<NewImageInfo> = ArrayList()
    @JvmField var currentIndex = 0
    /** Convert target chosen in the sheet ("JPEG", "PNG", "WEBP"); empty until one is picked. */
    @JvmField var selectedFormat = ""
}

class AppSettings private constructor() {
    /** Show the convert target instead of "选择图片" as the picker's title. */
    var showFormatLabel = false

    companion object {
        private val settings = AppSettings()
        @JvmStatic
        fun instance() = settings
    }
}

class ConvertOptions(val firstFormat: String, val secondFormat: String, val firstIcon: Int, val secondIcon: Int)
