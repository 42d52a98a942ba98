/*
 * Singleton command that asks the Intercom client to handle a push message.
 */
package app.chat

import tormevan.app.HostParts.Intercom

data object IntercomPushHandler : () -> Unit {

    override fun invoke() {
        Intercom.client().handlePushMessage()
    }
}
