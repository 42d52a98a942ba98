package tormevan.app.ui.screens.rentalcarlist

import app.rent.ui.OnListItemClickErrorHandler
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import androidx.lifecycle.viewModelScope
import arguments.parseArgument
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import rent.RentRepository
import app.rent.ui.OnListItemClickNavigation
import tormevan.app.data.rent.ModelDetailsResponse

class CarListViewModel(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val repository: ApiClientHolder,
    val sessionStore: RentRepository,
) : ViewModel() {

    /**
     * Decodes the JSON argument string from the saved state. A missing argument throws during
     * construction, so the screen cannot open without it.
     */
    val carListArgs: CarListArgs = savedStateHandle.parseArgument()

    private var pendingJob: Job? = null
    /** The id of the model whose details are loading; null when none is. */
    val loadingState = MutableStateFlow<Int?>(null)
    val uiState = loadingState.asStateFlow()

    /**
     * Loads the chosen model's details for the trip's zones, dates and addons and hands them back
     * to the screen below as "CarListNavigationResult"; a click while one loads is ignored.
     */
    fun onListItemClick(modelId: Int) {
        if (pendingJob?.isActive == true) return
        // The card shows as loading only if the answer takes longer than half a second.
        var delayedLoading: Job? = null
        pendingJob = repository.launchRequest(
            viewModelScope,
            onStart = {
                delayedLoading = viewModelScope.launch {
                    delay(500L)
                    loadingState.value = modelId
                }
            },
            request = {
                sessionStore.modelDetails(carListArgs.startZoneId, carListArgs.endZoneId, carListArgs.startDate,
                    carListArgs.endDate, modelId, carListArgs.selectedAddons)
            },
            onSuccess = OnListItemClickNavigation(this, null) as suspend (ModelDetailsResponse) -> Unit,
            // The loading shown ends (OnListItemClickErrorHandler); onFinish stops a pending one.
            onError = OnListItemClickErrorHandler(this, null) as suspend (Throwable) -> Boolean,
            onFinish = { delayedLoading?.cancel() },
        )
    }

    fun onBackButtonPressed() = navigateToCarList()

    fun navigateToCarList() {
        // Cancels any running job before leaving, so its results are not delivered to a screen
        // that is gone.
        pendingJob?.cancel()
        // The route pattern must match the registered route template, including its placeholder,
        // for the pop to find the destination.
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction("carListRoute/{argumentPlaceholder}", true),
        )
    }
}
