/*
 * A getter that reads the view model's current payment method each time it is called; the result
 * may be null.
 */
package app.corporate

import tormevan.app.data.payment.CorporatePaymentMethod
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel

class SelectedPaymentMethodGetter(private val viewModel: CorporateAccountViewModel) :
    () -> CorporatePaymentMethod? by { viewModel.paymentMethod.value }
