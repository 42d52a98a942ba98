/*
 * Holds the end ride screen's arguments: controlFlow, vehicle id, optional title and nested
 * cydeZoTexts lists.
 */
package tormevan.app.ui.screens.endride

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRideArgs(val controlFlow: String,
                       val vehicleId: Int,
                       val title: String?,
                       val cydeZoTexts: List<List<String>>)
