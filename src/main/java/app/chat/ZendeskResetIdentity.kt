/*
 * Singleton command that resets the identity held by the Zendesk chat SDK.
 */
package app.chat

import stubs.ZendeskChatStandIn.Chat

data object ZendeskResetIdentity : () -> Unit {

    override fun invoke() {
        Chat.INSTANCE.resetIdentity()
    }
}
