/*
 * Holds the location sheet's state. Once the container starts from its initial state, it collects
 * availability from the location source into the view state. A separate StateFlow derives its flag
 * from stored preferences through NeverAskAgainFlow.
 */
package tormevan.core.ui.screens.belmetra

import androidx.lifecycle.viewModelScope
import core.ui.base.BaseViewModel
import core.ui.base.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import core.data.localization.LocalizationFlowProvider
import location.LocationSource
import app.belmetra.NeverAskAgainFlow
import app.data.preferences.PreferencesRepository

class BelmeTraViewModel(
    val locationRepository: LocalizationFlowProvider,
    val locationPermissionSource: LocationSource,
    val locationProvider: PreferencesRepository
) : BaseViewModel<BelmeTraViewModel.BelmeTraViewState>() {

    /** Set by the view model factory after construction. */
    lateinit var navigator: app.navigation.Navigator

    /**
     * Created on first access. WhileSubscribed(5000) keeps the upstream alive for five seconds
     * after the last collector leaves, and the flow reports false until the upstream emits.
     */
    val isLocationAvailableState by lazy {
        NeverAskAgainFlow(locationProvider.observe())
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = false
            )
    }

    val alertMessageKey = "alert_use_current_location"

    override val container: Container<BelmeTraViewState> =
        Container(
            coroutineScope = viewModelScope,
            initialState = BelmeTraViewState(),
            onInitialState = { context ->
                CoroutineScope(context).launch {
                    // Each emitted value replaces the view state through
                    // LocationAvailabilityCollector.
                    locationPermissionSource
                        .isLocationAvailable()
                        .collect(LocationAvailabilityCollector(this@BelmeTraViewModel))
                }
            }
        )

    /**
     * isLocationAvailable stays null until the first emission.
     */
    data class BelmeTraViewState(
        val isLocationAvailable: Boolean? = null,
        val dialog: Any? = null,
    ) : Container.State
}
