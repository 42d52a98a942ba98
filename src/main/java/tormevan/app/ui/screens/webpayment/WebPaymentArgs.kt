/*
 * Navigation arguments for the web payment screen, read and written as JSON through Moshi.
 */
package tormevan.app.ui.screens.webpayment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebPaymentArgs(
    val link: String,
    val paymentProvider: String,
    val afterSuccessPopUpTo: String? = null
)
