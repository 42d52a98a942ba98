package app.ui.components2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.unit.Density

/**
 * The state of ModalSurface's collapsible panel (CollapsiblePanel): where its sheet rests, collapsed
 * to its peek or expanded, and the drag that moves it between the two ([dragState]). A drag past
 * [collapsedHeight] or flung faster than [expandedHeight] a second goes on to the next position;
 * both are measured with [density], which the panel keeps current.
 */
@OptIn(ExperimentalFoundationApi::class)
class DrawerUiState(
    initialValue: BottomSheetValue,
    var density: Density,
    animationSpec: AnimationSpec<Float>,
    /** Whether the sheet may move to a given position. */
    val confirmValueChange: (BottomSheetValue) -> Boolean,
) {
    val dragState = SheetDragState(
        AnchoredDraggableState(
            initialValue = initialValue,
            positionalThreshold = { with(density) { collapsedHeight.toPx() } },
            velocityThreshold = { with(density) { expandedHeight.toPx() } },
            snapAnimationSpec = animationSpec,
            decayAnimationSpec = exponentialDecay(),
            confirmValueChange = confirmValueChange,
        )
    )

    /** Where the sheet rests: collapsed or expanded. */
    val currentValue: BottomSheetValue get() = dragState.state.currentValue

    val isCollapsed: Boolean get() = currentValue == BottomSheetValue.Collapsed

    /** The sheet's top, in pixels from the panel's top; NaN before its anchors are known. */
    val offset: Float get() = dragState.state.offset

    /** Moves the sheet to its expanded position, or to its peek when it has no other. */
    suspend fun expand() {
        val anchors = dragState.state.anchors
        dragState.state.animateTo(
            if (anchors.hasAnchorFor(BottomSheetValue.Expanded)) BottomSheetValue.Expanded else BottomSheetValue.Collapsed
        )
    }

    /** Moves the sheet down to its peek. */
    suspend fun collapse() {
        dragState.state.animateTo(BottomSheetValue.Collapsed)
    }
}

/** How the collapsible panel's sheet is dragged: foundation's anchored drag over the sheet's anchors. */
@OptIn(ExperimentalFoundationApi::class)
class SheetDragState(val state: AnchoredDraggableState<BottomSheetValue>) {
    /** A drag moves the sheet by the dragged distance, held between its anchors. */
    val draggableState: DraggableState = DraggableState { delta -> state.dispatchRawDelta(delta) }

    /** The position the sheet is moving to while it moves on its own; null while it rests. */
    val dragTarget: BottomSheetValue? get() = if (state.isAnimationRunning) state.targetValue else null

    /** Ends a drag released at [velocity]: the sheet goes on to the position it was dragged or flung toward. */
    suspend fun settle(velocity: Float) {
        state.settle(velocity)
    }

    /**
     * Sets the sheet's anchors to those [buildAnchors] puts in a SheetAnchorsConfig; the sheet keeps
     * the position it rests at or moves to, or collapses when the new anchors lack that position.
     */
    fun updateAnchors(buildAnchors: (SheetAnchorsConfig<BottomSheetValue>) -> Unit) {
        val config = SheetAnchorsConfig<BottomSheetValue>()
        buildAnchors(config)
        val anchors = DraggableAnchors {
            for ((value, position) in config.anchors) value as BottomSheetValue at position as Float
        }
        val target = state.targetValue
        state.updateAnchors(anchors, if (anchors.hasAnchorFor(target)) target else BottomSheetValue.Collapsed)
    }
}
