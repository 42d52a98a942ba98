/*
 * Extends the base location observer so that each location update may start a background app load
 * for that location.
 */
package tormevan.app.location

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.location.loader.loadAppIfNecessary
import app.network.CarSettings
import tormevan.core.location.LocationObserverBase

class RiderLocationObserver(
    internal val appRepository: CarSettings
) : LocationObserverBase() {

    internal var isAppLoaded = false

    private var fetchJob: Job? = null
    override fun updateLocation(location: Location, visible: Boolean) {
        super.updateLocation(location, visible)
        // A load starts only while isAppLoaded is false and no earlier job is still running; a
        // null or finished job allows a new launch. This class never sets isAppLoaded.
        if (!isAppLoaded && (fetchJob == null || fetchJob?.isActive==false)) {
            // The scope uses the base dispatcher, but launch overrides it with Dispatchers.IO.
            fetchJob = CoroutineScope(dispatcher).launch(Dispatchers.IO) {
                loadAppIfNecessary(location)
            }
        }
    }
}
