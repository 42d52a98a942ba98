package tormevan.app.ui.screens.rentalcarlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import arguments.NavArgumentCodec
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import rent.RentRepository

class CarListViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val repository: ApiClientHolder,
    private val sessionStore: RentRepository,
) : ViewModel() {

    /**
     * Decodes the JSON argument string from the saved state. A missing argument throws during
     * construction, so the screen cannot open without it.
     */
    private val carListArgs: CarListArgs = s1_2.d(
        Moshi.Builder(),
        CarListArgs::class.java,
        NavArgumentCodec.decode(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set"),
        ),
    ) as CarListArgs

    private var pendingJob: Job? = null
    private val loadingState = MutableStateFlow<CarBookingViewState?>(null)
    val uiState = loadingState.asStateFlow()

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
