@file:OptIn(ExperimentalFoundationApi::class)

package app.ui.components2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors

/**
 * Lets a caller drag through the anchored drag scope while always seeing the current anchor set.
 */
private suspend fun <T> AnchoredDraggableState<T>.anchoredDrag(
    block: suspend AnchoredDragScope.(anchors: DraggableAnchors<T>) -> Unit
) {
    // Runs block with the latest anchors, restarting it whenever the anchors change.
    anchoredDrag { latestAnchors ->
        block(latestAnchors)
    }
}
