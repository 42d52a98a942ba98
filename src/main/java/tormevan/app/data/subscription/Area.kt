package tormevan.app.data.subscription

import wi.Json
import wi.JsonClass

@JsonClass(generateAdapter = true)
data class Area(

    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String
)
