/*
 * Reducer that picks which step list the selected tab shows, stores that list and the tab index,
 * and recomputes next-button visibility for them.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.data.tutorial.Tutorials
import tormevan.app.ui.screens.tutorial.TutorialViewModel.TutorialViewState

internal class TutorialStepsUpdate(private val index: Int, private val tutorials: Tutorials, private val viewModel: TutorialViewModel) : Function1<TutorialViewState, TutorialViewState> {
    override fun invoke(state: TutorialViewState): TutorialViewState {
        // The first tab falls back to the end steps when there are no start steps
        val steps: List<TutorialStep> = if (index == 0) {
            if (tutorials.startSteps.isEmpty()) tutorials.endSteps else tutorials.startSteps
        } else {
            // Every tab other than 0 shows the end steps, even when that list is empty.
            tutorials.endSteps
        }
        // Visibility uses the new steps and tab, but the step index is left unchanged. An index of
        // 3 stays 3 after a tab switch, even if the new list is shorter.
        val showNextButton = viewModel.shouldShowNextButton(
            steps,
            state.currentTutorialStepIndex,
            index,
            state.hasStartTutorial,
            state.hasEndTutorial
        )
        return state.copy(selectedTabIndex = index, tutorialSteps = steps, showNextButton = showNextButton)
    }
}
