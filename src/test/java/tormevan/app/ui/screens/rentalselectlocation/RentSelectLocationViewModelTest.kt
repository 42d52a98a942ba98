/*
 * Builds a RentSelectLocationViewModel from a URL-encoded JSON argument under the
 * "argumentPlaceholder" key and clicks the second zone in its list. It then checks that the
 * navigator's first event is a pop-back action whose result is a RentSelectLocationResult holding
 * 102 and false, under the RentSelectLocationNavigationResult key.
 */
package tormevan.app.ui.screens.rentalselectlocation

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.rental2.RentSelectLocationResult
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
 * Picking a zone from the return-location list hands it back as the return location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentSelectLocationViewModelTest {

    @Test
    fun chosenZoneIsHandedBack() {
        val navigator = Navigator()
        // Zones keep their order, so zones[1] below is Airport with id 102. The expected result
        // pairs that id with false, the same value as pickupLocation here.
        val json = """{"pickupLocation":false,"zones":[{"id":101,"title":"Mitte"},{"id":102,"title":"Airport"}]}"""
        val model = RentSelectLocationViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json))),
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            navigator,
        )
        model.onListItemClick(model.locationArgs.zones[1].id)
        // Runs the work queued on the main looper, so whatever the click posted there happens
        // before the event is read.
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until an event arrives. The 5 second timeout makes a missing event fail
        // the test instead of hanging it. The cast fails if the first event is any other action.
        val result = (runBlocking { withTimeout(5_000) { navigator.events.first() } } as NavigationAction.PopBackStackUpToAction).result
        assertEquals(NavigationAction.NavigationResultItem(RentSelectLocationResult(102, false), "RentSelectLocationNavigationResult"), result)
    }
}
