/*
 * The tools tab: one tile per tool of ToolSets; a tap goes through ToolClickHandler, which opens the
 * tool at once or after storage access is granted.
 */
package unzip.shartine.mobile.feature.home.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import common.ToolSets
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import o.ToolConfig
import unzip.shartine.mobile.core.common.analytics.Analytics
import unzip.shartine.mobile.feature.imagetools.sizer.ChoosePhotoActivity
import unzip.shartine.mobile.fileaccess.FileAccess
import unzip.shartine.mobile.navigator.HomeNavigator

/**
 * Hilt injects this fragment through the fragment component's injectToolsFragment entry point.
 */
@AndroidEntryPoint
class ToolsFragment : Hilt_ToolsFragment() {

    /**
     * These fields are lateinit, so reading any of the three before Hilt injects the fragment
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var fileAccess: FileAccess

    @Inject
    lateinit var homeNavigator: HomeNavigator

    /**
     * Starts at 0L and is internal, so ToolClickHandler in the same module can reach it.
     */
    internal var lastClickTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // One handler, given this fragment, is shared by every tile built in this call, and each
        // click passes the tapped tool to it.
        val onClick = ToolClickHandler(this)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Tiles are stacked top to bottom in the order of ToolSets.allTools.
            ToolSets.allTools.forEach { tool ->
                addView(Button(context).apply {
                    setText(tool.label)
                    setOnClickListener { onClick(tool) }
                })
            }
        }
    }

    internal fun openTool(tool: Tool) {
        val context = requireContext()
        // The when is an exhaustive expression over Tool, so a new constant will not compile until
        // it has a branch here.
        val intent = when (tool) {
            Tool.IMAGE_COMPRESS, Tool.IMAGE_CONVERT, Tool.IMAGE_RESIZE, Tool.IMAGE_ROTATE -> {
                // The command is the name without its prefix, lowercased: IMAGE_RESIZE becomes
                // "resize" and IMAGE_CONVERT becomes "convert".
                ToolConfig.getInstance().command = tool.name.removePrefix("IMAGE_").lowercase()
                // This is true only for resize and rotate. Both values go on the shared singleton
                // before the picker starts, replacing whatever an earlier tap left there.
                ToolConfig.getInstance().isSingle = tool == Tool.IMAGE_RESIZE || tool == Tool.IMAGE_ROTATE
                Intent(context, ChoosePhotoActivity::class.java)
            }
            // The kind keeps its case, so SLIM_PDF sends "PDF". slim_entry records that the tools
            // tab opened the flow.
            Tool.SLIM_IMAGE, Tool.SLIM_VIDEO, Tool.SLIM_PDF -> Intent().setClassName(context, SLIM_FLOW)
                .putExtra("slim_kind", tool.name.removePrefix("SLIM_"))
                .putExtra("slim_entry", "tools")
            Tool.PACK -> Intent().setClassName(context, PACK_PICK)
        }
        startActivity(intent)
    }

    private companion object {
        /**
         * Targets are named by string and resolved in this app's package only when startActivity
         * runs. A name with no matching activity makes startActivity throw
         * ActivityNotFoundException.
         */
        const val SLIM_FLOW = "unzip.shartine.mobile.feature.home.slim.SlimFlowActivity"
        const val PACK_PICK = "unzip.shartine.mobile.feature.filemanage.packpick.PackPickActivity"
    }
}
