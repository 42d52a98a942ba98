/*
 * Opens the Zendesk messaging activity with the pre-chat form and agent availability turned off.
 * It clears ChatVisitorSetup.chatReady first, so ZendeskChatObserver stops raising message
 * notifications until ZendeskReconnectStarter sets it again.
 */
package app.chat

import android.content.Context
import stubs.ZendeskChatStandIn.ChatConfiguration
import stubs.ZendeskChatStandIn.ChatEngine
import stubs.ZendeskChatStandIn.MessagingActivity

class ZendeskOpenChat(private val context: Context) : () -> Unit {

    override fun invoke() {
        ChatVisitorSetup.chatReady = false
        val messagingActivityBuilder = MessagingActivity.builder()

        messagingActivityBuilder.withEngines(ChatEngine.engine())

        val config = ChatConfiguration
            .builder()
            .withPreChatFormEnabled(false)
            .withAgentAvailabilityEnabled(false)
            .build()

        context.startActivity(messagingActivityBuilder.intent(context, config))
    }

}
