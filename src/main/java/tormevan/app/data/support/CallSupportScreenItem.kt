/*
 * A support row that dials the phone number held in its data object. Title and icon are private,
 * so callers reach them only through the SupportChannelItem getters, the type key becomes channel
 * for getType, and getKey returns the iconTint text.
 */
package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.support.SupportChannel
import app.support.SupportChannelItem

/** A support row that dials the number in data. */
@JsonClass(generateAdapter = true)
internal data class CallSupportScreenItem(
    @Json(name = "title") private val title: String,
    @Json(name = "icon") private val icon: String,
    @Json(name = "iconTint") val iconTint: String,
    @Json(name = "type") val channel: SupportChannel,
    @Json(name = "data") val data: CallTypeData,
) : SupportChannelItem {
    override fun getTitle(): String = title
    override fun getIcon(): String = icon
    override fun getType(): SupportChannel = channel
    override fun getKey(): String = iconTint
}
