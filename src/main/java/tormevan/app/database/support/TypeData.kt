/*
 * Four optional text fields, each defaulting to null, with a Moshi-generated JSON adapter.
 */
package tormevan.app.database.support

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TypeData(
    val title: String? = null,
    val url: String? = null,
    val email: String? = null,
    val phone : String? = null
)
