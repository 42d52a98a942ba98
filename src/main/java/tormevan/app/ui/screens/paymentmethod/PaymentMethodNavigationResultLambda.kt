/*
 * Handles a selection result for the payment method screen, and acts only when the view model's
 * pending action is "ADD_IDEAL". It marks that action as in progress, then launches an
 * IdealPaymentStep request for the view model's amount on the view model's scope. Success goes to
 * IdealPaymentFlow with the selected id, and errors go to StripeIdealErrorHandler.
 */
package tormevan.app.ui.screens.paymentmethod

import androidx.compose.runtime.snapshots.Snapshot
import api.launch
import app.barcode.ComposeHelpers
import selection.ui.SelectionResult
import app.usecases.IdealPaymentFlow
import app.usecases.IdealPaymentStep
import app.usecases.StripeIdealErrorHandler

internal class PaymentMethodNavigationResultLambda(
    private val viewModel: PaymentMethodViewModel
) : suspend (SelectionResult) -> Unit {

    override suspend fun invoke(selectionResult: SelectionResult) {
        // Any other action value, including one already marked in progress, leaves the result
        // ignored.
        if (viewModel.addPaymentMethodAction == "ADD_IDEAL") {
            // withMutableSnapshot applies the write when the block completes, so observers of the
            // action see one consistent change.
            Snapshot.withMutableSnapshot {
                viewModel.addPaymentMethodAction = PaymentMethodViewModel.inProgressAction(viewModel.addPaymentMethodAction)
            }
            val coroutineScopeViewModelScope = ComposeHelpers.viewModelScope(viewModel)
            val jLongValue = viewModel.amount
            // Clears the pending action again when the flow reports an error
            val clearAction = {
                Snapshot.withMutableSnapshot {
                    viewModel.addPaymentMethodAction = ""
                }
            }
            val featureFlags = viewModel.featureFlags
            // The error handler receives clearAction, so a failure resets the pending action to an
            // empty string. That empty value no longer matches "ADD_IDEAL".
            featureFlags.apiService.launch(
                coroutineScopeViewModelScope,
                request = IdealPaymentStep(featureFlags, jLongValue, null),
                onSuccess = IdealPaymentFlow(featureFlags, viewModel.stringProvider, selectionResult.id, null),
                onError = StripeIdealErrorHandler(clearAction, null),
            )
        }
    }
}
