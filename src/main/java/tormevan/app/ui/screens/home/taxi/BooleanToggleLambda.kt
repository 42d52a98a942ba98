/*
 * Turns a Boolean permission result into a coroutine in the view model's scope, where
 * LocationPermissionResultLambda runs with that result and the model.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.lifecycle.viewModelScope
import app.ui.taxi.LocationPermissionResultLambda
import kotlinx.coroutines.launch

private class BooleanToggleLambda(
    private val model: TaxiHomeViewModel,
) : Function1<Boolean, Unit> {
    override fun invoke(allowed: Boolean) {
        model.viewModelScope.launch {
            LocationPermissionResultLambda(allowed, model).invoke(this)
        }
    }
}
