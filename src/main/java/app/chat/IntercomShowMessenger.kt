package app.chat

import io.intercom.android.sdk.Intercom

/**
 * Opens the Intercom messenger screen each time this action is invoked.
 */
data object IntercomShowMessenger : () -> Unit {

    override fun invoke() {
        Intercom.client().displayMessenger()
    }
}
