/*
 * Arguments for the support screen, serialized by Moshi; vehicleName defaults to null when absent.
 */
package tormevan.app.ui.screens.support

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportArgs(
    val controlFlow: String,
    val vehicleName: String? = null,
)
