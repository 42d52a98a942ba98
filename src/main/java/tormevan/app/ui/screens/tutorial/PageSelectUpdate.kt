/*
 * Reducer for jumping straight to a chosen page: it sets the step index to that page and
 * recomputes whether the next button shows.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.ui.screens.tutorial.TutorialViewModel.TutorialViewState

internal class PageSelectUpdate(private val page: Int, private val viewModel: TutorialViewModel) : Function1<TutorialViewState, TutorialViewState> {
    override fun invoke(state: TutorialViewState): TutorialViewState {
        // Visibility is worked out for the target page, using the tab and tutorial flags already
        // in the state, before the index changes.
        val showNextButton = viewModel.shouldShowNextButton(
            state.tutorialSteps,
            page,
            state.selectedTabIndex,
            state.hasStartTutorial,
            state.hasEndTutorial
        )
        return state.copy(currentTutorialStepIndex = page, showNextButton = showNextButton)
    }
}
