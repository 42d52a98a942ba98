/*
 * Add-card screen arguments, read from JSON; only controlFlow has no default.
 */
package tormevan.app.ui.screens.paymentaddcard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPaymentCardArgs(
    val onDismissPopUpTo: String? = null,
    val message: String? = null,
    val controlFlow: String,
)
