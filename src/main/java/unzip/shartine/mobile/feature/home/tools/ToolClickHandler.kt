/*
 * Turns a tool tile tap into either an immediate open or a file-access request whose callback
 * opens the tool.
 */
package unzip.shartine.mobile.feature.home.tools

import common.ToolSets

/** Handles a tool tile click: ignores clicks within 300 ms of the previous one, logs
 * "home_entry_click", then opens tools in [ToolSets.pinnedTools] directly and first
 * requests file access for any other tool. */
internal class ToolClickHandler(
    private val fragment: ToolsFragment,
) : (Tool) -> Unit {
    override fun invoke(tool: Tool) {
        val now = System.currentTimeMillis()
        // The timestamp is stored on the fragment and shared across clicks. A click ignored here
        // does not move it, so the 300 ms window is counted from the last accepted click.
        if (now - fragment.lastClickTime < 300) return
        fragment.lastClickTime = now

        fragment.analytics.logEvent("home_entry_click", mapOf("entry" to tool.eventName))
        if (tool in ToolSets.pinnedTools) {
            fragment.openTool(tool)
        } else {
            fragment.fileAccess.requestAccess(
                fragment.requireActivity(),
                "tools",
                { fragment.openTool(tool) },
            )
        }
    }
}
