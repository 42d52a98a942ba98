/*
 * Transform for the combine of loaded tutorials and the selected tab. Each pair is reduced into
 * the view state through TutorialStepsUpdate.
 */
package tormevan.app.ui.screens.tutorial

import tormevan.app.data.tutorial.Tutorials

internal class TutorialStepsCollector(private val viewModel: TutorialViewModel) : suspend (Tutorials, Int) -> Unit {
    override suspend operator fun invoke(tutorials: Tutorials, tabIndex: Int) {
        viewModel.reduce(null, TutorialStepsUpdate(tabIndex, tutorials, viewModel))
    }
}
