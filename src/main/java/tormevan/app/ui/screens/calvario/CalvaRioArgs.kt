/*
 * Carries two optional vehicle ids, decoded from JSON, each null when its key is absent.
 */
package tormevan.app.ui.screens.calvario

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalvaRioArgs(
    val vehicleId: Int? = null,
    val vehicleModelId: Int? = null,
)
