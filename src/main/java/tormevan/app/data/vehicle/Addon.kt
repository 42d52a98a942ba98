package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * An extra that can be booked with a vehicle or a rental (insurance, child seat and the like).
 * price is the display text for the whole period; note is the small print shown on the add-on's
 * info screen. description and note fall back to empty text when absent.
 */
@JsonClass(generateAdapter = true)
data class Addon(
    @Json(name = "id")
    @JvmField val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "price")
    val price: String,
    @Json(name = "description")
    val description: String = "",
    @Json(name = "note")
    val note: String = "",
) : Serializable
