/*
 * Optional navigation arguments for the payment success screen, each defaulting to null.
 */
package tormevan.app.ui.screens.paymentsuccess

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentSuccessArgs(
    val message: String? = null,
    val onDismissPopUpTo: String? = null
)
