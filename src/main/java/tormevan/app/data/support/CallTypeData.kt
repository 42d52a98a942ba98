package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The phone number a call support row dials. */
@JsonClass(generateAdapter = true)
internal data class CallTypeData(
    @Json(name = "phone") val phone: String
)
