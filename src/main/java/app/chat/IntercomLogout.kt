/*
 * Singleton command that logs the current user out of the Intercom client.
 */
package app.chat

import tormevan.app.HostParts.Intercom

data object IntercomLogout : () -> Unit {

    override fun invoke() {
        Intercom.client().logout()
    }
}
