/*
 * Backs the corporate account delete screen. It parses its id argument from the saved state, keeps
 * a loading flag the screen sets around the request, and exposes its localization, payment,
 * navigation and API holder dependencies publicly for the screen to use.
 */
package tormevan.app.ui.screens.corporateaccountdelete

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.parseArgument
import core.data.localization.LocalizationFlowProvider
import app.navigation.Navigator
import app.payment.PaymentRepository
import api.ApiClientHolder
import kotlinx.coroutines.flow.MutableStateFlow

class DeleteCorporateAccountViewModel(
    savedStateHandle: SavedStateHandle,
    val localizationRepository: LocalizationFlowProvider,
    val repository: PaymentRepository,
    val navigator: Navigator,
    val preferences: ApiClientHolder,
) : ViewModel() {
    val args = savedStateHandle.parseArgument<DeleteCorporateAccountArgs>()


    /**
     * Starts false; the screen sets it around the delete request.
     */
    @JvmField
    val loading = MutableStateFlow(false)
}
