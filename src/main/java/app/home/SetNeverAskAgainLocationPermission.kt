/*
 * Calls zoneRepository.setNeverAskAgainLocationPermission from a coroutine in the view model's
 * scope, so the caller does not wait and the work stops if the model is cleared.
 */
package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tormevan.app.ui.screens.home.HomeViewModel

internal class SetNeverAskAgainLocationPermission(
    private val model: HomeViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.viewModelScope.launch {
            model.zoneRepository.setNeverAskAgainLocationPermission()
        }
    }
}
