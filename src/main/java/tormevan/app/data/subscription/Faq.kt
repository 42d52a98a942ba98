package tormevan.app.data.subscription

import wi.Json
import wi.JsonClass

@JsonClass(generateAdapter = true)
data class Faq(
    @Json(name = "faq")
    val questions: List<Question>
)
