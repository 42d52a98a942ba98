package tormevan.app.ui.screens.deletecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import deletecard.DeleteCardErrorCoroutine
import deletecard.DeleteCardResponseCoroutine
import deletecard.DeleteCardSetLoadingCoroutine
import tormevan.app.data.user.DeleteCardResponse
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
            onStart = DeleteCardSetLoadingCoroutine(this, null) as suspend () -> Unit,
            request = { preferences.deleteCard() },
            onSuccess = DeleteCardResponseCoroutine(this, null) as suspend (DeleteCardResponse) -> Unit,
            onError = DeleteCardErrorCoroutine(this, null) as suspend (Throwable) -> Boolean,
        )
    }
}
