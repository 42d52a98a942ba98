/*
 * Starts a CancelReservationViewModel whose argument sets the reservation to expire 60 seconds
 * after the current elapsed-realtime clock. The test then moves the main looper's clock forward
 * and watches the navigator. After 59 seconds no event has come. After 2 more seconds, 61 in all,
 * the dialog's route is popped.
 */
package tormevan.app.ui.screens.reservationcancel

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The cancel-reservation dialog stays open while the reservation runs and closes by itself when it
 * runs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CancelReservationViewModelTest {

    @Test
    fun dialogClosesWhenTheReservationRunsOut() {
        val navigator = Navigator()
        // Robolectric's paused main looper drives SystemClock, so the idleFor calls below move
        // time toward this expiry.
        val expiry = SystemClock.elapsedRealtime() + 60_000
        // The model is not kept; only the events it sends through navigator are observed.
        CancelReservationViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("""{"reservationExpirationRealtime":$expiry}"""))),
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            navigator,
        )
        // Waits up to 500 ms of real time for the next event and returns null if none comes, so an
        // absent event can be asserted rather than failing inside the helper.
        fun next() = runBlocking { withTimeoutOrNull(500) { navigator.events.first() } }

        // 59 seconds is one second short of the expiry, so no close is expected yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(null, next())
        // Two more seconds take the clock to 61 seconds, past the 60 second expiry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(NavigationAction.PopBackStackUpToAction("cancelReservationRoute/{argumentPlaceholder}", true), next())
    }
}
