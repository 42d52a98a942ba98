package app.ui.components2

/**
 * Lets a caller drag through the anchored drag scope while always seeing the current anchor set.
 */
private suspend fun <T> AnchoredDraggableState<T>.anchoredDrag(
    block: suspend AnchoredDragScope.(anchors: DraggableAnchors<T>) -> Unit
) {
    // Runs block with the latest anchors, restarting it whenever the anchors change.
    restartable({ anchors }) { latestAnchors ->
        anchoredDragScope.block(latestAnchors)
    }
}
