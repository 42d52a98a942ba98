package tormevan.app.ui.screens.login

import analytics.logEvent
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.network.LocalizationFetcher
import core.ui.base.Container
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel

class LoginViewModel(
    private val userRepository: LocalizationFetcher,
    private val authRepository: ApiClientHolder,
    private val phoneRepository: UserRepositoryImpl,
) : BaseStateViewModel<LoginViewModel.LoginViewState>() {

    init {
        // Logged once per ViewModel instance, not on every recomposition or resubscription.
        logEvent("log_in")
    }

    /**
     * Initial state: button idle, no error, no dialog.
     */
    override val stateHolder: Container<LoginViewState> = Container(viewModelScope, LoginViewState())

    data class LoginViewState(
        val isContinueButtonLoading: Boolean = false,
        val userNotFound: String? = null,
        val dialog: DialogState? = null,
    ) : Container.State

}
