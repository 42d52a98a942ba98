package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import user.repository.LoginResponse

/**
 * token has no default, so the adapter rejects JSON without it.
 */
@JsonClass(generateAdapter = true)
data class LoginResponseSuccess(
    @Json(name = "token")
    val token: String,
) : LoginResponse
