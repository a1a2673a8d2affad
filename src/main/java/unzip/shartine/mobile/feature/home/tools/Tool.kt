/*
 * The tiles of the tools tab: the image tools run on the photo picker with the command the picker
 * hands on; the slim tools open the slim flow on one kind; pack opens the file picker for a new
 * archive.
 */
package unzip.shartine.mobile.feature.home.tools

import androidx.annotation.StringRes
import unzip.shartine.mobile.R

enum class Tool(@StringRes val label: Int, val eventName: String) {
    IMAGE_COMPRESS(R.string.tool_image_compress, "tool_image_compress"),
    IMAGE_CONVERT(R.string.tool_image_convert, "tool_image_convert"),
    IMAGE_RESIZE(R.string.tool_image_resize, "tool_image_resize"),
    IMAGE_ROTATE(R.string.tool_image_rotate, "tool_image_rotate"),
    SLIM_IMAGE(R.string.tool_slim_image, "tool_slim_image"),
    SLIM_VIDEO(R.string.tool_slim_video, "tool_slim_video"),
    SLIM_PDF(R.string.tool_slim_pdf, "tool_slim_pdf"),
    PACK(R.string.tool_pack, "tool_pack"),
}
