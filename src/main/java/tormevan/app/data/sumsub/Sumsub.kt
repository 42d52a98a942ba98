package tormevan.app.data.sumsub

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The rider API's answer to user/sumsub/access/token: the token that opens the verification
 * provider's flow for this rider, and the language the flow is shown in.
 */
@JsonClass(generateAdapter = true)
data class Sumsub(
    @Json(name = "access_token")
    @JvmField val accessToken: String? = null,
    @Json(name = "locale")
    @JvmField val locale: String? = null,
)
