/*
 * Loads the tutorials for the key in the view model's args. It builds a Fetcher from a get
 * continuation and a refresh continuation on the IO dispatcher, then returns the first value the
 * fetcher's flow emits.
 */
package app.ui.tutorial

import app.tutorial.GetTutorialsContinuation
import app.tutorial.TutorialsRefreshContinuation
import fetch.Fetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import tormevan.app.data.tutorial.Tutorials
import tormevan.app.ui.screens.tutorial.TutorialViewModel

class TutorialsLoadCoroutine(val viewModel: TutorialViewModel) : suspend () -> Tutorials {
    override suspend fun invoke(): Tutorials {
        val tutorialsRepository = this.viewModel.analytics
        val key: String = this.viewModel.args.controlFlow
        val tutorials = Fetcher(
            GetTutorialsContinuation(tutorialsRepository, key)::invoke,
            Dispatchers.IO,
            null,
            TutorialsRefreshContinuation(tutorialsRepository)::invoke
        ).flow
        // Suspends until the first emission and ignores any later ones. If the flow completes
        // without emitting, first() throws NoSuchElementException.
        return tutorials.first()
    }
}
