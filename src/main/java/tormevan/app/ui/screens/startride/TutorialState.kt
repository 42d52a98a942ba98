/*
 * Screen state for the tutorial: Loading until steps arrive, then Success holding them.
 */
package tormevan.app.ui.screens.startride

import tormevan.app.data.tutorial.TutorialStep

sealed interface TutorialState {

    object Loading : TutorialState

    data class Success(
        val tutorialSteps: List<TutorialStep> = emptyList(),
    ) : TutorialState
}
