/*
 * Holds the update_required flag and the update_link string and exposes them through LanguageItem:
 * isDefault returns the flag and getKey returns the link.
 */
package tormevan.core.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import core.data.localization.LanguageItem

@JsonClass(generateAdapter = true)
data class OpenAppImpl(

    @Json(name = "update_required") val updateRequired: Boolean = false,
    @Json(name = "update_link") private val updateLink: String? = "",

    ) : LanguageItem {
    override fun isDefault(): Boolean = updateRequired
    override fun getKey(): String? = updateLink
}
