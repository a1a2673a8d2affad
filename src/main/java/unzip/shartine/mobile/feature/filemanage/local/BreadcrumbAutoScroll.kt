package unzip.shartine.mobile.feature.filemanage.local

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

// Scrolls the breadcrumb row to its end
suspend fun breadcrumbAutoScroll(scroll: ScrollState) { val end = scroll.maxValue; scroll.scrollBy((end - scroll.value).toFloat()) }
