package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.home.HomeViewModel

internal class GetUserAgainAfterDelayCoroutine(
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Waits thirty seconds before asking for the user again; cancelling the launching
        // coroutine during this wait skips the request.
        delay(30000L)
        // The request runs in the captured scope, not in the launching one.
        viewModel.requestHandler.launchRequest(
            scope,
            request = GetUserCoroutine(viewModel),
            onError = { true }
        )
    }
}
