/*
 * Backs the cancel-subscription dialog. It reads CancelSubscriptionArgs from the saved state at
 * construction and exposes a loading flag. Dismissing the dialog pops its route. Confirming hands
 * the cancel steps to ApiClientHolder.launchRequest as start, request, success and error
 * callbacks.
 */
package tormevan.app.ui.screens.subscriptioncancel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.subscriptioncancel.HideLoadingOnErrorContinuation
import app.subscriptioncancel.NavigateResultContinuation
import app.subscriptioncancel.OnPositiveButtonClickSuspend
import app.subscriptioncancel.ShowLoadingContinuation
import arguments.parseArgument
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.Navigator
import subscription.SubscriptionRepository

class CancelSubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    val localizationRepository: LocalizationFlowProvider,
    @JvmField
    val cancelUseCase: Navigator,
    private val launcher: ApiClientHolder,
    val subscriptionRepository: SubscriptionRepository,
) : ViewModel() {

    /**
     * Parsed once when the view model is built; SubscriptionViewModel.onCancelSubscriptionClick
     * puts the JSON-encoded args into this route.
     */
    val args: CancelSubscriptionArgs = savedStateHandle.parseArgument()

    @JvmField
    val loadingState = MutableStateFlow(false)

    val isLoading = loadingState.asStateFlow()

    fun onDismissRequest() {
        // Closing without confirming only navigates back; no request is made and loadingState is
        // left as it is.
        cancelUseCase.sendEvent(NavigationAction.PopBackStackUpToAction("cancelSubscriptionRoute/{argumentPlaceholder}", true))
    }

    /**
     * Shows the button's loading, cancels the subscription, then pops the dialog handing
     * SubscriptionCanceledResult back; on an error the loading ends and the error is shown.
     */
    fun onPositiveButtonClick() {
        launcher.launchRequest(
            viewModelScope,
            onStart = ShowLoadingContinuation(this, null) as suspend () -> Unit,
            request = OnPositiveButtonClickSuspend(this),
            onSuccess = NavigateResultContinuation(this, null) as suspend (Unit) -> Unit,
            onError = HideLoadingOnErrorContinuation(this, null) as suspend (Throwable) -> Boolean,
        )
    }
}
