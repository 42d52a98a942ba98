package tormevan.app.ui.screens.subscriptions.purchasesuccess

import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher

/**
 * This view model exposes the localization store for its screen.
 */
class SubscriptionPurchaseSuccessViewModel(
    val store: LocalizationFetcher,
) : ViewModel() {
}
