package tormevan.app.ui.screens.rentalselectlocation

import com.squareup.moshi.JsonClass

/**
 * @param id Zone/Location ID
 * @param title Zone/Location Title
 */
@JsonClass(generateAdapter = true)
data class Location(
    val id: Int,
    val title: String,
)
