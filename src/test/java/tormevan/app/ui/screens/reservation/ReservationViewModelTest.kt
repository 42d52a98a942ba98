/*
 * Builds a ReservationViewModel from a URL-encoded JSON argument for vehicle 501 and presses its
 * positive button. It then expects the navigator's first event to be a pop back up to the
 * reservation route with the flag true, carrying ReserveVehicleEvent(501) under the
 * ReservationNavigationResult key.
 */
package tormevan.app.ui.screens.reservation

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.reservation.ui.ReserveVehicleEvent
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Confirming the reservation dialog closes it and hands the vehicle to reserve to the card below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReservationViewModelTest {

    @Test
    fun confirmingHandsTheVehicleBack() {
        val navigator = Navigator()
        val model = ReservationViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("""{"vehicleId":501,"vehicleName":"Scooter 501","reservationMinutes":15}"""))),
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            navigator,
        )
        model.onPositiveButtonClick()
        // Runs the main looper's queued work, so the event the button sent is there to be read.
        shadowOf(Looper.getMainLooper()).idle()
        // The whole action is compared by equals, so the route, the true flag and the result key
        // must all match. The route is the template with the literal {argumentPlaceholder}, not a
        // filled-in path.
        val expected = NavigationAction.PopBackStackUpToAction(
            "reservationRoute/{argumentPlaceholder}", true,
            NavigationAction.NavigationResultItem(ReserveVehicleEvent(501), "ReservationNavigationResult"),
        )
        assertEquals(expected, runBlocking { withTimeout(5_000) { navigator.events.first() } })
    }
}
