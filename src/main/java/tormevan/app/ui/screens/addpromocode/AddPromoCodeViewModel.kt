/*
 * Holds the promo code the user types, submits it and reports progress through a Container state.
 * Typed text lives in saveable snapshot state and is exposed as promoCodeFlow. Submitting sets a
 * loading flag and runs the request through coroutineLauncher. On success it clears the text,
 * stores the response message for the redeemed dialog and then requests the user again. The back
 * and scan buttons send events through sessionRepository, which is lateinit and must be assigned
 * before either is clicked.
 */
package tormevan.app.ui.screens.addpromocode

import app.ui.state.BaseStateViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import app.promo.PromoCodeRedeemedDialogData
import tormevan.app.data.user.PromoCodeResponse
import core.data.localization.LocalizationFlowProvider
import app.navigation.NavigationAction
import app.navigation.Navigator
import user.repository.UserRepositoryImpl
import analytics.Analytics
import core.ui.base.Container
import tormevan.app.ui.screens.codescan.ScanCodeArgs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AddPromoCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
    val userRepository: LocalizationFlowProvider,
    private val coroutineLauncher: ApiClientHolder,
    private val promoCodeRepository: UserRepositoryImpl,
) :
    BaseStateViewModel<AddPromoCodeViewModel.AddPromoCodeViewState>() {

    /**
     * Saved through the SavedStateHandle, so typed text survives recreation; it starts empty.
     */
    private var _promoCode by savedStateHandle.saveable { mutableStateOf("") }

    /**
     * Reads "" until collected; the upstream stays alive for 5 s after the last collector leaves.
     */
    val promoCodeFlow: StateFlow<String> = snapshotFlow { _promoCode }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    init {
        // Runs once per ViewModel instance, at creation.
        Analytics.getInstance().log("promo_code")
    }

    lateinit var sessionRepository: Navigator

    /**
     * The side-effect job runs in a new scope built from the given context, so its cancellation
     * follows that context's Job rather than viewModelScope.
     */
    override val container = Container<AddPromoCodeViewState>(
        viewModelScope,
        AddPromoCodeViewState(),
        onSideEffect = { context: CoroutineContext ->
            // A code read by the scanner (opened from this screen) comes back here and is submitted.
            CoroutineScope(context).launch(block = ScanCodeResultHandler(this, null) as suspend CoroutineScope.() -> Unit)
        },
    )

    /**
     * Defaults: not loading, default dialog data and no dialog.
     */
    data class AddPromoCodeViewState(
        val isSubmitButtonLoading: Boolean = false,
        val promoCodeRedeemedDialogData: PromoCodeRedeemedDialogData = PromoCodeRedeemedDialogData(),
        val dialog: Any? = null,
    ) : Container.State

    fun setPromoCode(s: String) {
        // Input longer than 128 characters is ignored.
        if (s.length <= 128) {
            // Applying the write in a mutable snapshot lets snapshotFlow observe it at once. A
            // pasted 129-character string is dropped whole, not truncated, and the previous text
            // stays.
            Snapshot.withMutableSnapshot {
                _promoCode = s
            }
        }
    }

    /**
     * A non-null address is sent in place of the typed text, and code goes as the second argument.
     * For example, onSubmitButtonClick() sends (_promoCode, "MANUAL").
     */
    fun onSubmitButtonClick(address: String? = null, code: String = "MANUAL") {
        // The flag is raised before the request; both the success and the error path clear it.
        reduce(null) { copy(isSubmitButtonLoading = true) }
        coroutineLauncher.launchRequest(
            viewModelScope,
            request = { promoCodeRepository.addPromoCode(address ?: _promoCode, code) },
            onSuccess = { response: PromoCodeResponse ->
                Snapshot.withMutableSnapshot { _promoCode = "" }
                reduce(null) {
                    // The typed text is already cleared by this point, so the field is empty when
                    // the dialog data appears.
                    copy(
                        isSubmitButtonLoading = false,
                        promoCodeRedeemedDialogData = PromoCodeRedeemedDialogData(
                            true,
                            response.message,
                        )

                    )
                }
                coroutineLauncher.launchRequest(
                    viewModelScope,
                    request = { promoCodeRepository.getUser() },
                    onError = app.promocode.GetUserSuspendLambda(null) as suspend (Throwable) -> Boolean,
                )
            },
            onError = { _: Throwable ->
                reduce(null) { copy(isSubmitButtonLoading = false) }
                false
            },
        )
    }

    fun onPromoCodeValueChange(value: String) = setPromoCode(value)

    /**
     * Depends on sessionRepository having been assigned.
     */
    fun onBackButtonClick() = sessionRepository.sendEvent(NavigationAction.NavigateUpAction)

    /** Opens the code scanner in its promo mode; its result comes back under addPromoCodeRoute. */
    fun onScanButtonClick() = sessionRepository.sendEvent(tormevan.app.ui.screens.codescan.scanCodeRoute(ScanCodeArgs(isPromo = true)))
}
