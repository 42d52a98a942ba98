package tormevan.app.data.tutorial

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of a tutorial: its number, title and text, a picture or (type VIDEO) a video, and in
 * the short ride tutorials an optional coloured ring around the picture.
 */
@JsonClass(generateAdapter = true)
data class TutorialStep(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "image_url") val mediaUrl: String? = null,
    @Json(name = "number") val number: Int? = null,
    @Json(name = "border_width") val borderWidth: Int? = null,
    @Json(name = "border_color") val borderColor: String? = null,
)
