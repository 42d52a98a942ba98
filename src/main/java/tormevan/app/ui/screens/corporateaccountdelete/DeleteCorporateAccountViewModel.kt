package tormevan.app.ui.screens.corporateaccountdelete

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher
import app.navigation.Navigator
import app.payment.PaymentRepository
import domain.ApiClientHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the corporate account id from navigation arguments and a loading flag for the screen.
 */
class DeleteCorporateAccountViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val logger: PaymentRepository,
    private val navigator: Navigator,
    private val preferences: ApiClientHolder,
) : ViewModel() {
    /**
     * Parsing runs at construction, so missing or malformed arguments fail when the view model is
     * created.
     */
    private val args = savedStateHandle.parseArgument<DeleteCorporateAccountArgs>()


    /**
     * Starts false; only the view model writes it, callers see the read-only view.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()
}
