package tormevan.app.data.subscription

import wi.Json
import wi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseResult(
    @Json(name = "status")
    val status: Int
)
