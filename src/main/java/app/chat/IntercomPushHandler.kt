package app.chat

import io.intercom.android.sdk.Intercom

/**
 * Stateless action that forwards an incoming push to the Intercom client.
 */
data object IntercomPushHandler : () -> Unit {

    override fun invoke() {
        Intercom.client().handlePushMessage()
    }
}
