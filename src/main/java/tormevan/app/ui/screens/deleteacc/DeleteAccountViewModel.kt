package tormevan.app.ui.screens.deleteacc

import androidx.lifecycle.ViewModel
import core.data.localization.LocalizationFlowProvider
import app.navigation.Navigator
import api.ApiClientHolder
import account.DeleteAccountUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.repository.UserRepositoryImpl

/**
 * Screen state for account deletion; only a loading flag is exposed.
 */
class DeleteAccountViewModel(val repository: LocalizationFlowProvider,
    private val navigator: Navigator,
    private val preferences: UserRepositoryImpl,
    private val logger: ApiClientHolder,
    private val tracker: DeleteAccountUseCase,
    ) : ViewModel() {


    /**
     * Starts false and is written only inside this class.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()
}
