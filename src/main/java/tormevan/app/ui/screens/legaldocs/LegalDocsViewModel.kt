/*
 * Constructor-only view model that holds preference, localization, navigation and ride-context
 * dependencies and declares no behavior of its own.
 */
package tormevan.app.ui.screens.legaldocs

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import base.ApiCache as Clock
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext

internal class LegalDocsViewModel(
    private val preferences: Clock,
    val userRepository: LocalizationFlowProvider,
    val navigator: Navigator,
    val configRepository: RideContext,
) : ViewModel() {
}
