/*
 * Adds nothing to ViewModel but a public store holding the given localization provider.
 */
package tormevan.app.ui.screens.subscriptions.validin

import androidx.lifecycle.ViewModel
import core.data.localization.LocalizationFlowProvider

class ValidInViewModel(
    val store: LocalizationFlowProvider
): ViewModel() {
}
