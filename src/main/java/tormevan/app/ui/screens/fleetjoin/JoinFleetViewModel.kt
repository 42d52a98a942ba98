/*
 * Holds the access code typed to join a private fleet and submits it. The field lives in the
 * SavedStateHandle, so it survives process recreation, and uiState mirrors it through snapshotFlow
 * as a StateFlow for the screen. onPositiveButtonClick runs the join call through requestRunner:
 * an error result puts the access-code error on the field, and a success stores any returned
 * fleets and opens a dialog route that drops the join route. onDismissRequest pops back past the
 * join route.
 */
package tormevan.app.ui.screens.fleetjoin

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import androidx.navigation.navOptions
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import core.ui.apierror.ApiErrorDialogRoute
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import tormevan.app.data.user.JoinPrivateFleetResponseError
import tormevan.app.data.user.JoinPrivateFleetResponseSuccess
import core.ui.base.TextFieldValue as TextField
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs
import user.repository.UserRepositoryImpl

@OptIn(SavedStateHandleSaveableApi::class)
class JoinFleetViewModel(
    savedStateHandle: SavedStateHandle,
    val navigator: LocalizationFlowProvider,
    private val errorDialogs: Navigator,
    private val requestRunner: ApiClientHolder,
    private val fleetRepository: UserRepositoryImpl,
) : ViewModel() {

    /**
     * The only copy of the field; every write goes through Snapshot.withMutableSnapshot so
     * snapshotFlow sees it.
     */
    private var _accessCodeField by savedStateHandle.saveable {
        mutableStateOf(TextField())
    }

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves; before the first emission the value is an empty TextField.
     */
    val uiState = snapshotFlow {
        _accessCodeField
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TextField(),
    )

    /**
     * onStart sets this to true; only the error result and onError set it back to false.
     */
    val isLoading = MutableStateFlow(false)

    /** A new code clears the error shown for the previous one. */
    fun onAccessCodeChange(value: String) {
        // The mutable snapshot applies the write at once, so uiState emits the new code.
        Snapshot.withMutableSnapshot { _accessCodeField = TextField(text = value) }
    }

    fun onDismissRequest() {
        // true makes the pop inclusive, so joinFleetRoute itself is removed too.
        errorDialogs.sendEvent(NavigationAction.PopBackStackUpToAction("joinFleetRoute", true))
    }

    fun onPositiveButtonClick() {
        // The request sends the code in uiState at click time and takes only the first emission of
        // the repository flow.
        requestRunner.launchRequest(
            scope = viewModelScope,
            onStart = { isLoading.value = true },
            request = { fleetRepository.joinPrivateFleet(uiState.value.text).first() },
            onSuccess = { result ->
                when (result) {
                    is JoinPrivateFleetResponseError -> {
                        Snapshot.withMutableSnapshot {
                            // copy keeps the typed text and changes only the error.
                            _accessCodeField = _accessCodeField.copy(error = result.accessCodeError)
                        }
                        isLoading.value = false
                    }

                    is JoinPrivateFleetResponseSuccess -> {
                        // When fleets is null, setFleets is not called.
                        result.fleets?.let { fleets ->
                            fleetRepository.setFleets(fleets)
                        }
                        // The success message reuses the API error dialog route, with a fixed
                        // emoji.
                        errorDialogs.sendEvent(
                            ApiErrorDialogRoute.createRoute(
                                ApiErrorDialogArgs(message = result.response, emoji = "\uD83C\uDF89"),
                                navOptions {
                                    // Stops a second copy of the dialog if it is already on top.
                                    launchSingleTop = true
                                    // Remove the join screen from the back stack
                                    popUpTo("joinFleetRoute") {
                                        inclusive = true
                                    }
                                },
                            ),
                        )
                    }

                    else -> {}
                }
            },
            onError = { e ->
                Snapshot.withMutableSnapshot {
                    // A failed request clears any earlier error on the field; the lambda then
                    // returns false to requestRunner.
                    _accessCodeField = _accessCodeField.copy(error = null)
                }
                isLoading.value = false
                false
            },
        )
    }
}
