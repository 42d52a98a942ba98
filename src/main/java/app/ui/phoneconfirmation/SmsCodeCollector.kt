/*
 * Receives SMS codes from a flow and, for a code of exactly six characters, stores its characters
 * in the view model and starts verification.
 */
package app.ui.phoneconfirmation

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

internal class SmsCodeCollector(
    private val viewModel : PhoneConfirmationViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val code = value
        // Codes of any other length are ignored.
        if (code.length == 6) {
            // The snapshot applies the new code as one state change before verification runs.
            Snapshot.withMutableSnapshot {
            viewModel.smsCode = code.toList()
            }
            viewModel.verifySmsCode()
        }
    }

}
