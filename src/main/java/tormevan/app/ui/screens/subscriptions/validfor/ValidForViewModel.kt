/*
 * ViewModel that only exposes its injected localization provider as store.
 */
package tormevan.app.ui.screens.subscriptions.validfor

import androidx.lifecycle.ViewModel
import core.data.localization.LocalizationFlowProvider

class ValidForViewModel(
    val store: LocalizationFlowProvider
): ViewModel() {
}
