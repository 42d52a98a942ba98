package app.ui.tutorial

import app.tutorial.GetTutorialsContinuation
import app.tutorial.TutorialsRefreshContinuation
import fetch.Fetcher
import tormevan.app.ui.screens.tutorial.TutorialViewModel

class TutorialsLoadCoroutine(val viewModel: TutorialViewModel) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val tutorialsRepository = this.viewModel.analytics
        val key: String = this.viewModel.args.key
        // The fetcher serves cached tutorials for this key and uses the refresh step to update
        // them.
        val tutorials = Fetcher(
            GetTutorialsContinuation(tutorialsRepository, key),
            tutorialsRepository.cache,
            null,
            TutorialsRefreshContinuation(tutorialsRepository)
        ).flow
        // The flow is handed on, so collection happens only when the caller consumes the result.
        return ec.b_2.w(tutorials)
    }
}
