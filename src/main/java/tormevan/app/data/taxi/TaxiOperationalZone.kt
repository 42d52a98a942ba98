/*
 * Map zone description parsed from JSON, with a required area and color string plus an optional
 * badge that defaults to null.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import tormevan.core.data.map.Area
import tormevan.core.data.map.ZoneBadge

@JsonClass(generateAdapter = true)
class TaxiOperationalZone(
    @Json(name = "area") val area: Area,
    @Json(name = "color") val color: String,
    @Json(name = "badge") val badge: ZoneBadge? = null
)
