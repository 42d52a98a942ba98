package app.subscription.ui

import app.subscription.data.AreaSelectionUpdate
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel
import v5.e_2

private class SubscriptionAreaClickCoroutine(
    private val viewModel: SubscriptionViewModel,
    private val areaId: Int,
) {
    /**
     * Writes the chosen areaId into the account data store, with the second field left null.
     */
    suspend fun run() {
        e_2.a(viewModel.accountRepository.getDataStore(), AreaSelectionUpdate(areaId, null))
    }
}
