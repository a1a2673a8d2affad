/*
 * What the image screen's view model tells the user: an error (a string resource), loading
 * progress (files read of the total) and the end of loading.
 */
package unzip.shartine.mobile.feature.filemanage

sealed class ImageFileMessage {
    class ERROR(val resId: Int) : ImageFileMessage()
    class loading(val sum: Int, val total: Int) : ImageFileMessage()
    object dataFetchCompleted : ImageFileMessage()
}
