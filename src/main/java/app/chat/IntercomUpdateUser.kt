/*
 * Invoking it updates the Intercom user with the stored email, name, phone and email unsubscribe
 * flag, all set in one attribute build, so each call sends all four fields.
 */
package app.chat

import io.intercom.android.sdk.UserAttributes
import tormevan.app.HostParts.Intercom

class IntercomUpdateUser(private val email: String, private val name: String, private val phone: String, private val unsubscribedFromEmails: Boolean) : () -> Unit {

    override fun invoke() {
        Intercom.client().updateUser(
            UserAttributes
            .Builder()
            .withEmail(email)
            .withName(name)
            .withPhone(phone)
            .withUnsubscribedFromEmails(unsubscribedFromEmails)
            .build()
        )
    }
}
