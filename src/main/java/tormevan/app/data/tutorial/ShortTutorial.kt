package tormevan.app.data.tutorial

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The short tutorial shown before starting or ending a ride on one vehicle. */
@JsonClass(generateAdapter = true)
data class ShortTutorial(
    @Json(name = "steps") val steps: List<TutorialStep> = emptyList(),
)
