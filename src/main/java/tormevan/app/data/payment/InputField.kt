package tormevan.app.data.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One field of the corporate account form.
 */
@JsonClass(generateAdapter = true)
data class InputField(
    @Json(name = "key")
    val id: String,
    @Json(name = "title")
    val label: String = "",
    @Json(name = "value")
    val value: String = "",
    @Json(name = "required")
    val isRequired: Boolean = false,
    @Json(name = "min_length")
    val minLength: Int? = null,
    @Json(name = "max_length")
    val maxLength: Int? = null,
)
