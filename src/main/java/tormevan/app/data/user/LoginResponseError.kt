package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import user.repository.LoginResponse

/**
 * Read from the error body of a failed login (for example a number with no account); every field
 * has a default.
 */
@JsonClass(generateAdapter = true)
data class LoginResponseError(
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "add_action_register")
    val addActionRegister: Boolean = false,
    @Json(name = "clear_phone_token_session")
    val clearPhoneTokenSession: Boolean = false,
) : LoginResponse
