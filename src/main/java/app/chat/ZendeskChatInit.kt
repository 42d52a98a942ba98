/*
 * Initializes the Zendesk chat SDK and registers a ZendeskChatObserver on the chat provider, so
 * that chat state changes can raise message notifications.
 */
package app.chat

import android.app.Application
import app.network.LocalizationFetcher
import stubs.ZendeskChatStandIn.Chat
import stubs.ZendeskChatStandIn.ObservationScope

class ZendeskChatInit(private val sidecar: Application, private val appState: LocalizationFetcher) : () -> Unit {

    override fun invoke() {
        Chat.INSTANCE.init(sidecar, "")

        val chatProvider = Chat.INSTANCE.providers().chatProvider()

        val observationScope = ObservationScope()

        // The application context is handed to the observer, so it holds no shorter-lived context.
        chatProvider.observeChatState(observationScope, ZendeskChatObserver(sidecar.applicationContext, appState))
    }
}
