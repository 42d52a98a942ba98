/*
 * Wraps a ShortTutorial flow so that collecting it yields one Success per tutorial, through
 * TutorialStepsCollector.
 */
package tormevan.app.ui.screens.endride

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.tutorial.ShortTutorial

internal class TutorialStepsFlow(
    private val source: Flow<ShortTutorial>
) : Flow<TutorialUiState.Success> {

    override suspend fun collect(
        collector: FlowCollector<TutorialUiState.Success>
    ) {
        source.collect(
            TutorialStepsCollector(collector)
        )
    }
}
