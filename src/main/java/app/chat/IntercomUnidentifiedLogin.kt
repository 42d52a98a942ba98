/*
 * Singleton command that logs the Intercom client in as an unidentified user.
 */
package app.chat

import tormevan.app.HostParts.Intercom

data object IntercomUnidentifiedLogin : () -> Unit {

    override fun invoke() {
        Intercom.client().loginUnidentifiedUser()
    }
}
