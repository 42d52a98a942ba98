/*
 * Invoking it logs the Intercom client in as an identified user, registering the stored user id
 * and email together.
 */
package app.chat

import io.intercom.android.sdk.identity.Registration
import tormevan.app.HostParts.Intercom

class IntercomIdentifiedLogin(private val userId: String, private val email: String) : () -> Unit {

    override fun invoke() {
        Intercom.client().loginIdentifiedUser(Registration.create().withUserId(userId).withEmail(email))
    }
}
