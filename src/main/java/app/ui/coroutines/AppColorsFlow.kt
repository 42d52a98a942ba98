/*
 * A cold flow that maps each RiderSettings value, including null, to a brand-colors and theme pair
 * through the view model's buildUiState.
 */
package app.ui.coroutines

import app.theme.TimeWindows as AppTheme
import app.theme2.AnimatedBrandColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import tormevan.app.data.app.RiderSettings
import tormevan.app.ui.RiderAppViewModel

class AppColorsFlow(
    private val source: StateFlow<RiderSettings?>,
    private val viewModel: RiderAppViewModel,
) : Flow<Pair<AnimatedBrandColors, AppTheme>> {
    override suspend fun collect(collector: FlowCollector<Pair<AnimatedBrandColors, AppTheme>>) {
        // A StateFlow never completes, so this collect runs until the collector is cancelled. Each
        // pair is built in the collector's coroutine.
        source.collect {
            collector.emit(
                viewModel.buildUiState(it)
            )
        }
    }
}
