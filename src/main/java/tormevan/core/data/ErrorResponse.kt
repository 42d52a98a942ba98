/*
 * Holds the fields of an error payload: the message texts, an icon and an emoji, three action
 * flags, and status, code and error strings.
 */
package tormevan.core.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use ErrorResponseJsonAdapter. Every property has a default, so a
 * missing string key yields null and a missing flag yields false.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "code")
    val code: String? = null,
    @Json(name = "message_title")
    val messageTitle: String? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "message_button")
    val messageButton: String? = null,
    @Json(name = "message_icon")
    val messageIcon: MessageIcon? = null,
    @Json(name = "message_emoji")
    val messageEmoji: String? = null,
    @Json(name = "action_open_wallet")
    val actionOpenWallet: Boolean = false,
    @Json(name = "action_open_payment_method")
    val actionOpenPaymentMethod: Boolean = false,
    @Json(name = "add_action_register")
    val addActionRegister: Boolean = false,
    @Json(name = "error")
    val error: String? = null
)
