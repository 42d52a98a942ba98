/*
 * Moshi model for a payment request reply: an optional message and payment page URL, plus a flag
 * that is false when its key is absent.
 */
package tormevan.app.data.payment.custombaseurl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentRequestResponse(
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "payment_page_url")
    val paymentPageUrl: String? = null,
    @Json(name = "external_browser_flow")
    val externalBrowserFlow: Boolean = false
)
