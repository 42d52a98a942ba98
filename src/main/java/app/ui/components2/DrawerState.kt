package app.ui.components2

import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

/**
 * The state of the app's bottom sheet (components.BottomSheet): where [swipeableState] has it,
 * collapsed to its peek or expanded.
 */
class DrawerState(val swipeableState: SheetSwipeState) {
    /** Where the sheet rests: collapsed or expanded. */
    val currentValue: BottomSheetValue get() = swipeableState.currentValue

    /** How far the sheet has gone from its current position toward its target; 1 while it rests. */
    val progress: Float get() = swipeableState.progress

    /** Moves the sheet to the expanded position. */
    suspend fun expand() {
        swipeableState.animateTo(BottomSheetValue.Expanded)
    }

    /** Shows the whole sheet: it is expanded (the sheet has no other open position). */
    suspend fun show() {
        expand()
    }
}

/** The sheet's position as Material's swipeable [state] has it, settled or on its way to a target. */
@OptIn(ExperimentalMaterialApi::class)
class SheetSwipeState(val state: SwipeableState<BottomSheetValue>) {
    val currentValue: BottomSheetValue get() = state.currentValue
    val targetValue: BottomSheetValue get() = state.targetValue
    val progress: Float get() = state.progress.fraction

    /** Moves the sheet to [targetValue]'s position. */
    suspend fun animateTo(targetValue: BottomSheetValue) {
        state.animateTo(targetValue)
    }
}
