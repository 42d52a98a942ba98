package tormevan.app.data.support

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.support.SupportChannel
import app.support.SupportChannelItem

@JsonClass(generateAdapter = true)
internal data class TutorialSupportScreenItem(
    @Json(name = "title") override val title: String,
    @Json(name = "icon") override val icon: String,
    @Json(name = "iconTint") val iconTint: String,
    @Json(name = "type") override val type: SupportChannel,
) : SupportChannelItem {
    override val key: String
        get() = iconTint
}
