/*
 * Applies each fetched account response to the view model, filling the field map only while it is
 * still empty. It adopts the server's payment method only while none has been chosen. The write
 * goes through a mutable snapshot so the view model's snapshotFlow observes it.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.snapshots.Snapshot

import tormevan.app.data.payment.CorporateAccountResponse

suspend fun CorporateAccountResponseCollector(
    response: CorporateAccountResponse,
    model: CorporateAccountViewModel
) {
    // Seed the field values only once
    if (model.fieldValues.isEmpty()) {
        response.fields.forEach { config ->
            model.fieldValues[config.id] = config.value
        }
    }

    val value = model.paymentMethod.value
    if (value == CorporateAccountViewModel.EMPTY_PAYMENT_METHOD && response.paymentMethod != null) {
        Snapshot.withMutableSnapshot {
            model._paymentMethod = response.paymentMethod
        }
    }
}
