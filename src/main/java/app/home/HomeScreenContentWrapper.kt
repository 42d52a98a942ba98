/*
 * A composable that passes every parameter unchanged to FlowList.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import core.data.localization.Localization
import tormevan.app.data.app.ControlFlow

/**
 * The home screen's flow list therefore gets the given modifier, localization, control flows,
 * current selection, and both the flow and index selection callbacks.
 */
@Composable
fun HomeScreenContentWrapper(
    modifier: Modifier,
    localization: Localization,
    controlFlows: List<ControlFlow>,
    selectedFlow: ModelFilter?,
    onFlowSelected: (ModelFilter) -> Unit,
    onIndexSelected: (Int) -> Unit
) {
    FlowList(
        modifier = modifier,
        localization = localization,
        controlFlows = controlFlows,
        selectedFlow = selectedFlow,
        onFlowSelected = onFlowSelected,
        onIndexSelected = onIndexSelected
    )
}
