package tormevan.app.ui.screens.legaldocs

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import base.ApiCache as Clock
import app.network.LocalizationFetcher
import app.network.RideContext

/**
 * Holds its dependencies but exposes no state or actions; callers get only the ViewModel
 * lifecycle.
 */
internal class LegalDocsViewModel(
    private val preferences: Clock,
    private val userRepository: LocalizationFetcher,
    private val navigator: Navigator,
    private val configRepository: RideContext,
) : ViewModel() {
}
