/*
 * Loads the current flow in a single suspending call.
 */
package app.home

import fetch.Fetcher
import app.network.CurrentFlowCall
import app.network.CurrentFlowTrackingCall
import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.home.HomeViewModel

internal class CurrentFlowLoader(private val viewModel: HomeViewModel) {
    /**
     * Builds a Fetcher from the view model's addonRepository, with CurrentFlowCall as the fetch
     * source and CurrentFlowTrackingCall as the fallback. It suspends until that Fetcher's flow
     * emits its first value, then returns it.
     */
    suspend operator fun invoke(): Any? {
        val repository = viewModel.addonRepository
        return Fetcher(
            fetchSource = CurrentFlowCall(repository),
            dispatcher = repository.pagingConfig,
            fallbackSource = CurrentFlowTrackingCall(repository)
        ).flow.first()
    }
}
