package tormevan.app.ui.screens.sidebar

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import app.network.RideContext
import base.ApiCache as Clock
import app.usecases.IdVerificationGuard
import user.repository.UserRepositoryImpl

class SidebarViewModel(
    private val userRepository: Clock,
    private val tracker: LocalizationFlowProvider,
    private val settings: RideContext,
    private val sessionSource: UserRepositoryImpl,
    val analytics: Navigator,
    private val clock: IdVerificationGuard
): ViewModel() {

    /** The translations the entries are titled with. */
    val localization get() = tracker.localizationFlow()

    /** The rider app's settings: the header's slogan and logo, and which entries show. */
    val riderSettings get() = settings.getSettingsState()

    /** The signed-in rider (balance, fleets), as the home screen last loaded it. */
    val user get() = sessionSource.userFlow

    /** The app preferences, where the fleet the rider picked is kept. */
    fun selectedFleet() = sessionSource.dataStore.appPreferences()

    /** Runs [action] for a rider whose ID needs no more checks; otherwise opens the verification screen. */
    fun requireIdVerification(action: () -> Unit) = clock.requireIdVerification(action)
}
