package app.chat

import android.content.Context
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.classic.messaging.MessagingActivity
import zendesk.classic.messaging.e_2

/**
 * Opens the Zendesk messaging screen directly, without a pre-chat form or agent availability
 * check.
 */
class ZendeskOpenChat(private val context: Context) : () -> Unit {

    override fun invoke() {
        // Cleared first, so incoming messages raise no notification after the chat screen is
        // opened.
        ChatVisitorSetup.chatReady = false
        val requestCode = MessagingActivity.h
        val messagingActivityBuilder = e_2.a_2()

        messagingActivityBuilder.b = listOf(ChatEngine.engine())

        val config = ChatConfiguration
            .builder()
            .withPreChatFormEnabled(false)
            .withAgentAvailabilityEnabled(false)
            .build()

        context.startActivity(messagingActivityBuilder.a(context, config))
    }

}
