/*
 * Only exposes a localization provider and a navigator; it defines no state or methods.
 */
package tormevan.app.ui.screens.paymenterror

import androidx.lifecycle.ViewModel

import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class PaymentErrorViewModel(
    val repository: LocalizationFlowProvider,
    val navigator: Navigator
) : ViewModel() {}
