/*
 * Carries a required date_updated string and a string-to-string localization map, which is empty
 * by default.
 */
package tormevan.core.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import core.data.localization.LocalizationItem

@JsonClass(generateAdapter = true)
data class LocalizationResponse(
    @Json(name = "date_updated")
    val dateUpdated: String,
    @Json(name = "localization")
    val localization: Map<String, String> = mapOf()
) {
    /**
     * Builds a new list with one LocalizationItem per map entry, in the map's iteration order; an
     * empty map gives an empty list.
     */
    fun toPairList(): ArrayList<LocalizationItem> = ArrayList<LocalizationItem>().apply {
        localization.entries.forEach { add(LocalizationItem(it.key, it.value)) }
    }
}
