package tormevan.app.ui.screens.idverificationinprogress

import androidx.lifecycle.ViewModel
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.usecases.IdVerificationGuard

/**
 * Holds its collaborators; the screen reads the localization and closes itself through the
 * navigator.
 */
class IdVerificationInProgressViewModel(
    val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val coordinator: IdVerificationGuard
) : ViewModel() {

    fun onDismissRequest() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("idVerificationInProgressRoute", true))
    }
}
