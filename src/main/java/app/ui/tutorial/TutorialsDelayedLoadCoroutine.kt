package app.ui.tutorial

import api.ApiClientHolder
import mr.f0_2
import tormevan.app.ui.screens.tutorial.TutorialViewModel
import tormevan.app.ui.screens.tutorial.TutorialsLoader

public class TutorialsDelayedLoadCoroutine(val viewModel: TutorialViewModel, val scope: f0_2) : suspend (Throwable) -> Boolean {
    // Retries loading the tutorials five seconds after a failure
    public override suspend fun invoke(error: Throwable): Boolean {
        val model = this.viewModel
        // The delay suspends, so cancelling the scope during the wait stops the retry.
        mr.p0_2.b(5000L)
        ApiClientHolder.launch(
            model.preferences,
            scope,
            null,
            TutorialsLoadCoroutine(model),
            TutorialsLoader(model),
            TutorialsDelayedLoadCoroutine(model, scope),
            null
        )
        // Returning true marks the error as handled.
        return true
    }
}
