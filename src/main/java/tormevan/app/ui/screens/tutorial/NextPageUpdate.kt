/*
 * Reducer that moves to the next tutorial step. The index comes from the captured `current` state,
 * not from the state being reduced, so a captured index of 2 gives 3. All other fields, including
 * showNextButton, are left unchanged.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.ui.screens.tutorial.TutorialViewModel.TutorialViewState

internal class NextPageUpdate(private val current: TutorialViewState) : Function1<TutorialViewState, TutorialViewState> {
    override fun invoke(state: TutorialViewState): TutorialViewState {
        return state.copy(currentTutorialStepIndex = current.currentTutorialStepIndex + 1)
    }
}
