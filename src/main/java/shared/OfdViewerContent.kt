/*
 * The OFD screen: a top bar with back and the file name, then a spinner, the error text or the
 * rendered pages in a list that zooms and pans as a whole.
 */
package shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unzip.shartine.mobile.feature.viewer.ofd.ItemContentLambda
import unzip.shartine.mobile.feature.viewer.ofd.OfdViewerActivity
import unzip.shartine.mobile.feature.viewer.ofd.detectScaleAndOffset

/**
 * Reads the activity's fileName, loading, errorMessage and pages on each composition. The content
 * area shows exactly one of three things: the spinner, the error text or the page list.
 */
@Composable
fun OfdViewerContent(activity: OfdViewerActivity) {
    // The zoom factor and pan are remembered at the top of the screen, outside the when. They
    // therefore keep their values across recompositions, even while the content switches to the
    // spinner or the error and back. A value of 1 with a zero offset means no transform.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // statusBarsPadding pushes the whole column, including the 48 dp top bar, below the status
    // bar.
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)).statusBarsPadding()) {
        Box(modifier = Modifier.fillMaxWidth().height(48.dp)) {
            // Back does not navigate inside the screen; it finishes the activity.
            IconButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
            // The title has 48 dp of padding on both sides so the centred text stays clear of the
            // 48 dp back button and remains centred. A long name is cut to one line with an
            // ellipsis.
            Text(activity.fileName.value, modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp),
                fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The error is read once into a local so the null check in the when can smart-cast it
            // for Text. The property read itself could not be smart-cast.
            val error = activity.errorMessage.value
            // Loading is tested first, so an error set while loading is still true stays hidden
            // behind the spinner until loading turns false.
            when {
                activity.loading.value -> CircularProgressIndicator()
                error != null -> Text(error, color = Color(0xFF666666), modifier = Modifier.padding(32.dp))
                else -> {
                    // Both the row count and ItemContentLambda come from this same pages value, so
                    // every index passed to item is in range for the list it was built from.
                    val pages = activity.pages.value
                    val item = ItemContentLambda(pages)
                    // pointerInput(Unit) starts the gesture detector once and keeps it across
                    // recompositions; it only writes scale and offset. graphicsLayer reads them
                    // inside its block, so the whole list is scaled and moved as one surface. A
                    // gesture then redraws the layer rather than rebuilding the rows.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                            .pointerInput(Unit) { detectScaleAndOffset(scale, offset) }
                            .graphicsLayer {
                                scaleX = scale.floatValue; scaleY = scale.floatValue
                                translationX = offset.value.x; translationY = offset.value.y
                            },
                    ) {
                        // Each row runs item with its index inside the item scope; the page object
                        // from itemsIndexed is ignored, so item must look the page up by that
                        // index.
                        itemsIndexed(pages) { index, _ -> with(item) { invoke(index) } }
                    }
                }
            }
        }
    }
}
