/*
 * Lifecycle-driven location source built on the fused location client. On resume it either
 * restarts updates, when availability is already known to be true, or runs an availability check.
 * On start it registers for updates. Each update result marks location as available, publishes the
 * last fix to a state flow and an event flow, and may set the freshness flag. Each result also
 * restarts a 20-second timer that clears the flag and checks availability again. context and
 * dispatcher must be set before any lifecycle callback reaches this class.
 */
package tormevan.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import core.location.CheckLocationAvailabilityCoroutine
import core.location.RequestLocationUpdatesCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import location.LocationSource
import tormevan.app.HostParts
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import tormevan.core.ui.permissions.isPermissionGranted
import util.dpToPx

abstract class LocationObserverBase : LocationSource, DefaultLifecycleObserver {
    /**
     * Must be assigned before the first permission check or the first read of fusedClient, or
     * lateinit access throws.
     */
    lateinit var context: Context

    /**
     * Read only when a result builds the freshness timer scope; the timer itself runs on
     * Dispatchers.IO, which overrides this dispatcher.
     */
    lateinit var dispatcher: CoroutineDispatcher
    /**
     * The single pending freshness timer: each result replaces it and onStop cancels it.
     */
    private var locationJob: Job? = null

    /**
     * Last error toast, kept so that a repeated failure cancels it instead of stacking toasts.
     */
    private var toast: Toast? = null

    open val enabled: Boolean = true

    /**
     * Starts as null; in this class only the update callback writes it, and only true. Both null
     * and false send requestLocation to the availability check.
     */
    internal val mutableLocationAvailable = MutableStateFlow<Boolean?>(null)
    override val locationAvailableFlow = mutableLocationAvailable.asStateFlow()
    internal val locationAvailable get() = locationAvailableFlow

    /**
     * Set to true when a result's fix is under 20 seconds old, and cleared by the timer 20 seconds
     * after the latest result.
     */
    private val freshLocation = MutableStateFlow(false)
    protected val freshLocationFlow = freshLocation.asStateFlow()

    private val location = MutableStateFlow<Location?>(null)
    val locationFlow = location.asStateFlow()

    internal val pendingRequest = MutableStateFlow<Any?>(null)
    protected val pendingRequestFlow = pendingRequest.asStateFlow()

    /**
     * With no replay and a one-slot buffer that drops the oldest value, tryEmit never fails: a
     * slow collector sees only the newest fix, and fixes sent while nobody collects are lost.
     */
    private val locationEvents = MutableSharedFlow<Location>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val locationEventsFlow: SharedFlow<Location> = locationEvents.asSharedFlow()

    /**
     * Lazy, so context is read on the first access rather than at construction; being a var, it
     * can be swapped before that access.
     */
    var fusedClient: Lazy<FusedLocationProviderClient> = lazy { HostParts.fusedLocation(context) }

    /**
     * Asks for updates every 1000 ms and accepts them no faster than every 1000 ms.
     */
    private val locationRequest = LocationRequest.Builder(1000L).setMinUpdateIntervalMillis(1000L).build()

    // Seconds a location fix counts as fresh.
    private val freshLocationWindow = 20L

    /**
     * Subclasses may return false to keep the fused updates after onStop; the freshness timer is
     * still cancelled.
     */
    protected open val removeUpdatesOnStop = true

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        requestLocation(owner.lifecycleScope)
    }

    override fun requestLocation(coroutineScope: CoroutineScope) {
        if (!enabled) return

        if (locationAvailableFlow.value == true) {
            resumeLocationUpdates(coroutineScope)
        } else {
            launchLocationRequest(null, coroutineScope)
        }
    }

    private fun launchLocationRequest(
        callback: ((Any?) -> Unit)?,
        coroutineScope: CoroutineScope
    ) {
        // Without fine location permission it returns quietly and launches nothing, so any
        // callback passed in is never called.
        if (!context.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) return

        coroutineScope.launch {
            CheckLocationAvailabilityCoroutine(this@LocationObserverBase, coroutineScope, callback)()
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    open fun updateLocation(location: Location, isBestSafe: Boolean) {
        // The timestamp is location.time divided by 1000, i.e. whole seconds.
        logger.debug(
            (if (isBestSafe) "Last location" else "onLocationResult") + " | " +
                    "location = ${location.latitude}, ${location.longitude}; " +
                    "accuracy = ${location.accuracy}; " +
                    "timestamp = ${location.time.div(1000).toInt()}"
        )
        this.location.value = location
        // Stored in the state flow first, so collectors of the event flow can read the same fix
        // from locationFlow.
        locationEvents.tryEmit(location)
    }

    override fun onStart(owner: LifecycleOwner) {
        resumeLocationUpdates(owner.lifecycleScope)
    }

    internal fun resumeLocationUpdates(coroutineScope: CoroutineScope) {
        if (!enabled) return
        if (!context.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) return
        try {
            // The coroutine is launched before the fused request is made; because launch only
            // schedules it, it runs after the registration call.
            coroutineScope.launch { RequestLocationUpdatesCoroutine(this@LocationObserverBase)() }
            fusedClient.value.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } catch (e: ApiException) {
            ErrorLogger.error(e)

            // Cancels the previous toast so only one error message is shown at a time.
            toast?.cancel()
            Toast.makeText(
                context,
                "Failed to connect to Google Play Services while resuming due to an unknown error.",
                Toast.LENGTH_SHORT
            ).apply {
                setGravity(
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    56f.dpToPx(context).toInt()
                )
                show()
                toast = this
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        // removeUpdatesOnStop is checked only here; cancelling the timer freezes the freshness
        // flag at its current value.
        if (removeUpdatesOnStop) fusedClient.value.removeLocationUpdates(locationCallback)
        locationJob?.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // The first result after start flips availability to true, so later resumes take the
            // resumeLocationUpdates path.
            if (locationAvailableFlow.value != true) {
                logger.debug("onLocationResult | set location as available")
                mutableLocationAvailable.value = true
            }

            // The last entry in the batch is taken as the newest; an empty batch still marks
            // availability but changes nothing else.
            val lastLocation = result.locations.lastOrNull() ?: run {
                logger.debug("onLocationResult | location is null")
                return
            }

            updateLocation(lastLocation, isBestSafe = false)
            // Clears any pending request once a real fix has arrived.
            pendingRequest.value = null

            if (!freshLocationFlow.value) {
                // Worked case: elapsedRealtimeNanos 5_000_000_000_000 gives 5_000_000 ms, so the
                // fix is fresh while elapsedRealtime is below 5_020_000 ms.
                val locationTime = lastLocation.elapsedRealtimeNanos / 1000000
                val isFreshLocation = locationTime + freshLocationWindow * 1000 > SystemClock.elapsedRealtime()
                if (isFreshLocation) {
                    logger.debug("onLocationResult | isFreshLocation = true")
                    freshLocation.value = true
                }
            }

            // Restarting the timer on every result means the flag is cleared only after 20 seconds
            // pass with no update.
            locationJob?.cancel()
            locationJob = CoroutineScope(dispatcher).launch(Dispatchers.IO) {
                delay(freshLocationWindow * 1000)
                logger.debug("onLocationResult | isFreshLocation = false")
                freshLocation.value = false
                // Uses the timer's own scope, so the check becomes a child of locationJob and is
                // cancelled with it.
                launchLocationRequest(null, this)
            }
        }
    }

    companion object {
        /**
         * Each debug call sets the "LocationObserver" tag and then logs the message.
         */
        private val logger get() = logger()

        internal fun logger() = Logger

        internal object Logger {
            fun debug(message: String) {
                ErrorLogger.tag("LocationObserver")
                ErrorLogger.log(message)
            }
        }
    }
}
