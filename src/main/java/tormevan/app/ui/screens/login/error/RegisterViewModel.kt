/*
 * ViewModel that only holds a localization provider and adds no behavior.
 */
package tormevan.app.ui.screens.login.error

import androidx.lifecycle.ViewModel
import core.data.localization.LocalizationFlowProvider

class RegisterViewModel(
    val repository: LocalizationFlowProvider,
) : ViewModel()
