package tormevan.app.ui.screens.zoneinfo

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.navigation.Navigator
import base.ApiCache
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The zone info sheet's view model: the zone comes from the route's argument and the sheet tells
 * when the zone's current work hours end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZoneInfoViewModelTest {
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }

    private fun sheet(args: ZoneInfoArgs): ZoneInfoViewModel {
        val json = Moshi.Builder().build().adapter(ZoneInfoArgs::class.java).toJson(args)
        val handle = SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json)))
        val clock = ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient())
        return ZoneInfoViewModel(handle, localization, clock, Navigator())
    }

    @Test
    fun theSheetShowsWhenTheZonesWorkHoursEnd() = runBlocking {
        // Open every day from 06:00 until 08:30 the next morning (Zagreb time): whatever the day,
        // the hours in force end at 08:30.
        val hours = (0 until 7).map { day -> listOf(day * 86400 + 21600, day * 86400 + 86400 + 30600) }
        val model = sheet(ZoneInfoArgs("7", "ParkZone", hours, "Europe/Zagreb", null))
        assertEquals("ParkZone", model.args.value.type)
        assertEquals("08:30", model.loadSummary(model.args.value))
    }

    @Test
    fun hoursRunningOnIntoTheNextWeekEndWhenTheyEndThere() = runBlocking {
        // Open from Monday 08:30 to the week's end and from its start to Monday 08:30: whenever it
        // is, the hours in force end at 08:30, not at the week's boundary.
        val model = sheet(ZoneInfoArgs("9", "ParkZone", listOf(listOf(0, 30600), listOf(30600, 604800)), "Europe/Zagreb", null))
        assertEquals("08:30", model.loadSummary(model.args.value))
    }

    @Test
    fun aZoneWithoutWorkHoursHasNoEnd() = runBlocking {
        val model = sheet(ZoneInfoArgs("8", "NoGoZone", emptyList(), "Europe/Zagreb", null))
        assertEquals("", model.loadSummary(model.args.value))
    }
}
