/*
 * Maps each emitted ShortTutorial to a Success holding its steps and passes it downstream. Any
 * other value type fails the cast.
 */
package tormevan.app.ui.screens.endride

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.tutorial.ShortTutorial

internal class TutorialStepsCollector<T>(
    private val collector: FlowCollector<TutorialUiState.Success>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The type parameter is unchecked, so the cast is what enforces ShortTutorial.
        value as ShortTutorial

        collector.emit(
            TutorialUiState.Success(
                tutorialSteps = value.steps
            )
        )
    }
}
