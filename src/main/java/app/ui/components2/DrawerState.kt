package app.ui.components2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.material.BottomSheetValue

/**
 * The state of the app's bottom sheet (components.BottomSheet): where [swipeableState] has it,
 * collapsed to its peek or expanded.
 */
class DrawerState(val swipeableState: SheetSwipeState) {
    /** Where the sheet rests: collapsed or expanded. */
    val currentValue: BottomSheetValue get() = swipeableState.currentValue

    /** How far the sheet has gone from its current position toward its target; 1 while it rests. */
    val progress: Float get() = swipeableState.progress

    /** Moves the sheet to the expanded position (to its peek while it has no other). */
    suspend fun expand() {
        swipeableState.state.expand()
    }

    /** Moves the sheet down to its peek. */
    suspend fun collapse() {
        swipeableState.state.collapse()
    }

    /** Shows the whole sheet: it is expanded (the sheet has no other open position). */
    suspend fun show() {
        expand()
    }
}

/**
 * The sheet's position as the collapsible panel's [state] (ModalSurface's CollapsiblePanel) has it,
 * settled or on its way to a target.
 */
@OptIn(ExperimentalFoundationApi::class)
class SheetSwipeState(val state: DrawerUiState) {
    val currentValue: BottomSheetValue get() = state.currentValue
    val targetValue: BottomSheetValue get() = state.dragState.state.targetValue
    val progress: Float get() = state.dragState.state.let { it.progress(it.settledValue, it.targetValue) }

    /** Moves the sheet to [targetValue]'s position. */
    suspend fun animateTo(targetValue: BottomSheetValue) {
        state.dragState.state.animateTo(targetValue)
    }
}
