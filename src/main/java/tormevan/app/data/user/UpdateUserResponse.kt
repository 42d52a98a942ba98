/*
 * Holds one optional message; an empty JSON object decodes to a null message.
 */
package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserResponse(
    @Json(name = "message")
    val message: String? = null,
)
