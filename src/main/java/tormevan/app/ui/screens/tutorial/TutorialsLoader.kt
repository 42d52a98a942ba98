/*
 * Handles a freshly loaded Tutorials value. It publishes the value to viewModel.dialog, then
 * reduces the emptiness of the start and end lists into state flags.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.data.tutorial.Tutorials

internal class TutorialsLoader(private val viewModel: TutorialViewModel) : suspend (Tutorials) -> Unit {
    override suspend operator fun invoke(pendingTutorials: Tutorials) {
        // This value feeds the combine in TutorialStepsProducer, which skips nulls and builds the
        // step list for each tab.
        viewModel.dialog.value = pendingTutorials
        val hasStartTutorial = pendingTutorials.startSteps.isNotEmpty()
        val hasEndTutorial = pendingTutorials.endSteps.isNotEmpty()
        viewModel.reduce(null, TutorialsFlagsUpdate(hasStartTutorial, hasEndTutorial, viewModel))
    }
}
