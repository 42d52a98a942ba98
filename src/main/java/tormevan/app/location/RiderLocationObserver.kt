package tormevan.app.location

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import loading.loadAppIfNecessaryCoroutine
import app.network.CarSettings
import tormevan.core.location.LocationObserverBase

class RiderLocationObserver(
    private val carSettings: CarSettings
) : LocationObserverBase() {

    /**
     * Never set to true in this class, so the guard relies only on the job state.
     */
    private var handled = false

    private var fetchJob: Job? = null
    override fun updateLocation(location: Location, visible: Boolean) {
        super.updateLocation(location, visible)
        // Starts a load only when no earlier one is still running, so a burst of location updates
        // launches at most one concurrent fetch.
        if (!handled && (fetchJob == null || fetchJob?.isActive==false)) {
            fetchJob = CoroutineScope(scope).launch(Dispatchers.IO) {
                loadAppIfNecessaryCoroutine(location)
            }
        }
    }
}
