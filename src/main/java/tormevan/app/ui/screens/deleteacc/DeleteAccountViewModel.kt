/*
 * Runs the delete-account confirmation dialog. Dismissing pops back to its route, and confirming
 * launches the delete request through the API holder. A loading flag is set at start and cleared
 * only on error.
 */
package tormevan.app.ui.screens.deleteacc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.ui.deleteacc.DeleteAccountConfirmContinuation
import app.ui.deleteacc.DeleteAccountPositiveClickContinuation
import core.data.localization.LocalizationFlowProvider
import app.navigation.Navigator
import api.ApiClientHolder
import account.DeleteAccountUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.repository.UserRepositoryImpl

class DeleteAccountViewModel(val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    val preferences: UserRepositoryImpl,
    private val logger: ApiClientHolder,
    val tracker: DeleteAccountUseCase,
    ) : ViewModel() {


    /**
     * Only this class writes the flag; the screen reads it through the read-only loading view.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    fun onDismissRequest() = navigator.sendEvent(NavigationAction.PopBackStackUpToAction("deleteAccountRoute", true))

    /**
     * Deletes the account with the confirm button loading; once deleted the session ends and the
     * app returns to registration. A failure stops the loading and shows the error.
     */
    fun onPositiveButtonClick() {
        // The request and success steps are objects built around this view model, and nothing here
        // clears loading on success. The error handler clears it and then returns false to
        // launchRequest.
        logger.launchRequest(
            scope = viewModelScope,
            onStart = { mutableLoading.value = true },
            request = { DeleteAccountPositiveClickContinuation(this) },
            onSuccess = { DeleteAccountConfirmContinuation(this) },
            onError = {
                mutableLoading.value = false
                false
            },
        )
    }
}
