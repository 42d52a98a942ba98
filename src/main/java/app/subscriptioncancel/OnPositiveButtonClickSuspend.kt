package app.subscriptioncancel

import kotlinx.coroutines.flow.first
import fetch.Fetcher
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel
import subscription.CancelSubscriptionRefresh
import subscription.CancelSubscriptionStep

/**
 * Suspend action run when the positive button of the cancel subscription dialog is clicked.
 *
 * It waits for the first value of the request that cancels the subscription of [viewModel].
 */
class OnPositiveButtonClickSuspend(val viewModel: CancelSubscriptionViewModel) : suspend () -> Unit {
    /**
     * Only the first emission is awaited, so this suspends until the cancel request or its
     * fallback produces one value.
     */
    override suspend fun invoke() {
        // The fallback source is built from the same repository as the request.
        Fetcher(
            fetchSource = CancelSubscriptionStep(viewModel.subscriptionRepository, viewModel.args.subscriptionId),
            dispatcher = viewModel.subscriptionRepository.scope,
            fallbackSource = CancelSubscriptionRefresh(viewModel.subscriptionRepository),
        ).flow.first()
    }
}
