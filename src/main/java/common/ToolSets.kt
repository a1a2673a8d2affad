/*
 * The tools tab's tiles in display order, and those that open without asking for storage access
 * (the image tools pick photos through the media picker).
 */
package common

import unzip.shartine.mobile.feature.home.tools.Tool

object ToolSets {
    val allTools: List<Tool> = Tool.entries

    val pinnedTools: Set<Tool> = setOf(Tool.IMAGE_COMPRESS, Tool.IMAGE_CONVERT, Tool.IMAGE_RESIZE, Tool.IMAGE_ROTATE)
}
