package tormevan.core.ui.screens.generalerror

import androidx.lifecycle.ViewModel

import core.data.localization.LocalizationFlowProvider

import app.navigation.NavigationAction
import app.navigation.Navigator

/**
 * The general error dialog's localization, and its one action: closing the dialog.
 */
class GeneralErrorViewModel(
    val resultChannel: LocalizationFlowProvider,
    private val navigator: Navigator,
) : ViewModel() {

    /** Pops the dialog's route off the back stack. */
    fun onDismissRequest() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("generalErrorRoute", true))
    }
}
