package app.chat

import stubs.IntercomStandIn.Intercom
import stubs.IntercomStandIn.Registration

/**
 * Registers the user with Intercom using both the given user id and email.
 */
class IntercomIdentifiedLogin(private val userId: String, private val email: String) : () -> Unit {

    override fun invoke() {
        Intercom.client().loginIdentifiedUser(Registration.create().withUserId(userId).withEmail(email))
    }
}
