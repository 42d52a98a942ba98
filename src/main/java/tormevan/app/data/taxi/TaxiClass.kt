package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One class of taxi offered for a route: its price for the route and whether it can be ordered. */
@JsonClass(generateAdapter = true)
data class TaxiClass(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "price")
    val price: String?,
    @Json(name = "image_url")
    val imageUrl: String?,
    @Json(name = "is_available")
    val isAvailable: Boolean,
    @Json(name = "count")
    val count: Int
)
