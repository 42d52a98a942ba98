package app.chat

import io.intercom.android.sdk.Intercom

/**
 * Logs into Intercom as an anonymous user with no registration data.
 */
data object IntercomUnidentifiedLogin : () -> Unit {

    override fun invoke() {
        Intercom.client().loginUnidentifiedUser()
    }
}
