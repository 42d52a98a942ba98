package tormevan.core.ui.screens.generalerror

import androidx.lifecycle.ViewModel

import core.data.localization.LocalizationFlowProvider

import app.navigation.Navigator

/**
 * Holds only its dependencies; it has no state or actions of its own.
 */
class GeneralErrorViewModel(
    private val resultChannel: LocalizationFlowProvider,
    private val navigator: Navigator,
) : ViewModel()
