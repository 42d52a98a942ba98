/*
 * Acts as the failure handler for the tutorials request. After a pause it launches the same
 * request again through the view model's preferences, using TutorialsLoadCoroutine as the work and
 * TutorialsLoader as the result handler.
 */
package app.ui.tutorial

import api.ApiClientHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.tutorial.TutorialViewModel
import tormevan.app.ui.screens.tutorial.TutorialsLoader

public class TutorialsDelayedLoadCoroutine(val viewModel: TutorialViewModel, val scope: CoroutineScope) : suspend (Throwable) -> Boolean {
    // Retries loading the tutorials five seconds after a failure
    public override suspend fun invoke(error: Throwable): Boolean {
        val model = this.viewModel
        delay(5000L)
        // Registers a new copy of this handler for failures, so each later failure schedules
        // another delayed attempt.
        model.preferences.launchRequest(
            scope,
            null,
            TutorialsLoadCoroutine(model),
            TutorialsLoader(model),
            TutorialsDelayedLoadCoroutine(model, scope),
            null
        )
        // Reports true once launchRequest has returned, whatever the error was.
        return true
    }
}
