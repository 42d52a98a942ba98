/*
 * Saves the chosen area id in the account repository's preferences DataStore under
 * ApiCache.SUB_ACCOUNT_ID.
 */
package app.subscription.ui

import androidx.datastore.preferences.core.edit
import base.ApiCache
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel

internal class SubscriptionAreaClickCoroutine(
    private val viewModel: SubscriptionViewModel,
    private val areaId: Int,
) {
    suspend fun run() {
        // Suspends until the edit commits, and any earlier id under that key is overwritten.
        viewModel.accountRepository.dataStore.edit { it[ApiCache.SUB_ACCOUNT_ID] = areaId }
    }
}
