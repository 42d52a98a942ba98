package tormevan.app.ui.screens.idverificationinprogress

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.usecases.IdVerificationGuard

/**
 * Holds its collaborators but declares no state or actions, so the screen reads nothing from this
 * view model.
 */
class IdVerificationInProgressViewModel(
    private val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val coordinator: IdVerificationGuard
) : ViewModel()
