package tormevan.core.ui.screens.nointernet

import androidx.lifecycle.ViewModel
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

/**
 * The no-internet dialog's localization, and its one action: closing the dialog.
 */
class NoInternetViewModel(
    val localizationStore: LocalizationFlowProvider,
    private val navigator: Navigator,
) : ViewModel() {

    fun onDismissRequest() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("noInternetRoute", true))
    }
}
