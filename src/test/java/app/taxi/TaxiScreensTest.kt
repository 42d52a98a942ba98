/*
 * Builds TaxiRepository on a Retrofit TaxiApi for RiderApiStandIn and drives the taxi view models
 * against rides booked directly on the server. It covers driver info, scheduled rides, the
 * calendar's preselection, cancelling a ride or a booking, and place-to-price lookups. setUp gives
 * the shared Navigator a resumed NavHostController whose only destination is homeRoute, so results
 * handed to home land in its SavedStateHandle. The helpers awaitValue and events idle the main
 * looper with 20 ms sleeps, for up to 10 s, until a value or navigation event arrives.
 */
package app.taxi

import account.DeleteAccountUseCase
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationAction
import app.navigation.Navigator
import com.squareup.moshi.Moshi
import core.data.localization.LocalizationFlowProvider
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime
import tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel
import tormevan.app.ui.screens.taxicalendar.TaxiCalendarArgs
import tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoArgs
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingArgs
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel
import user.domain.UserRepository

/**
 * The taxi screens' view models on the taxi repository against the API stand-in: the driver of a
 * booked ride, the scheduled rides, and the calendar's choice of date and time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaxiScreensTest {
    private lateinit var repository: TaxiRepository
    private val navigator = Navigator()
    /**
     * Any call to localizationFlow throws, so these tests pass only while the view models skip
     * localization on the paths exercised.
     */
    private val localization = LocalizationFlowProvider { throw UnsupportedOperationException() }

    @Before
    fun setUp() {
        RiderApiStandIn.start(0)
        RiderApiStandIn.reset()
        val moshi = Moshi.Builder().build()
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(TaxiApi::class.java)
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        // The repository gets the same Moshi instance as the converter.
        repository = TaxiRepository(api, logout, moshi, Dispatchers.IO)
        // Home is on the back stack, so results set for "homeRoute" have somewhere to go.
        val owner = object : LifecycleOwner {
            // createUnsafe skips the registry's main-thread checks, and the state is set straight
            // to RESUMED.
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        navigator.navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
            setLifecycleOwner(owner)
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") { composable("homeRoute") {} }
        }
        // Home's results handle exists before a fetch hands it one off the main thread, as home's observers make it in the app.
        navigator.navController.getBackStackEntry("homeRoute").savedStateHandle
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * Arguments are stored URI-encoded under argumentPlaceholder, as a route would deliver them.
     */
    private fun args(json: String) = SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json)))

    /** Collects the flow on the main thread until it holds a value. */
    private fun <T> awaitValue(flow: StateFlow<T?>, scope: kotlinx.coroutines.CoroutineScope): T {
        val job = scope.launch { flow.collect {} }
        val deadline = System.currentTimeMillis() + 10_000
        // The collector keeps the flow's upstream running while the loop idles the main looper.
        // After 10 s, the value!! below throws if nothing arrived.
        while (flow.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        job.cancel()
        return flow.value!!
    }

    @Test
    fun driverInfoOfABookedRideShows() {
        // A null time books an immediate ride, and the returned id identifies it on the server.
        val rideId = RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null)
        val json = Moshi.Builder().build().adapter(TaxiDriverInfoArgs::class.java)
            .toJson(TaxiDriverInfoArgs(rideId, "Anna Berger"))
        val model = TaxiDriverInfoViewModel(repository, args(json), navigator)

        val items = awaitValue(model.driverInfo, model.viewModelScope).items
        // The labels come in this order, and the driver's name is the first item's value.
        assertEquals(listOf("Driver", "Car", "Plate number", "Phone"), items.map { it.label })
        assertEquals("Anna Berger", items[0].value)
    }

    @Test
    fun aRideBookedForLaterShowsAmongTheScheduledRides() {
        RiderApiStandIn.bookTaxiRide("Brandenburg Gate", "Museum Island", LocalDateTime.now().plusDays(1))
        RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null)
        val model = TaxiElriRelViewModel(localization, navigator, repository)

        val rides = awaitValue(model.rides, model.viewModelScope)
        // Only the ride booked for tomorrow is listed; the immediate one is left out.
        assertEquals(listOf("Brandenburg Gate" to "Museum Island"), rides.map { it.startPlace to it.endPlace })
    }

    @Test
    fun aRideScheduledInThePastIsNotListedAndWithNoMessageTheScreenCloses() {
        RiderApiStandIn.bookTaxiRide("Brandenburg Gate", "Museum Island", LocalDateTime.now().minusHours(2))
        val model = TaxiElriRelViewModel(localization, navigator, repository)

        // A ride two hours in the past is left out, so the list is empty.
        assertEquals(emptyList<Any>(), awaitValue(model.rides, model.viewModelScope))
        val events = mutableListOf<NavigationAction>()
        // Navigator events are gathered over a single idle of the main looper.
        val job = model.viewModelScope.launch { navigator.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        val pop = events.single() as NavigationAction.PopBackStackUpToAction
        assertEquals("taxiElriRelRoute", pop.route)
        // With nothing listed, the screen pops itself with a TaxiElriRelResult holding null.
        assertEquals(app.elrirel.TaxiElriRelResult(null), pop.result!!.result)
    }

    @Test
    fun calendarKeepsAChosenDateAndFallsBackToTheNextSlotForAnUnknownTime() {
        val args = TaxiCalendarArgs(
            dates = listOf(ScheduledDate("Today", LocalDate.now().toString()), ScheduledDate("Tomorrow", LocalDate.now().plusDays(1).toString())),
            times = listOf(ScheduledTime("00:00", "00:00"), ScheduledTime("23:59", "23:59")),
            selectedDate = LocalDate.now().plusDays(1).toString(),
            selectedTime = "12:34",
        )
        val json = Moshi.Builder().build().adapter(TaxiCalendarArgs::class.java).toJson(args)
        val model = TaxiCalendarViewModel(args(json), localization, navigator)

        // The second date offered, tomorrow, is expected at index 2.
        assertEquals(2, model.selectedDateIndex.value)
        // 12:34 is not offered: the first slot later than now, 23:59 (none in the last minute of a day).
        val expected = if (LocalTime.now().isBefore(LocalTime.of(23, 59))) 1 else 0
        assertEquals(expected, model.selectedTimeIndex.value)
    }

    /** Runs [action] and gathers the navigation events sent until [done] holds (10 s at most). */
    private fun events(scope: kotlinx.coroutines.CoroutineScope, action: () -> Unit, done: (List<NavigationAction>) -> Boolean): List<NavigationAction> {
        val events = mutableListOf<NavigationAction>()
        // The collector is launched before action is called.
        val job = scope.launch { navigator.events.collect { events += it } }
        action()
        val deadline = System.currentTimeMillis() + 10_000
        // Stops as soon as done accepts the list, or after 10 s, and returns whatever arrived.
        while (!done(events) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        job.cancel()
        return events
    }

    private fun cancelRideModel(rideId: Int): CancelTaxiRideViewModel {
        val json = Moshi.Builder().build().adapter(CancelTaxiRideArgs::class.java).toJson(CancelTaxiRideArgs(rideId))
        return CancelTaxiRideViewModel(args(json), localization, navigator, api.ApiClientHolder(navigator), repository)
    }

    @Test
    fun aRideIsCancelledAndHomeGetsTheResult() {
        val rideId = RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null)
        val model = cancelRideModel(rideId)

        val events = events(model.viewModelScope, model::onPositiveButtonClick) { it.isNotEmpty() }
        // The server now holds the ride as CANCELLED.
        assertEquals("CANCELLED", RiderApiStandIn.taxiRideStatus(rideId))
        val pop = events.single() as NavigationAction.PopBackStackUpToAction
        // The screen pops up to its own route and hands on its result under the
        // TaxiRideCanceledResult key, and loading has ended.
        assertEquals("cancelTaxiRideRoute/{argumentPlaceholder}", pop.route)
        assertEquals("TaxiRideCanceledResult", pop.result!!.key)
        assertEquals(false, model.isLoading.value)
    }

    @Test
    fun cancellingARideAlreadyEndedShowsTheErrorAndKeepsTheScreen() {
        val rideId = RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null)
        // Ending the ride first makes the server refuse the cancel.
        RiderApiStandIn.endTaxiRide(rideId)
        val model = cancelRideModel(rideId)

        val events = events(model.viewModelScope, model::onPositiveButtonClick) { it.isNotEmpty() }
        assertEquals("ENDED", RiderApiStandIn.taxiRideStatus(rideId))
        // The refusal opens the API error dialog instead of closing the screen.
        val dialog = events.single() as NavigationAction.NavigateToAction
        assertEquals(true, dialog.route.startsWith("apiErrorRoute/"))
        assertEquals(true, Uri.decode(dialog.route).contains("The ride has already ended."))
        assertEquals(false, model.isLoading.value)
    }

    private fun cancelBookingModel(rideId: Int): CancelTaxiBookingViewModel {
        val json = Moshi.Builder().build().adapter(CancelTaxiBookingArgs::class.java).toJson(CancelTaxiBookingArgs(rideId))
        return CancelTaxiBookingViewModel(args(json), localization, navigator, api.ApiClientHolder(navigator), repository)
    }

    @Test
    fun aBookingIsCancelledAndLeavesTheScheduledRides() {
        val rideId = RiderApiStandIn.bookTaxiRide("Brandenburg Gate", "Museum Island", LocalDateTime.now().plusDays(2))
        // A second booking shows that the list keeps the rides that were not cancelled.
        val other = RiderApiStandIn.bookTaxiRide("Museum Island", "Brandenburg Gate", LocalDateTime.now().plusDays(3))
        val model = cancelBookingModel(rideId)

        val events = events(model.viewModelScope, model::onPositiveButtonClick) { it.isNotEmpty() }
        assertEquals("CANCELLED", RiderApiStandIn.taxiRideStatus(rideId))
        val pop = events.single() as NavigationAction.PopBackStackUpToAction
        assertEquals("cancelTaxiBookingRoute/{argumentPlaceholder}", pop.route)
        assertEquals(app.ui.taxicancel.TaxiScheduledRideCanceledResult(rideId), pop.result!!.result)
        // setUp touched home's savedStateHandle so the result can be set there; here it is read
        // back with its count text.
        val home = navigator.navController.getBackStackEntry("homeRoute").savedStateHandle
        assertEquals(app.ui.taxicancel.TaxiCancelScheduledRideResult("1 scheduled ride"), home.get<Any>("TaxiCancelScheduledRideResult"))
        val list = TaxiElriRelViewModel(localization, navigator, repository)
        assertEquals(listOf(other), awaitValue(list.rides, list.viewModelScope).map { it.rideId })
    }

    @Test
    fun cancellingABookingTwiceShowsTheError() {
        val rideId = RiderApiStandIn.bookTaxiRide("Brandenburg Gate", "Museum Island", LocalDateTime.now().plusDays(2))
        val first = cancelBookingModel(rideId)
        // The first cancel succeeds; its events are only waited for, not checked.
        events(first.viewModelScope, first::onPositiveButtonClick) { it.isNotEmpty() }
        val model = cancelBookingModel(rideId)

        val events = events(model.viewModelScope, model::onPositiveButtonClick) { it.isNotEmpty() }
        val dialog = events.single() as NavigationAction.NavigateToAction
        // The second cancel of the same booking gets the server's refusal.
        assertEquals(true, Uri.decode(dialog.route).contains("The booking is no longer active."))
        assertEquals(false, model.isLoading.value)
    }

    @Test
    fun aPickedDestinationGivesARouteAndPrices() = kotlinx.coroutines.runBlocking {
        // reverseGeocode takes longitude first, then latitude, as the call two lines below passes
        // a place's coordinates.
        val from = repository.reverseGeocode(13.3696, 52.5252)
        // The search for "alexander" must return exactly one place.
        val to = PlaceSuggestionsCall(repository, "alexander", null).places.single()
        val toToken = repository.reverseGeocode(to.coordinates.longitude, to.coordinates.latitude).token!!
        assertEquals("Central Station", from.title)

        // The tokens of both ends are sent, and the answer is cast to the success type to read its
        // classes and route points.
        val classes = repository.taxiClasses(listOf(from.token!!, toToken), null, null) as tormevan.app.data.taxi.TaxiClassesResponseSuccess
        assertEquals(listOf("Standard", "Comfort", "Van"), classes.classes.map { it.name })
        assertEquals(5, classes.routePoints.size)
        // Every class's price starts with the same currency sign.
        assertEquals(true, classes.classes.all { it.price!!.startsWith("\u20ac") })
    }

    @Test
    fun withNoOtherDestinationTheClassesAnswerIsTheError() = kotlinx.coroutines.runBlocking {
        val here = repository.reverseGeocode(13.3696, 52.5252).token!!
        // The same token as pick-up and destination gives an error answer carrying the server's
        // message, not an exception.
        val answer = repository.taxiClasses(listOf(here, here), null, null)
        assertEquals("Pick-up and destination are the same place.", (answer as tormevan.app.data.taxi.TaxiClassesResponseError).message)
    }
}
