package tormevan.app.ui.screens.profile

import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import core.ui.base.Container
import core.ui.base.TextFieldValue
import com.onesignal.q4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.LocalizationFetcher
import app.network.RideContext
import user.repository.UserRepositoryImpl
import tasks.UserFetchCoroutine
import tasks.UserFetchFailureCoroutine
import app.ui.state.BaseStateViewModel

class ProfileViewModel(
    val settingsStore: RideContext,
    val taskLauncher: ApiClientHolder,
    val profileRepository: UserRepositoryImpl,
    val accountStore: LocalizationFetcher
) : BaseStateViewModel<ProfileViewState>() {

    init {
        q4_2.e("profile")
    }

    /**
     * State starts as the default ProfileViewState with isLoading true; onCreate launches
     * ProfileContainerLambda in a fresh scope built from the given context.
     */
    override val state = Container<ProfileViewState>(
        scope = viewModelScope, initialState = ProfileViewState(), onCreate = {
            CoroutineScope(it).launch { ProfileContainerLambda(this@ProfileViewModel)(this) }
        },
    )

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
         * Starts the user fetch in viewModelScope. On success UserLoadedCoroutine fills the state,
         * and failures go to UserFetchFailureCoroutine along with the given scope.
         */
        @JvmStatic
        fun getUser(model: ProfileViewModel, failure: CoroutineScope) {
            model.taskLauncher.launch(model.viewModelScope, block = UserFetchCoroutine(model), onSuccess = UserLoadedCoroutine(model), onError = UserFetchFailureCoroutine(model, failure))
        }
    }
}
