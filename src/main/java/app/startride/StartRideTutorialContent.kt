/*
 * Composable wrapper that renders TutorialStepList for the tutorial steps given at construction.
 */
package app.startride

import androidx.compose.runtime.Composable
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.startride.TutorialStepList

class StartRideTutorialContent(val changed: Int, private val tutorialSteps: List<TutorialStep>) {

    @Composable
    operator fun invoke() {

        TutorialStepList(tutorialSteps)
    }
}
