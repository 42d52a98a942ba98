package tormevan.app.ui.screens.login

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.camera.listeners.LoginDestination
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import core.ui.base.Container
import navigation.ChooseCountryDestination
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel

class LoginViewModel(
    val localizationRepository: LocalizationFlowProvider,
    private val authRepository: ApiClientHolder,
    val phoneRepository: UserRepositoryImpl,
) : BaseStateViewModel<LoginViewModel.LoginViewState>() {

    lateinit var navigator: Navigator

    init {
        // Logged once per ViewModel instance, not on every recomposition or resubscription.
        Analytics.getInstance().log("log_in")
    }

    /**
     * Initial state: button idle, no error, no dialog.
     */
    override val container: Container<LoginViewState> = Container(viewModelScope, LoginViewState())

    /**
     * Requests a login code for the number: the button shows loading, a sent code opens phone
     * confirmation, and an error the server localized is shown as the user-not-found message.
     */
    fun login(dialCode: String, phoneNumber: String, onSuccess: (String) -> Unit) {
        authRepository.launchRequest(
            scope = viewModelScope,
            onStart = { ContinueButtonClickCoroutine(this).invoke() },
            request = { phoneRepository.requestSms(dialCode, phoneNumber, true) },
            onSuccess = { SmsRequestedCoroutine(it, this, dialCode, phoneNumber, onSuccess).invoke() },
            onError = { RequestErrorCoroutine(this).invoke(it) },
        )
    }

    fun onChooseCountryClick() {
        navigator.sendEvent(ChooseCountryDestination.destination)
    }

    /** Registration is the screen login was opened from, so going back reaches it. */
    fun onRegisterClick() {
        navigator.sendEvent(NavigationAction.NavigateUpAction)
    }

    fun onUserNotFoundDialogDismissRequest() {
        reduce(null, ClearUserNotFoundReducer)
    }

    fun onUserNotFoundDialogPositiveButtonClick() {
        reduce(null, ClearUserNotFoundReducer)
        onRegisterClick()
    }

    data class LoginViewState(
        val isContinueButtonLoading: Boolean = false,
        val userNotFound: String? = null,
        val dialog: Any? = null,
    ) : Container.State

}
