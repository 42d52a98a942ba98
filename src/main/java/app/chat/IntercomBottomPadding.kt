/*
 * Invoking it passes the stored bottom padding to the Intercom client.
 */
package app.chat

import tormevan.app.HostParts.Intercom

class IntercomBottomPadding(private val bottomPadding: Int) : () -> Unit {

    override fun invoke() {
        Intercom.client().setBottomPadding(bottomPadding)
    }
}
