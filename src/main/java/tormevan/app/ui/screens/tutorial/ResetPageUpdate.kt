/*
 * Reducer that goes back to step 0 and recomputes next-button visibility for that first step.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.ui.screens.tutorial.TutorialViewModel.TutorialViewState

internal class ResetPageUpdate(private val page: Int, private val viewModel: TutorialViewModel) : Function1<TutorialViewState, TutorialViewState> {
    override fun invoke(state: TutorialViewState): TutorialViewState {
        // The constructor's page value is passed in the tab-index slot rather than
        // state.selectedTabIndex, and the state's stored tab is left as it is.
        val showNextButton = viewModel.shouldShowNextButton(
            state.tutorialSteps,
            0,
            page,
            state.hasStartTutorial,
            state.hasEndTutorial
        )
        return state.copy(currentTutorialStepIndex = 0, showNextButton = showNextButton)
    }
}
