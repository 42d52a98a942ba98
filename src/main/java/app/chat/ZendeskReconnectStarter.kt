/*
 * Marks chat as ready for notifications. Then, in the given scope, it calls the Zendesk connection
 * provider's connect every 60 seconds until that scope is cancelled.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import stubs.ZendeskChatStandIn.Chat

class ZendeskReconnectStarter(private val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        ChatVisitorSetup.chatReady = true
        scope.launch {
            while (isActive) {
                Chat.INSTANCE.providers().connectionProvider().connect()
                delay(60000)
            }
        }
    }
}
