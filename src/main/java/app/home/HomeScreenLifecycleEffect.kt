/*
 * Picks the initial ModelFilter for the home screen once the control flows are known, and only
 * while the screen is started and nothing is selected yet. With one flow, that flow's type maps
 * straight to a filter. With several, a current-flow lookup goes through launchCollector, and its
 * result picks the filter, falling back to the first flow's filter. Both paths clear the loading
 * flag.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import collector.launchCollector
import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.app.ControlFlow
import tormevan.app.ui.screens.home.HomeViewModel

internal class HomeScreenLifecycleEffect(
    private val controlFlows: List<ControlFlow>?,
    private val lifecycle: Lifecycle,
    private val selectedFlowState: MutableState<ModelFilter?>,
    private val isLoadingState: MutableState<Boolean>,
    private val viewModel: HomeViewModel
) {

    suspend fun run() {
        val flows = controlFlows ?: return
        // Nothing to do if a selection already exists or loading has already finished.
        if (selectedFlowState.value != null || !isLoadingState.value) return
        // The block reruns each time the lifecycle reaches STARTED and is cancelled when it drops
        // below that. The check is repeated inside because the state may have changed between
        // runs.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (selectedFlowState.value != null || !isLoadingState.value) return@repeatOnLifecycle
            LifecycleFlowEffect(
                controlFlows = flows,
                viewModel = viewModel,
                scope = this,
                lifecycle = lifecycle,
                selectedFlowState = selectedFlowState,
                isLoadingState = isLoadingState
            ).run()
        }
    }

    private class LifecycleFlowEffect(
        private val controlFlows: List<ControlFlow>,
        private val viewModel: HomeViewModel,
        private val scope: CoroutineScope,
        private val lifecycle: Lifecycle,
        private val selectedFlowState: MutableState<ModelFilter?>,
        private val isLoadingState: MutableState<Boolean>
    ) {
        suspend fun run() {
            val flow = controlFlows.firstOrNull() ?: return
            // If the first flow's type matches no ModelFilter key, nothing is selected and loading
            // stays true.
            val match = ModelFilter.values().firstOrNull { it.key == flow.type } ?: return
            if (controlFlows.size > 1) {
                // Success and failure both go to the same kind of handler, so an unknown
                // identifier still ends in the first flow's filter.
                viewModel.paymentRepository.launchCollector(
                    scope = scope,
                    loader = CurrentFlowLoader(viewModel),
                    onSuccess = FlowSelectionHandler(
                        lifecycle = lifecycle,
                        match = match,
                        selectedFlowState = selectedFlowState,
                        isLoadingState = isLoadingState
                    ),
                    onError = FlowSelectionHandler(
                        lifecycle = lifecycle,
                        match = match,
                        selectedFlowState = selectedFlowState,
                        isLoadingState = isLoadingState
                    )
                )
            } else {
                selectedFlowState.value = match
                isLoadingState.value = false
            }
        }

        private class FlowSelectionHandler(
            private val lifecycle: Lifecycle,
            private val match: ModelFilter,
            private val selectedFlowState: MutableState<ModelFilter?>,
            private val isLoadingState: MutableState<Boolean>
        ) {
            operator fun invoke(identifier: String) {
                // Results that arrive while the lifecycle is below STARTED are dropped without
                // touching the state.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val selected = ModelFilter.values().firstOrNull { it.key == identifier } ?: match
                    selectedFlowState.value = selected
                    isLoadingState.value = false
                }
            }
        }
    }
}
