/*
 * Shows the accounts for one controlFlow. It reads the argument, asks the payment repository for a
 * fetcher keyed by it, and shares the fetcher's flow as state. Refresh marks that fetcher stale.
 * Back pops to the DalleTec route, and an account click opens the account form with the same
 * controlFlow and the clicked id.
 */
package tormevan.app.ui.screens.dalletec

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arguments.parseArgument
import core.data.localization.LocalizationFlowProvider
import app.navigation.Navigator
import app.payment.PaymentRepository
import fetch.Fetcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import tormevan.app.data.payment.DalleTecResponse
import app.corporate.createRoute
import app.navigation.NavigationAction
import tormevan.app.ui.screens.corporateaccount.CorporateAccountArgs

class DalleTecViewModel(
 savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    val navigator: Navigator,
    paymentRepository: PaymentRepository,
): ViewModel() {

    /**
     * This must stay above accounts, because property initializers run in order and accounts reads
     * args.controlFlow.
     */
    private val args: DalleTecArgs = savedStateHandle.parseArgument()
    private val accounts: Fetcher<DalleTecResponse> = paymentRepository.dalleTec(args.controlFlow)
    val accountsState = accounts.flow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Loads the accounts again (after one was saved or deleted). */
    fun refresh() = accounts.markStale()

    fun onBackButtonClick() {
        navigator.sendEvent(NavigationAction.PopBackStackUpToAction("dalleTecRoute/{argumentPlaceholder}", true))
    }

    /** Opens the account's form in the same flow. */
    fun onCorporateAccountClick(id: Int) {
        navigator.sendEvent(createRoute(CorporateAccountArgs(args.controlFlow, id)))
    }
}
