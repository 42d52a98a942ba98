/*
 * Wraps one optional string from the JSON key flow, null when absent.
 */
package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentFlowResponse(
    @Json(name = "flow")
    val flow: String? = null
)
