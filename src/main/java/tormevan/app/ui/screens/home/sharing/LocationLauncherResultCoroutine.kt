/*
 * Requests location, waits for the first non-null value, then sends CenterDefault through
 * centerEvents.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.locationLauncherResultCoroutine(model: SharingHomeViewModel) {
    model.observer.requestLocation(this)
    // Suspends until the location observer has delivered its first value.
    model.observer.locationFlow.filterNotNull().first()
    // The send runs in viewModelScope rather than the receiver scope, so it is not tied to the
    // caller's scope.
    model.viewModelScope.launch {
        model.centerEvents.send(SharingHomeViewModel.CenterDefault)
    }
}
