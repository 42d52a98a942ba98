/*
 * Turns each list of stored support rows into a list of screen items and passes it on to a wrapped
 * collector. Each row is matched to a channel by the code it stores. That channel picks which item
 * type is built and which extra fields it needs. The list keeps its length and order, and each
 * upstream emission becomes exactly one downstream emission.
 */
package app.support

import app.database.support.SupportScreenItemEntity
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.support.CallSupportScreenItem
import tormevan.app.data.support.CallTypeData
import tormevan.app.data.support.ChatSupportScreenItem
import tormevan.app.data.support.EmailSupportScreenItem
import tormevan.app.data.support.EmailTypeData
import tormevan.app.data.support.TutorialSupportScreenItem
import tormevan.app.data.support.WebSupportScreenItem
import tormevan.app.data.support.WebTypeData

class SupportItemMapCollector(
    private val downstream: FlowCollector<List<SupportItem>>
) : FlowCollector<List<SupportScreenItemEntity>> {

    override suspend fun emit(value: List<SupportScreenItemEntity>) {
        val supportItems = value.map {
            // The stored code is compared against every channel in turn. A code that no channel
            // carries becomes Unknown instead of throwing.
            val type = SupportChannel.values().firstOrNull { channel -> channel.code == it.type } ?: SupportChannel.Unknown
            when (type) {
                SupportChannel.Tutorial -> TutorialSupportScreenItem(
                    title = it.title,
                    icon = it.icon,
                    iconTint = it.iconTint,
                    channel = type
                )
                // Web rows must carry data with both url and title set, and the !! operators throw
                // on a null. Email and Call rows likewise need email or phone.
                SupportChannel.Web -> WebSupportScreenItem(
                    title = it.title,
                    icon = it.icon,
                    iconTint = it.iconTint,
                    channel = type,
                    data = WebTypeData(
                        url = it.data!!.url!!,
                        title = it.data!!.title!!
                    )
                )
                SupportChannel.Email -> EmailSupportScreenItem(
                    title = it.title,
                    icon = it.icon,
                    iconTint = it.iconTint,
                    channel = type,
                    data = EmailTypeData(
                        email = it.data!!.email!!
                    )
                )
                SupportChannel.Chat -> ChatSupportScreenItem(
                    title = it.title,
                    icon = it.icon,
                    iconTint = it.iconTint,
                    channel = type
                )
                SupportChannel.Call -> CallSupportScreenItem(
                    title = it.title,
                    icon = it.icon,
                    iconTint = it.iconTint,
                    channel = type,
                    data = CallTypeData(
                        phone = it.data!!.phone!!
                    )
                )
                // Unknown rows all map to the same shared fallback instance, so they still fill
                // their place in the list.
                SupportChannel.Unknown -> FallbackSupportItem.instance
            }
        }
        // Runs only after every row is mapped, so one bad row stops the whole list from reaching
        // the downstream.
        downstream.emit(supportItems)
    }
}
