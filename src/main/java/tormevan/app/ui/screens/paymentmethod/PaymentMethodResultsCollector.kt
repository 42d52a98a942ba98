/*
 * Connects navigation results that come back to the payment-method route with
 * PaymentMethodViewModel. collect() first posts a result through the view model's navigator. It
 * then gets the saved-state handle for that route and registers one handler per result type,
 * passing each the caller's scope and forwarding each value to a view model method.
 */
package tormevan.app.ui.screens.paymentmethod

import kotlinx.coroutines.CoroutineScope
import navigationresults.NavigationResult
import results.collectNavigationResult

class PaymentMethodResultsCollector(
    private val viewModel: PaymentMethodViewModel,
    private val scope: CoroutineScope,
) {
    suspend fun collect() {
        viewModel.navigator.setResult(true, "PaymentMethodUpdatedResult", null)

        // The route string is the same pattern that paymentMethodScreen registers, so the two must
        // stay identical.
        val savedState = viewModel.navigator.getSavedStateHandle("paymentMethodRoute/{argumentPlaceholder}")

        collectNavigationResult(savedState, NavigationResult.FenbeTroNavigationResult, scope) {
            viewModel.saveAndContinueCardConfirm(isSkipped = false)
        }

        collectNavigationResult(savedState, NavigationResult.PaymentCardAddedNavigationResult, scope) {
            viewModel.paymentMethodAdded()
        }

        collectNavigationResult(savedState, NavigationResult.AddPaymentCardNavigationResult, scope) {
        }

        collectNavigationResult(savedState, NavigationResult.WebPaymentSuccessNavigationResult, scope) {
            viewModel.handleNativePaymentSuccess(it)
        }

        collectNavigationResult(savedState, NavigationResult.SelectionNavigationResult, scope) {
            viewModel.onSelectionResult(it)
        }

        collectNavigationResult(savedState, NavigationResult.CorporateAccountUpdatedResult, scope) {
            // A null corporate-account result is passed on as false.
            viewModel.updateCorporateAccountPaymentMethod(it ?: false)
        }
    }
}
