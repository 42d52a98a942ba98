/*
 * Arguments for the payment-method screen: controlFlow is required, and every other field has a
 * default.
 */
package tormevan.app.ui.screens.paymentmethod

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodArgs (
    val controlFlow: String,
    val amount: Long? = null,
    val closeButton: Boolean = false,
    val afterSuccessPopUp: Boolean = false,
    val selectCorporate: Boolean = false
)
