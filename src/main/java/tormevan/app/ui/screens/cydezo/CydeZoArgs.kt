/*
 * Arguments this screen decodes from the JSON in its navigation route.
 */
package tormevan.app.ui.screens.cydezo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CydeZoArgs(
    val controlFlow: String,
    val vehicleId: Int,
    val cydeZoTexts: List<List<String>>,
)
