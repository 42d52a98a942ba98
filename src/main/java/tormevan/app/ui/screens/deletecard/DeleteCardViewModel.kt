package tormevan.app.ui.screens.deletecard

import androidx.lifecycle.ViewModel
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import api.ApiClientHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.repository.UserRepositoryImpl

/**
 * Screen state for card deletion with a loading flag and one navigation action.
 */
class DeleteCardViewModel(val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val preferences: UserRepositoryImpl,
    private val logger: ApiClientHolder,
    ): ViewModel() {

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

     /**
      * Pops the back stack up to and including deleteCardRoute, since the flag passed is true.
      */
     fun openDeleteCard() {
         navigator.sendEvent(NavigationAction.PopBackStackUpToAction("deleteCardRoute", true))
     }
}
