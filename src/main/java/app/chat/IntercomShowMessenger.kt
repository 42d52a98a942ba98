/*
 * Singleton command that opens the Intercom messenger through the Intercom client.
 */
package app.chat

import tormevan.app.HostParts.Intercom

data object IntercomShowMessenger : () -> Unit {

    override fun invoke() {
        Intercom.client().displayMessenger()
    }
}
