/*
 * Reducer applied when tutorials arrive. It stores whether start and end steps exist, clears
 * isLoading, and sets the not-available flag and next-button visibility from those flags.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.ui.screens.tutorial.TutorialViewModel.TutorialViewState

internal class TutorialsFlagsUpdate(private val hasStartTutorial: Boolean, private val hasEndTutorial: Boolean, private val viewModel: TutorialViewModel) : Function1<TutorialViewState, TutorialViewState> {
    override fun invoke(state: TutorialViewState): TutorialViewState {
        // showNotAvailable is true only when both lists are empty; if either one has steps, it is
        // false.
        val noTutorials = !hasStartTutorial && !hasEndTutorial
        // The new flags are combined with the steps, index and tab already in the state.
        val showNextButton = viewModel.shouldShowNextButton(
            state.tutorialSteps,
            state.currentTutorialStepIndex,
            state.selectedTabIndex,
            hasStartTutorial,
            hasEndTutorial
        )
        return state.copy(
            hasStartTutorial = hasStartTutorial,
            hasEndTutorial = hasEndTutorial,
            isLoading = false,
            showNotAvailable = noTutorials,
            showNextButton = showNextButton
        )
    }
}
