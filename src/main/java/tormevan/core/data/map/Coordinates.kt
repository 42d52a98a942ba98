/*
 * Holds a point as a longitude and latitude pair of doubles.
 */
package tormevan.core.data.map

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Coordinates(
    val longitude:Double, val latitude:Double
):Serializable
