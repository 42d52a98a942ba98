/*
 * Holds an optional message and a flag read from clear_phone_token_session; an empty JSON object
 * decodes to (null, false).
 */
package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import user.UserResponse

@JsonClass(generateAdapter = true)
data class RegisterResponseError(
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "clear_phone_token_session")
    val clearPhoneTokenSession: Boolean = false,
) : UserResponse
