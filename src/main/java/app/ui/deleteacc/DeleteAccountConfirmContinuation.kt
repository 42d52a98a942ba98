/*
 * Runs the view model's tracker and suspends until it returns.
 */
package app.ui.deleteacc

import tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel

suspend fun DeleteAccountConfirmContinuation(model: DeleteAccountViewModel) {
    model.tracker.execute()
}
