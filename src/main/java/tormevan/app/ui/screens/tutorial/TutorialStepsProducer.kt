package tormevan.app.ui.screens.tutorial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class TutorialStepsProducer(private val viewModel: TutorialViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Combines the loaded tutorials with the selected tab and reduces every pair into the state
        val tutorials = viewModel.dialog.filterNotNull()
        val transform = TutorialStepsCollector(viewModel)
        // The loaded tutorials and the selected tab are combined, so a change in either reruns
        // TutorialStepsCollector with the latest pair.
        combine(tutorials, viewModel.selectedTab, transform).collect()
    }
}
