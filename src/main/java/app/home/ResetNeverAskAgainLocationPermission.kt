/*
 * Starts ResetNeverAskAgainLocationCoroutine(model) in the view model's scope, so the work is
 * cancelled if that scope is cleared.
 */
package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tormevan.app.ui.screens.home.HomeViewModel

class ResetNeverAskAgainLocationPermission(private val model: HomeViewModel) : Function0<Unit> {
    override fun invoke() {
        model.viewModelScope.launch(block = ResetNeverAskAgainLocationCoroutine(model))
    }
}
