/*
 * Eight icon strings, each read from its own snake_case JSON key and null when that key is absent.
 * Implementing java.io.Serializable lets an instance go through Java serialization.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MapIcons(
    @Json(name = "active_full")
    val activeFull: String? = null,

    @Json(name = "active_medium")
    val activeMedium: String? = null,

    @Json(name = "active_low")
    val activeLow: String? = null,

    @Json(name = "inactive_full")
    val inactiveFull: String? = null,

    @Json(name = "inactive_medium")
    val inactiveMedium: String? = null,

    @Json(name = "inactive_low")
    val inactiveLow: String? = null,

    @Json(name = "active")
    val active: String? = null,

    @Json(name = "inactive")
    val inactive: String? = null
) : Serializable
