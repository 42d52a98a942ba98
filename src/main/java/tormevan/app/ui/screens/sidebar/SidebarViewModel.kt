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
    private val analytics: Navigator,
    private val clock: IdVerificationGuard
): ViewModel() {

}
