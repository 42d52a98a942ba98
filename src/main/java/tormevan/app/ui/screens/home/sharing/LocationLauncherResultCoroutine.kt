package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.locationLauncherResultCoroutine(model: SharingHomeViewModel) {
    // Observation must start before the wait, or no first value would arrive.
    model.locationObserver.observe(this)
    // Suspends until the location observer has delivered its first value.
    model.locationObserver.flow.awaitFirstValue()
    // Launched in the view model scope so the send is tied to that scope rather than the caller's.
    model.viewModelScope.launch {
        model.centerEventChannel.send(SharingHomeViewModel.CenterDefault)
    }
}
