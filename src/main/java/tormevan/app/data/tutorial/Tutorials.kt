package tormevan.app.data.tutorial

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A flow's main tutorial: the pages about starting a ride and those about ending it. */
@JsonClass(generateAdapter = true)
data class Tutorials(
    @Json(name = "start_steps") val startSteps: List<TutorialStep> = emptyList(),
    @Json(name = "end_steps") val endSteps: List<TutorialStep> = emptyList(),
)
