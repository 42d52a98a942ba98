package tormevan.app.ui.screens.profile

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import core.ui.base.Container
import core.ui.base.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.RideContext
import user.repository.UserRepositoryImpl
import app.ui.state.BaseStateViewModel
import tormevan.app.ui.screens.registration.RegistrationViewModel

class ProfileViewModel(
    val settingsStore: RideContext,
    val taskLauncher: ApiClientHolder,
    val profileRepository: UserRepositoryImpl,
    val accountStore: LocalizationFlowProvider
) : BaseStateViewModel<ProfileViewModel.ProfileViewState>() {

    lateinit var sessionRepository: Navigator

    init {
        Analytics.getInstance().log("profile")
    }

    /**
     * State starts as the default ProfileViewState with isLoading true; the first subscription
     * loads the profile and starts the settings and user observers in a fresh scope built from
     * the given context.
     */
    override val container = Container<ProfileViewState>(
        viewModelScope, ProfileViewState(), {
            CoroutineScope(it).launch(block = ProfileContainerLambda(this@ProfileViewModel, null) as suspend CoroutineScope.() -> Unit)
        },
    )

    /**
     * An invalid email is marked on its field and the wrong-email dialog opens; otherwise the name
     * and email are saved with the save button loading.
     */
    fun onSaveButtonClicked() {
        val state = container.state.value
        val email = state.emailTextField.text
        if (!RegistrationViewModel.isValidEmail(email)) {
            reduce(null, ClearEmailError(state))
            sessionRepository.sendEvent(NavigationAction.NavigateToAction("wrongEmailRoute"))
            return
        }
        taskLauncher.launchRequest(
            scope = viewModelScope,
            onStart = { container.reduce(ShowSaveButtonLoading) },
            request = { SaveProfileCoroutine(this, email, state)() },
            onSuccess = { OnSaveResponseHandler(this)(it) },
            onError = { OnSaveFailureHandler(this)(it) },
        )
    }

    /**
     * The box shows the requested value at once and takes no clicks until the server answers;
     * a failed request rolls it back.
     */
    fun onAgreeMarketingChanged(agreeMarketing: Boolean) {
        taskLauncher.launchRequest(
            scope = viewModelScope,
            onStart = {
                container.reduce(SetAgreeMarketing(agreeMarketing))
                container.reduce(ShowAgreeMarketingLoading)
            },
            request = { profileRepository.updateUserAgreeToMarketing(agreeMarketing) },
            onError = {
                container.reduce(SetAgreeMarketingNegated(agreeMarketing))
                false
            },
            onFinish = { container.reduce(EnableAgreeMarketingClickable) },
        )
    }

    fun onBackButtonClick() = sessionRepository.sendEvent(NavigationAction.NavigateUpAction)

    fun onLanguageRowClick() = sessionRepository.sendEvent(NavigationAction.NavigateToAction("changeLanguageRoute"))

    /**
     * Document verification: the ID verification screens, as a vehicle or rental answer that asks
     * for document verification opens them (the document scan hands its pictures to registration).
     */
    fun onDocumentVerificationRowClick() = sessionRepository.sendEvent(
        idverificationrequired.IdVerificationRequiredRoute.createRoute(
            tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs(null),
        ),
    )

    fun onLegalDocumentsRowClick() = sessionRepository.sendEvent(NavigationAction.NavigateToAction("legalDocsRoute"))

    fun onDeleteCardRowClick() = sessionRepository.sendEvent(NavigationAction.NavigateToAction("deleteCardRoute"))

    fun onLogoutRowClick() = sessionRepository.sendEvent(NavigationAction.NavigateToAction("logoutRoute"))

    fun onDeleteRowClick() = sessionRepository.sendEvent(NavigationAction.NavigateToAction("deleteAccountRoute"))

    /**
     * Immutable screen state; every change goes through a reducer that copies it. dialog is typed
     * Nothing?, so it can only ever be null.
     */
    data class ProfileViewState(
        val isLoading: Boolean = true,
        val isSaveButtonEnabled: Boolean = false,
        val saveButtonLoading: Boolean = false,
        val name: String = "",
        val emailTextField: TextFieldValue = TextFieldValue(),
        val phoneNumberLabel: String = "",
        val phoneNumber: String = "",
        val showDocumentVerificationRow: Boolean = false,
        val agreeMarketing: Boolean = false,
        val isAgreeMarketingClickable: Boolean = true,
        val isAgreeMarketingLoading: Boolean = false,
        val isCardAdded:Boolean = false,
        val marketingEmailsCheckboxEnabled: Boolean = false,
        val dialog: Nothing? = null,
    ) : Container.State

    companion object {
        /**
         * Starts the user fetch in viewModelScope. On success UserLoadedCoroutine fills the state;
         * a failure is shown in the API error dialog.
         */
        @JvmStatic
        fun loadProfile(model: ProfileViewModel, failure: CoroutineScope) {
            model.taskLauncher.launchRequest(model.viewModelScope, request = { model.profileRepository.getUser() }, onSuccess = UserLoadedCoroutine(model))
        }
    }
}
