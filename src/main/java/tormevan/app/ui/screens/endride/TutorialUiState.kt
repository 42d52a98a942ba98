/*
 * Loading until the tutorial arrives, then Success with its steps, which may be empty.
 */
package tormevan.app.ui.screens.endride

import tormevan.app.data.tutorial.TutorialStep

sealed interface TutorialUiState {

    object Loading : TutorialUiState
    data class Success(
        val tutorialSteps: List<TutorialStep> = emptyList()
    ) : TutorialUiState
}
