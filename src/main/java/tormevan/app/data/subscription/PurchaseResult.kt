/*
 * Holds the integer read from the JSON "status" field.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseResult(
    @Json(name = "status")
    val status: Int
)
