/*
 * ViewModel for the purchase success screen that only exposes the localization provider it
 * receives.
 */
package tormevan.app.ui.screens.subscriptions.purchasesuccess

import androidx.lifecycle.ViewModel
import core.data.localization.LocalizationFlowProvider

class SubscriptionPurchaseSuccessViewModel(
    val store: LocalizationFlowProvider,
) : ViewModel() {
}
