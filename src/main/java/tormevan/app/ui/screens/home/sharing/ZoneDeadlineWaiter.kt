/*
 * Suspends until the given elapsed-realtime deadline has passed, then returns null.
 */
package tormevan.app.ui.screens.home.sharing

import android.os.SystemClock
import kotlinx.coroutines.delay

class ZoneDeadlineWaiter(private val deadline: Long) {
    suspend fun await(): Nothing? {
        val remaining = deadline - SystemClock.elapsedRealtime()
        // A deadline that has already passed leaves zero or a negative remainder, so the method
        // returns at once.
        if (remaining > 0) {
            delay(remaining)
        }
        return null
    }
}
