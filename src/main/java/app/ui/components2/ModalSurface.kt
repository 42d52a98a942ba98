/*
 * Draws a panel that sits on top of full-size body content and can be dragged between a collapsed
 * and an expanded position. CollapsiblePanel measures both parts in a SubcomposeLayout and hands
 * the sheet the layout height. Each time the sheet's size changes, ParamsBuilder recomputes the
 * sheet's anchors into the shared DrawerUiState. Placement then reads that state's offset to
 * position the sheet. Only the current value is saved across configuration changes, and the
 * current density is written into the state after every composition.
 */
package app.ui.components2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.BottomSheetScaffoldDefaults
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.compose.ui.layout.onSizeChanged
import kotlin.math.roundToInt

val collapsedHeight = 56.dp

val expandedHeight = 125.dp

/**
 * Layout with a bottom sheet that can be dragged between its collapsed (peek) and expanded anchors,
 * drawn above [content].
 */
@Composable
fun CollapsiblePanel(
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetState: DrawerUiState = rememberDrawerUiState(BottomSheetValue.Collapsed),
    sheetGesturesEnabled: Boolean = true,
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetElevation: Dp = 0.dp,
    sheetBackgroundColor: Color = Color.Transparent,
    sheetContentColor: Color = contentColorFor(sheetBackgroundColor),
    sheetPeekHeight: Dp = BottomSheetScaffoldDefaults.SheetPeekHeight,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The density is read once and reused by the SideEffect, which runs after each composition, so
    // the state never holds a stale density after a change.
    val density = LocalDensity.current
    // The state converts its thresholds with the current density.
    SideEffect { sheetState.density = density }
    val peekHeightPx = with(LocalDensity.current) { sheetPeekHeight.toPx() }
    // The sheet receives the measured layout height so its anchors use the real space. For
    // example, a layout of 800 px, a 112 px peek and a 250 px sheet give a collapsed anchor of 688
    // and an expanded anchor of 550. If the sheet is exactly 112 px tall, only the collapsed
    // anchor exists.
    CollapsiblePanelLayout(
        body = content,
        bottomSheet = { layoutHeight ->
            CollapsiblePanelSheet(
                state = sheetState,
                sheetGesturesEnabled = sheetGesturesEnabled,
                calculateAnchors = { sheetSize ->
                    ParamsBuilder(peekHeightPx, sheetSize.height.toFloat(), layoutHeight)
                },
                shape = sheetShape,
                elevation = sheetElevation,
                backgroundColor = sheetBackgroundColor,
                contentColor = sheetContentColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeightIn(min = sheetPeekHeight),
                content = sheetContent,
            )
        },
        sheetPeekHeight = sheetPeekHeight,
        sheetOffset = remember(sheetState) { { sheetState.offset } },
    )
}

/**
 * The sheet surface: vertically draggable, updates its anchors whenever its size changes.
 */
@Composable
fun CollapsiblePanelSheet(
    state: DrawerUiState,
    sheetGesturesEnabled: Boolean,
    calculateAnchors: (sheetSize: IntSize) -> (SheetAnchorsConfig<BottomSheetValue>) -> Unit,
    shape: Shape,
    elevation: Dp,
    backgroundColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // This scope runs the suspending expand and collapse calls that the accessibility actions
    // below trigger.
    val scope = rememberCoroutineScope()
    val dragState = state.dragState
    // While dragTarget is non-null, a drag starts without waiting for touch slop. On release, the
    // fling velocity goes to settle, which picks the resting anchor.
    val draggableModifier = modifier.draggable(
        state = dragState.draggableState,
        orientation = Orientation.Vertical,
        enabled = sheetGesturesEnabled,
        interactionSource = null,
        startDragImmediately = dragState.dragTarget != null,
        onDragStopped = { velocity -> dragState.settle(velocity) },
        reverseDirection = false,
    )
    // Keyed on calculateAnchors and state, the callback instance stays the same between
    // recompositions unless one of those two changes.
    val onSheetSized = remember(calculateAnchors, state) {
        { sheetSize: IntSize -> state.dragState.updateAnchors(calculateAnchors(sheetSize)) }
    }
    Surface(
        modifier = draggableModifier.onSizeChanged(onSheetSized).semantics(mergeDescendants = false) {
            // Only the action leading to the other state is exposed, so accessibility services
            // never see both expand and collapse at once.
            if (state.isCollapsed) {
                expand {
                    scope.launch { state.expand() }
                    // The action reports success at once, before the launched animation has
                    // finished.
                    true
                }
            } else {
                collapse {
                    scope.launch { state.collapse() }
                    true
                }
            }
        },
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        border = null,
        elevation = elevation,
    ) {
        Column(content = content)
    }
}

/**
 * Places [body] full size and [bottomSheet] at the vertical position given by [sheetOffset].
 */
@Composable
fun CollapsiblePanelLayout(
    body: @Composable (PaddingValues) -> Unit,
    bottomSheet: @Composable (layoutHeight: Int) -> Unit,
    sheetPeekHeight: Dp,
    sheetOffset: () -> Float,
) {
    // The policy is rebuilt only when one of its four inputs changes. sheetOffset is remembered
    // per sheetState in CollapsiblePanel, which keeps this key stable.
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult =
        remember(bottomSheet, body, sheetPeekHeight, sheetOffset) {
            { constraints ->
                val layoutWidth = constraints.maxWidth
                val layoutHeight = constraints.maxHeight
                // With zero minimums, neither the sheet nor the body is forced to fill the whole
                // layout.
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                // The sheet is subcomposed first, with the layout height known at measure time.
                val sheetPlaceables = subcompose("sheet") { bottomSheet(layoutHeight) }
                    .map { it.measure(looseConstraints) }
                val bodyPlaceables = subcompose("body") {
                    // Bottom padding equal to the peek height lets the body keep its content clear
                    // of the collapsed sheet.
                    body(PaddingValues(bottom = sheetPeekHeight))
                }.map { it.measure(looseConstraints) }
                layout(layoutWidth, layoutHeight) {
                    bodyPlaceables.forEach { it.placeRelative(0, 0) }
                    // The offset is read inside the placement block, so offset changes during a
                    // drag cause only re-placement, not remeasuring.
                    val sheetY = sheetOffset().roundToInt()
                    sheetPlaceables.forEach { it.placeRelative(0, sheetY) }
                }
            }
        }
    SubcomposeLayout(measurePolicy = measurePolicy)
}

/**
 * Creates and remembers a [DrawerUiState] that survives configuration changes.
 */
@Composable
fun rememberDrawerUiState(initialValue: BottomSheetValue): DrawerUiState {
    // animationSpec is also an input to rememberSaveable, so a different spec creates a fresh
    // state.
    val animationSpec: AnimationSpec<Float> = SheetDefaults.AnimationSpec
    // Every requested value change is accepted.
    val confirmValueChange: (BottomSheetValue) -> Boolean = { true }
    val density = LocalDensity.current
    // The saver stores only currentValue. On restore, a new state is built with the density of the
    // restoring composition.
    return rememberSaveable(
        animationSpec,
        saver = Saver(
            save = { it.currentValue },
            restore = { DrawerUiState(it, density, animationSpec, confirmValueChange) },
        ),
        key = null,
    ) {
        DrawerUiState(initialValue, density, animationSpec, confirmValueChange)
    }
}
