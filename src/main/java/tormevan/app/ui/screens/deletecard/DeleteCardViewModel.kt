package tormevan.app.ui.screens.deletecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.ui.apierror.ApiErrorDialogRoute
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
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
    @JvmField val navigator: Navigator,
    val preferences: UserRepositoryImpl,
    private val logger: ApiClientHolder,
    ): ViewModel() {

    @JvmField val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

     /**
      * Pops the back stack up to and including deleteCardRoute, since the flag passed is true.
      */
     fun openDeleteCard() {
         navigator.sendEvent(NavigationAction.PopBackStackUpToAction("deleteCardRoute", true))
     }

    /**
     * Deletes the card; the dialog closes on any response and the response's error message, if
     * any, is shown. Loading stays on after a response and goes off only on a failed request.
     */
    fun onPositiveButtonClick() {
        logger.launchRequest(
            scope = viewModelScope,
            onStart = { mutableLoading.value = true },
            request = { preferences.deleteCard() },
            onSuccess = { response ->
                openDeleteCard()
                if (!response.errorMessage.isNullOrEmpty()) {
                    navigator.sendEvent(ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(message = response.errorMessage, emoji = "\u2757")))
                }
            },
            onError = { mutableLoading.value = false; false }
        )
    }
}
