/*
 * Navigation arguments for this screen, serialized by a generated Moshi adapter.
 */
package tormevan.app.ui.screens.belmetra

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelmeTraArgs(
    val subtitleLocalizationKey: String = "alert_use_current_location",
)
