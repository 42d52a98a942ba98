/*
 * Runs the taxi ride flow under Robolectric against the API that RiderApiStandIn serves, checking
 * state flows, navigation events and the ride status the server records. Before each test the
 * server is started and reset, and one Retrofit client on its base URL feeds TaxiRepository,
 * RiderLocationObserver and a RequestTaxiRide wired to the shared Navigator. Asynchronous work is
 * watched through await, which advances the main looper in 50 ms steps, and firstEvent, which
 * collects Navigator.events while an action runs. Most tests load the classes for the
 * station-to-Alexanderplatz route before calling requestRide, so taxiClassesResponse and
 * selectedClassId are already set when the ride is asked for.
 */
package tormevan.app.ui.screens.home.taxi

import account.DeleteAccountUseCase
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.payment.PaymentApi
import app.taxi.TaxiApi
import app.taxi.TaxiRepository
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import taxicalendar.ScheduledDateTime
import tormevan.app.data.payment.SetPaymentMethodAsSelectedBody
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel
import tormevan.app.ui.screens.taxicalendar.TaxiCalendarArgs
import tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoArgs
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel
import user.domain.UserRepository
import user.repository.UserService
import subscription.StandInSession

/**
 * Where to go and the ride request on the taxi repository against the API stand-in: typed text
 * gives places, a route gives its classes and prices, a ride is requested now or for a date on
 * the calendar; no destination and a time past are refused with the server's reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestTaxiRideTest {
    /**
     * Every object built in setUp and in the tests gets this one Navigator, so navigation events
     * from any of them reach the collectors in firstEvent.
     */
    private val navigator = Navigator()
    /**
     * Each call of the provider returns a new flow that holds a default Localization().
     */
    private val localization = core.data.localization.LocalizationFlowProvider { MutableStateFlow(Localization()) }
    private lateinit var repository: TaxiRepository
    private lateinit var observer: RiderLocationObserver
    private lateinit var searching: LookingForTaxiController
    private lateinit var request: RequestTaxiRide
    /**
     * Scope of a ViewModel that is never cleared: its jobs end only when cancelled by hand, and
     * its work runs on the main dispatcher, which moves forward as await idles the main looper.
     */
    private val scope = object : ViewModel() {}.viewModelScope

    @Before
    fun setUp() {
        // Reset comes right after start, so data a previous test changed (a booked ride, lapsed
        // prices, a debt) does not carry over.
        RiderApiStandIn.start(0)
        RiderApiStandIn.reset()
        // One Moshi instance serves both Retrofit's converter and TaxiRepository.
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        // The UserRepository's logout is empty, so this use case touches nothing beyond what
        // DeleteAccountUseCase does with the navigator.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        // Calls run on Dispatchers.IO while results land on the main looper, which is why each
        // test polls with await instead of asserting right after a call.
        repository = TaxiRepository(retrofit.create(TaxiApi::class.java), logout, moshi, Dispatchers.IO)
        // No location is ever delivered to this observer in this class.
        observer = RiderLocationObserver(CarSettings(RuntimeEnvironment.getApplication(), retrofit.create(AppApi::class.java), logout, Dispatchers.IO))
        searching = LookingForTaxiController()
        // Home is on the back stack, so the payment method handed back to "homeRoute" has somewhere to go.
        val owner = object : androidx.lifecycle.LifecycleOwner {
            // createUnsafe skips the main-thread checks, and RESUMED makes the owner count as
            // active for the NavHostController.
            val registry = androidx.lifecycle.LifecycleRegistry.createUnsafe(this).apply { currentState = androidx.lifecycle.Lifecycle.State.RESUMED }
            override val lifecycle: androidx.lifecycle.Lifecycle get() = registry
        }
        navigator.navController = androidx.navigation.NavHostController(RuntimeEnvironment.getApplication()).apply {
            setLifecycleOwner(owner)
            setViewModelStore(androidx.lifecycle.ViewModelStore())
            // The graph's destination is built with composable(), which needs ComposeNavigator to
            // be registered.
            navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") { composable("homeRoute") {} }
        }
        // One ApiErrorNavigator is shared by the payment method navigator and the request, so
        // error dialogs from both come out on the same Navigator.
        val errors = ApiErrorNavigator(navigator)
        // searching is handed in so the tests can read the searchSeconds a successful request
        // sets, and the null that remains after a refusal.
        request = RequestTaxiRide(navigator, ApiClientHolder(navigator), repository, PaymentMethodNavigator(navigator, errors),
            observer, searching, localization, errors)
    }

    @After
    fun stopApi() {
        // Stopping after each test lets the next setUp start the server fresh.
        RiderApiStandIn.stop()
    }

    /** Runs the main looper, its clock included, until [done] holds (10 s at most). */
    private fun await(done: () -> Boolean) {
        // The deadline is wall-clock time; on expiry check throws IllegalStateException("timed
        // out") and fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass moves the looper clock 50 ms and runs what falls due, then sleeps 10 ms so
            // IO threads can answer. A 5 s delay on the main looper therefore passes after 100
            // passes, about 1 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs [action] and gathers the navigation events until one arrives. */
    private fun firstEvent(action: () -> Unit): NavigationAction {
        val events = mutableListOf<NavigationAction>()
        // The collector is launched before action runs; only the first collected event is
        // returned, and later ones are lost when the job is cancelled.
        val job = scope.launch { navigator.events.collect { events += it } }
        action()
        await { events.isNotEmpty() }
        job.cancel()
        return events.first()
    }

    private fun place(longitude: Double, latitude: Double): Place {
        // Resolves the point on the server; if the answer has no title or token, the !! throws and
        // the test fails.
        val found = runBlocking { repository.reverseGeocode(longitude, latitude) }
        return Place(found.title!!, longitude, latitude, found.token!!)
    }

    /**
     * A getter, not a stored value, so every use of station or alexanderplatz sends a new
     * reverse-geocode request. Longitude comes first.
     */
    private val station get() = place(13.3695, 52.5251)
    private val alexanderplatz get() = place(13.4132, 52.5219)

    @Test
    fun typedTextGivesPlaces() {
        // The argument is URI-encoded JSON under argumentPlaceholder, which the view model decodes
        // into TaxiWhereToGoArgs(2).
        val args = SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("""{"maxExtraWaypoints":2}""")))
        val model = TaxiWhereToGoViewModel(args, localization, navigator, repository, ApiClientHolder(navigator), observer)
        assertEquals(TaxiWhereToGoArgs(2), model.args)

        model.getPlaceSuggestions("alexander")
        // Waits for the answer, then checks that one suggestion arrived and that searching has
        // ended.
        await { model.suggestionsState.value.isNotEmpty() }
        assertEquals(listOf("Alexanderplatz"), model.suggestionsState.value.map { it.title })
        assertEquals(false, model.isSearching.value)
    }

    @Test
    fun aRideIsRequestedInTheChosenClassAndADriverIsLookedFor() {
        // Both callbacks are empty; only the state flows are checked.
        request.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { request.taxiClassesResponse.value != null }
        assertEquals(listOf("Standard", "Comfort", "Van"), request.taxiClassesResponse.value!!.classes.map { it.name })
        // The last class is chosen until the rider picks another.
        assertEquals(3, request.selectedClassId.value)

        // -1 marks "not called yet", because the callback takes Int? and may legitimately get
        // null.
        var searchSeconds: Int? = -1
        request.requestRide(scope) { searchSeconds = it }
        await { searchSeconds != -1 }
        assertEquals(180, searchSeconds)
        assertEquals(180, searching.searchSeconds.value)
        // The server records ride 9001 as requested, so the request reached the API and was not
        // only reflected in local state.
        assertEquals("RIDE_REQUESTED", RiderApiStandIn.taxiRideStatus(9001))
    }

    /** A route with no taxi offered leaves no class chosen, so no ride is asked for in one. */
    @Test
    fun aRouteWithNoClassesOfferedLeavesNoneChosen() {
        request.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { request.taxiClassesResponse.value != null }
        // The copy keeps every field of the real answer except classes, which is emptied, so only
        // the no-class case changes.
        request.onTaxiClassesLoaded(listOf(station, alexanderplatz), request.taxiClassesResponse.value!!.copy(classes = emptyList()))
        assertEquals(null, request.selectedClassId.value)
    }

    /** A ride the server refuses shows its reason (the error answer's branch) and ends the loading; no driver is looked for. */
    @Test
    fun aRefusedRideShowsWhyAndEndsTheLoading() {
        request.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { request.taxiClassesResponse.value != null }
        // The class id 99 replaces the chosen 3, and the server answers with an error naming an
        // unknown class.
        request.selectedClassId.value = 99
        val dialog = firstEvent { request.requestRide(scope) {} } as NavigationAction.NavigateToAction
        // Loading may still be on when the dialog event arrives, so it is awaited separately.
        await { !request.isLoading.value }
        // The error answer's own dialog (its title and warning sign), not the request's generic one.
        assertTrue(Uri.decode(dialog.route).contains("\"message\":\"This class is not offered.\",\"title\":\"Unknown class\""))
        assertTrue(Uri.decode(dialog.route).contains("\"emoji\":\"\u26a0\ufe0f\""))
        assertEquals(null, searching.searchSeconds.value)
    }

    @Test
    fun aRiderWhoOwesMoneyIsSentToTheWalletInsteadOfARide() {
        // This user is signed in, unlike the client in setUp, so a second RequestTaxiRide is built
        // on this client; the 500 debt is added to this user's phone number.
        val signedIn = StandInSession.signedInRetrofit()
        RiderApiStandIn.addDebt(runBlocking { signedIn.create(UserService::class.java).getUser() }.phone, 500)
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val errors = ApiErrorNavigator(navigator)
        val owing = RequestTaxiRide(navigator, ApiClientHolder(navigator),
            TaxiRepository(signedIn.create(TaxiApi::class.java), logout, Moshi.Builder().build(), Dispatchers.IO),
            PaymentMethodNavigator(navigator, errors), observer, searching, localization, errors)
        owing.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { owing.taxiClassesResponse.value != null }

        val wallet = firstEvent { owing.requestRide(scope) {} } as NavigationAction.NavigateToAction
        // The route is passed as the failure message so a wrong route shows in the report.
        assertTrue(wallet.route, wallet.route.startsWith("walletRoute/"))
        assertEquals(null, searching.searchSeconds.value)
    }

    /** Prices that have lapsed are shown again (the route is priced anew) in place of a ride; the ride then goes. */
    @Test
    fun aRequestOnLapsedPricesPricesTheRouteAgain() {
        request.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { request.taxiClassesResponse.value != null }
        // Prices lapse only after loading, so the request goes out with prices the server now
        // refuses.
        RiderApiStandIn.expireTaxiPrices()

        val dialog = firstEvent { request.requestRide(scope) {} } as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("The prices for this route have changed."))
        // Two classes calls: the first load plus the re-pricing that the refusal triggers; the
        // second request then succeeds with 180.
        await { RiderApiStandIn.requestLog().count { it.contains("user/taxi/classes") } == 2 && !request.isLoading.value }
        var searchSeconds: Int? = -1
        request.requestRide(scope) { searchSeconds = it }
        await { searchSeconds != -1 }
        assertEquals(180, searchSeconds)
    }

    /** A rider paying with a balance that lacks the price is sent to pay what it lacks with a payment method, with the server's reason. */
    @Test
    fun aBalanceThatLacksThePriceAsksForAPaymentOfWhatItLacks() {
        val signedIn = StandInSession.signedInRetrofit()
        // Makes balance the signed-in user's default payment method on the server.
        runBlocking { signedIn.create(PaymentApi::class.java).setDefaultPaymentMethod(SetPaymentMethodAsSelectedBody("balance", "balance")) }
        val errors = ApiErrorNavigator(navigator)
        val balancePayer = RequestTaxiRide(navigator, ApiClientHolder(navigator),
            TaxiRepository(signedIn.create(TaxiApi::class.java), DeleteAccountUseCase(object : UserRepository {
                override suspend fun logout() {}
            }, navigator), Moshi.Builder().build(), Dispatchers.IO),
            PaymentMethodNavigator(navigator, errors), observer, searching, localization, errors)
        balancePayer.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { balancePayer.taxiClassesResponse.value != null }
        // Keeps only the digits of the last class's price text, so "12.50" would become 1250; the
        // route must carry this number as amount.
        val price = balancePayer.taxiClassesResponse.value!!.classes.last().price!!.filter(Char::isDigit).toLong()

        val events = mutableListOf<NavigationAction>()
        val job = scope.launch { navigator.events.collect { events += it } }
        balancePayer.requestRide(scope) {}
        // Two events are expected, the payment route first and then the dialog with the reason.
        await { events.size == 2 }
        job.cancel()
        val pay = Uri.decode((events[0] as NavigationAction.NavigateToAction).route)
        assertTrue(pay, pay.startsWith("paymentMethodRoute/{\"controlFlow\":\"TAXI\",\"amount\":$price,"))
        assertTrue(Uri.decode((events[1] as NavigationAction.NavigateToAction).route).contains("Your balance does not cover this ride"))
        assertEquals(null, searching.searchSeconds.value)
    }

    @Test
    fun aRideBookedForADateShowsAmongTheScheduledRides() {
        // ISO date of tomorrow, so the 10:00 slot lies in the future whenever the test runs.
        val tomorrow = LocalDate.now().plusDays(1).toString()
        request.scheduledDateTime.value = ScheduledDateTime(ScheduledDate("Tomorrow", tomorrow), ScheduledTime("10:00", "10:00"))
        request.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {})
        await { request.taxiClassesResponse.value != null }

        var result: Int? = -1
        val dialog = firstEvent { request.requestRide(scope) { result = it } } as NavigationAction.NavigateToAction
        await { result != -1 }
        // A ride booked for later hands null to the callback instead of search seconds.
        assertEquals(null, result)
        assertTrue(Uri.decode(dialog.route).contains("taxi.scheduled.ride.message.success"))
        // A ride booked for later resets the request, and no driver is looked for.
        assertEquals(null, request.taxiClassesResponse.value)
        assertEquals(null, searching.searchSeconds.value)

        val list = TaxiElriRelViewModel(localization, navigator, repository)
        // rides is collected while awaiting so the flow has a subscriber; the job is cancelled
        // once a value arrives.
        val job = list.viewModelScope.launch { list.rides.collect {} }
        await { list.rides.value != null }
        job.cancel()
        assertEquals(listOf("Central Station" to "Alexanderplatz"), list.rides.value!!.map { it.startPlace to it.endPlace })
    }

    @Test
    fun withNoDestinationTheClassesAreRefused() {
        // Empty name and token at 0,0 stand for a destination not yet chosen; the refusal comes
        // before any classes are loaded, so the response stays null.
        val open = Place("", 0.0, 0.0, "")
        val dialog = firstEvent { request.requestTaxiClasses(scope, listOf(station, open), {}, {}) } as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("Choose where to go."))
        assertEquals(null, request.taxiClassesResponse.value)
    }

    @Test
    fun aTimeAlreadyPastIsRefused() {
        val yesterday = LocalDate.now().minusDays(1).toString()
        // Any time on yesterday's date is already past, whatever the clock reads.
        request.scheduledDateTime.value = ScheduledDateTime(ScheduledDate("Yesterday", yesterday), ScheduledTime("10:00", "10:00"))
        val dialog = firstEvent { request.requestTaxiClasses(scope, listOf(station, alexanderplatz), {}, {}) } as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("The date and time of the ride have passed."))
    }

    @Test
    fun theDateAndTimeChosenOnTheCalendarGoBackToHome() {
        val dates = listOf(ScheduledDate("Today", LocalDate.now().toString()), ScheduledDate("Tomorrow", LocalDate.now().plusDays(1).toString()))
        val times = listOf(ScheduledTime("09:00", "09:00"), ScheduledTime("09:30", "09:30"))
        // The two dates and two times are serialized with Moshi, with no selected date or time.
        val json = Moshi.Builder().build().adapter(TaxiCalendarArgs::class.java).toJson(TaxiCalendarArgs(dates, times, null, null))
        val model = TaxiCalendarViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json))), localization, navigator)
        // onDateSelected(2) and onTimeSelected(1) end up as dates[1] and times[1] in the result
        // checked below.
        model.onDateSelected(2)
        model.onTimeSelected(1)

        val pop = firstEvent { model.onChooseButtonClick() } as NavigationAction.PopBackStackUpToAction
        // The pop goes up to the calendar route and carries the choice under the
        // TaxiCalendarResult key, addressed to homeRoute.
        assertEquals("taxiCalendarRoute/{argumentPlaceholder}", pop.route)
        assertEquals(NavigationAction.NavigationResultItem(ScheduledDateTime(dates[1], times[1]), "TaxiCalendarResult", "homeRoute"), pop.result)
    }
}
