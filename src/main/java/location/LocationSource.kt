package location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * A source of the device location: whether location is available (null until known) and a way to
 * ask for a fresh fix.
 */
interface LocationSource {
    val locationAvailableFlow: StateFlow<Boolean?>

    fun requestLocation(coroutineScope: CoroutineScope)

    /** Availability once it is known; the unknown start is skipped. */
    fun isLocationAvailable(): Flow<Boolean> = locationAvailableFlow.filterNotNull()
}
