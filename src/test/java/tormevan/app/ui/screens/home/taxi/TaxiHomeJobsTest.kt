package tormevan.app.ui.screens.home.taxi

import account.DeleteAccountUseCase
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.theme2.AppTheme
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel
import subscription.StandInSession
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel
import analytics.Analytics
import android.Manifest
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import api.ApiClientHolder
import preferences.AppPreferencesRepository
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import app.network.LocalizationFetcher
import app.network.RideContext
import app.taxi.TaxiApi
import app.taxi.TaxiRepository
import app.taxi.ui.selectPlaceSuggestion
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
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
import stubs.LocationStandIn
import stubs.RiderApiStandIn
import tormevan.app.data.taxi.RideStatus
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoArgs
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel
import user.repository.UserService
import user.domain.UserRepository
import user.repository.UserRepositoryImpl

/**
 * The taxi home's view model against the API stand-in: the where-to button opens where to go, the
 * stops picked there price the route on home, a ride requested there is searched for and shows
 * its driver once one takes it (the ride's card: its driver opens their info, its cancel cancels the
 * ride), and the search's sheet cancels it;
 * away from the served area where to go does not open. A route that may be booked for later opens
 * the taxi calendar, and the chip of the scheduled rides opens their list. A destination chosen on
 * home's map (where to go's choose on map) prices the route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaxiHomeJobsTest {
    private val navigator = Navigator()
    private val localization = LocalizationFlowProvider { MutableStateFlow(Localization()) }
    private val device = LocationStandIn()
    private val scope = object : ViewModel() {}.viewModelScope
    private lateinit var repository: TaxiRepository
    private lateinit var observer: RiderLocationObserver
    private lateinit var home: TaxiHomeViewModel

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        RiderApiStandIn.start(0)
        RiderApiStandIn.reset()
        val context = RuntimeEnvironment.getApplication()
        OneSignal.initWithContext(context, "00000000-0000-0000-0000-000000000000")
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        repository = TaxiRepository(retrofit.create(TaxiApi::class.java), logout, moshi, Dispatchers.IO)
        observer = RiderLocationObserver(CarSettings(context, retrofit.create(AppApi::class.java), logout, Dispatchers.IO))
        observer.context = context
        observer.dispatcher = Dispatchers.IO
        observer.fusedClient = lazyOf(device.client())
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        observer.onStart(owner)
        navigator.navController = NavHostController(context).apply {
            setLifecycleOwner(owner)
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") {
                composable("homeRoute") {}
                composable("taxiWhereToGoRoute/{argumentPlaceholder}") {}
            }
        }
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(Files.createTempDirectory("prefs").toFile(), "app.preferences_pb") }
        }
        val users = UserRepositoryImpl(context, retrofit.create(UserService::class.java), preferences,
            Analytics.getInstance(), moshi, navigator, Dispatchers.IO)
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        runBlocking { settings.getSettingsState().filterNotNull().first() }
        val searching = LookingForTaxiController()
        val errors = ApiErrorNavigator(navigator)
        val request = RequestTaxiRide(navigator, ApiClientHolder(navigator), repository, PaymentMethodNavigator(navigator, errors),
            observer, searching, localization, errors)
        // The translations' store and preferences, for the taxi screen that shows them.
        val translations = LocalizationFetcher(retrofit.create(AppApi::class.java)).apply {
            scope = Dispatchers.IO
            source = preferences
            store = StandInSession.MemoryLocalizationStore()
        }
        home = TaxiHomeViewModel(translations, users, observer, navigator, repository,
            ApiClientHolder(navigator), ChoosePlaceOnMapController(navigator, ApiClientHolder(navigator), repository, observer, request),
            request, searching, settings)
        scope.launch { home.homeUiState.collect {} }
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /** Runs the main looper, its clock included, until [done] holds ([millis], 20 s unless told). */
    private fun await(millis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs [action] and gathers the navigation events until one arrives. */
    private fun firstEvent(action: () -> Unit): NavigationAction {
        val events = mutableListOf<NavigationAction>()
        val job = scope.launch { navigator.events.collect { events += it } }
        action()
        await { events.isNotEmpty() }
        job.cancel()
        return events.first()
    }

    private fun pick(whereTo: TaxiWhereToGoViewModel, index: Int, text: String) {
        whereTo.getPlaceSuggestions(text)
        await { whereTo.suggestionsState.value.isNotEmpty() }
        selectPlaceSuggestion(whereTo, index, whereTo.suggestionsState.value.first())
        await { whereTo._waypoints[index].token.isNotEmpty() }
    }

    @Test
    fun theStopsPickedInWhereToGoPriceTheRouteOnHome() {
        device.deliver(52.52, 13.40)
        await { home.homeUiState.value is TaxiHomeUiState.Idle }
        val open = firstEvent { home.getStatus("WHERE_TO_BUTTON_CLICKED", scope) } as NavigationAction.NavigateToAction
        navigator.navController.navigate(open.route)
        val argument = Uri.decode(open.route.substringAfter("taxiWhereToGoRoute/"))
        val whereTo = TaxiWhereToGoViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization,
            navigator, repository, ApiClientHolder(navigator), observer)
        // The stops the settings allow between pick-up and destination.
        assertEquals(TaxiWhereToGoArgs(2), whereTo.args)

        pick(whereTo, 0, "central")
        pick(whereTo, 1, "alexander")
        whereTo.requestRide(home.rideStore)
        await { home.homeUiState.value is TaxiHomeUiState.Ready }
        val ready = home.homeUiState.value as TaxiHomeUiState.Ready
        assertEquals(listOf("Central Station", "Alexanderplatz"), ready.places.map { it.name })
        assertEquals(listOf("Standard", "Comfort", "Van"), ready.classes.map { it.name })
    }

    /** Asks home's ride store for the taxi classes between two known places, resolved as the where-to screen does. */
    private fun requestClassesFromTheStationToAlexanderplatz() {
        val places = listOf("Central Station" to (13.3695 to 52.5251), "Alexanderplatz" to (13.4132 to 52.5219)).map { (name, point) ->
            tormevan.app.data.taxi.Place(name, point.first, point.second, runBlocking { repository.reverseGeocode(point.first, point.second) }.token!!)
        }
        home.rideStore.requestTaxiClasses(scope, places, {}, {})
    }

    /** Requests a ride on home from the station to Alexanderplatz; home then searches for a taxi. */
    private fun requestARideFromTheStation() {
        requestClassesFromTheStationToAlexanderplatz()
        await { home.homeUiState.value is TaxiHomeUiState.Ready }
        home.rideStore.requestRide(scope) {}
        await { home.homeUiState.value is TaxiHomeUiState.LookingForTaxi }
    }

    @Test
    fun aRideRequestedOnHomeIsSearchedForAndShowsItsDriver() {
        requestARideFromTheStation()
        assertEquals(180, (home.homeUiState.value as TaxiHomeUiState.LookingForTaxi).searchSeconds)
        assertEquals("RIDE_REQUESTED", RiderApiStandIn.taxiRideStatus(9001))

        // The home polls the ride; once a driver takes it, the ride shows as active with its driver.
        RiderApiStandIn.acceptTaxiRide(9001)
        await { home.homeUiState.value is TaxiHomeUiState.Active }
        val active = home.homeUiState.value as TaxiHomeUiState.Active
        assertEquals(RideStatus.RideAccepted, active.status)
        assertEquals("Anna Berger", active.driver.name)
        assertEquals("Alexanderplatz", active.places.last().title)
    }

    /** A ride requested from the station that a driver has taken, shown as active on home's taxi screen. */
    private fun showAcceptedRide(): ActivityController<ComponentActivity> {
        requestARideFromTheStation()
        RiderApiStandIn.acceptTaxiRide(9001)
        await { home.homeUiState.value is TaxiHomeUiState.Active }
        return showTaxiScreen()
    }

    /** Home's taxi screen over [home], with the search sheet's view model as the graph would give it (the screen asks hiltViewModel()). */
    private fun showTaxiScreen(map: ChoosePlaceMapRenderer = { _, _ -> }): ActivityController<ComponentActivity> {
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        ViewModelProvider(owner.viewModelStore, viewModelFactory { initializer { LookingForTaxiViewModel(navigator) } })[LookingForTaxiViewModel::class.java]
        StandInSession.resumeComposeDispatcher()
        val shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown.get().setContent {
            AppTheme.ThemeContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { TaxiScreen(viewModel = home, choosePlaceMap = map) } }
        }
        return shown
    }

    /** Clicks [text] on the screen and gives the route it opens (the home's ride polls send their own pops meanwhile). */
    private fun openedBy(activity: ComponentActivity, text: String): String {
        val opened = mutableListOf<NavigationAction.NavigateToAction>()
        val job = scope.launch { navigator.events.collect { if (it is NavigationAction.NavigateToAction) opened += it } }
        click(activity, text)
        await { opened.isNotEmpty() }
        job.cancel()
        return opened.single().route
    }

    /** Clicks [text] on the screen once it shows. */
    private fun click(activity: ComponentActivity, text: String) {
        await { StandInSession.texts(activity).contains(text) }
        val node = StandInSession.semanticsNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aDestinationChosenOnTheMapPricesTheRouteOnHome() {
        val argument = "{\"maxExtraWaypoints\":2}"
        navigator.navController.navigate("taxiWhereToGoRoute/" + Uri.encode(argument))
        val whereTo = TaxiWhereToGoViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization,
            navigator, repository, ApiClientHolder(navigator), observer)
        pick(whereTo, 0, "central")
        // Where to go hands the destination to home's map as the app's navigation does (NavigatorKt).
        val leave = firstEvent { whereTo.chooseOnMap(1) } as NavigationAction.PopBackStackUpToAction
        leave.result!!.let { navigator.setResult(it.result, it.key, it.route) }
        await { home.homeUiState.value is TaxiHomeUiState.ChoosePlace }
        // The map's camera comes to rest at Alexanderplatz; the sheet shows the place found there, and its confirm prices the route.
        val shown = showTaxiScreen { _, onCameraIdle -> androidx.compose.runtime.LaunchedEffect(Unit) { onCameraIdle(com.google.android.gms.maps.model.LatLng(52.5219, 13.4132)) } }
        await { StandInSession.texts(shown.get()).contains("Alexanderplatz") }
        click(shown.get(), "taxi.choose.destination.choose.on.map.confirm")
        await { home.homeUiState.value is TaxiHomeUiState.Ready }
        assertEquals(listOf("Central Station", "Alexanderplatz"), (home.homeUiState.value as TaxiHomeUiState.Ready).places.map { it.name })
        shown.pause().stop().destroy()
    }

    @Test
    fun theSearchsSheetOnHomeCancelsTheRequestedRide() {
        requestARideFromTheStation()
        val shown = showTaxiScreen()
        val route = openedBy(shown.get(), "taxi.ride.cancel")
        val confirm = CancelTaxiRideViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to route.substringAfter("cancelTaxiRideRoute/"))),
            localization, navigator, ApiClientHolder(navigator), repository)
        assertEquals(9001, confirm.args.rideId)
        val results = mutableListOf<NavigationAction.NavigationResultItem>()
        val job = scope.launch { navigator.events.collect { (it as? NavigationAction.PopBackStackUpToAction)?.result?.let(results::add) } }
        // Just after one of home's ride polls (every 5 s), so that only the cancel's result can end the search soon.
        val polls = { RiderApiStandIn.requestLog().count { it.contains("/user/taxi/ride ->") } }
        val seen = polls()
        await { polls() > seen }
        confirm.onPositiveButtonClick()
        await { results.isNotEmpty() }
        job.cancel()
        assertEquals("CANCELLED", RiderApiStandIn.taxiRideStatus(9001))
        // Handed to home as the app's navigation does (NavigatorKt); home asks for the ride again and leaves the search.
        results.single().let { navigator.setResult(it.result, it.key, it.route) }
        await(2_000) { home.homeUiState.value !is TaxiHomeUiState.LookingForTaxi }
        // The sheet's timer ends with its screen.
        shown.pause().stop().destroy()
    }

    @Test
    fun theTaxiHomeOnceShownTurnsHomesSlideFlagOff() {
        // Leaving the map chooser for where to go marks home to slide sideways.
        home.statusLauncher.openWhereToGo()
        assertEquals(true, navigator.getSavedStateHandle("homeRoute").get<Boolean>("slideHorizontallyKey"))
        val shown = showTaxiScreen()
        await { navigator.getSavedStateHandle("homeRoute").get<Boolean>("slideHorizontallyKey") == false }
        shown.pause().stop().destroy()
    }

    @Test
    fun theDriverOfTheRideOnHomeOpensTheirInfo() {
        val shown = showAcceptedRide()
        val route = openedBy(shown.get(), "Anna Berger")
        val info = TaxiDriverInfoViewModel(repository, SavedStateHandle(mapOf("argumentPlaceholder" to route.substringAfter("taxiDriverInfoRoute/"))), navigator)
        val collecting = scope.launch { info.driverInfo.collect {} }
        await { info.driverInfo.value != null }
        collecting.cancel()
        val items = info.driverInfo.value!!.items
        assertEquals("Anna Berger", items[0].value)
        shown.pause().stop().destroy()
    }

    @Test
    fun theCardOfTheRideOnHomeCancelsIt() {
        val shown = showAcceptedRide()
        val route = openedBy(shown.get(), "taxi.ride.cancel")
        val confirm = CancelTaxiRideViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to route.substringAfter("cancelTaxiRideRoute/"))),
            localization, navigator, ApiClientHolder(navigator), repository)
        confirm.onPositiveButtonClick()
        await { RiderApiStandIn.taxiRideStatus(9001) == "CANCELLED" }
        shown.pause().stop().destroy()
    }

    @Test
    fun whereToGoOpensWithThePickUpAtTheRidersLocation() {
        device.deliver(52.5251, 13.3695)
        await { observer.locationFlow.value != null }
        val argument = Moshi.Builder().build().adapter(TaxiWhereToGoArgs::class.java).toJson(TaxiWhereToGoArgs(2))
        navigator.navController.navigate("taxiWhereToGoRoute/" + Uri.encode(argument))
        val whereTo = TaxiWhereToGoViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization,
            navigator, repository, ApiClientHolder(navigator), observer)
        StandInSession.resumeComposeDispatcher()
        val shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown.get().setContent { AppTheme.ThemeContent { app.taxi.ui.TaxiWhereToGo(home, whereTo) } }
        // The pick-up's field shows the place found at the location; the destination is the first stop still to choose.
        await { whereTo.waypointItems[0].textFieldValue.text == "Central Station" }
        assertTrue(whereTo._waypoints[0].token.isNotEmpty())
        assertEquals(1, whereTo.waypointCountFlow.value)
        shown.pause().stop().destroy()
    }

    /** Where to go, whose places' calls run on [calls]. */
    private fun gatedWhereToGo(calls: java.util.concurrent.ExecutorService): TaxiWhereToGoViewModel {
        val places = TaxiRepository(repository.api, repository.retry, repository.errorConverter, calls.asCoroutineDispatcher())
        return TaxiWhereToGoViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to "{\"maxExtraWaypoints\":2}")), localization,
            navigator, places, ApiClientHolder(navigator), observer)
    }

    @Test
    fun aPlaceTypedWhileTheLastSearchRunsIsSearchedWhenItEnds() {
        // The places' calls wait behind a gate, so the first search is still running when the second text comes.
        val gate = java.util.concurrent.CountDownLatch(1)
        val calls = java.util.concurrent.Executors.newSingleThreadExecutor().apply { execute { gate.await() } }
        val whereTo = gatedWhereToGo(calls)
        whereTo.getPlaceSuggestions("central")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        whereTo.getPlaceSuggestions("alexander")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        gate.countDown()
        await { whereTo.suggestionsState.value.isNotEmpty() && !whereTo.isSearching.value }
        assertEquals("Alexanderplatz", whereTo.suggestionsState.value.first().title)
        calls.shutdown()
    }

    @Test
    fun aSearchsAnswerAfterItsTextWasCutShowsNoPlaces() {
        // The places' call waits behind a gate while the rider cuts the text below three letters.
        val gate = java.util.concurrent.CountDownLatch(1)
        val calls = java.util.concurrent.Executors.newSingleThreadExecutor().apply { execute { gate.await() } }
        val whereTo = gatedWhereToGo(calls)
        whereTo.getPlaceSuggestions("central")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        whereTo.getPlaceSuggestions("ce")
        gate.countDown()
        // The stand-in's answer has come well before then.
        val answered = System.currentTimeMillis() + 1500
        await { System.currentTimeMillis() > answered }
        assertEquals(emptyList<Any>(), whereTo.suggestionsState.value)
        calls.shutdown()
    }

    @Test
    fun awayFromTheServedAreaWhereToGoDoesNotOpen() {
        device.deliver(48.85, 2.35)
        await { home.homeUiState.value is TaxiHomeUiState.Idle }
        val events = mutableListOf<NavigationAction>()
        val job = scope.launch { navigator.events.collect { events += it } }
        home.getStatus("WHERE_TO_BUTTON_CLICKED", scope)
        await { home.statusJob?.isCompleted == true }
        job.cancel()
        assertTrue(events.isEmpty())
    }

    @Test
    fun aCancelledScheduledRideIsTheHomesRideAndTheRouteIsPricedAgain() {
        requestClassesFromTheStationToAlexanderplatz()
        await { (home.homeUiState.value as? TaxiHomeUiState.Ready)?.isLoading == false }
        val priced = RiderApiStandIn.requestLog().count { it.contains("user/taxi/classes") }
        // What the cancel booking screen hands home (CancelTaxiBookingResultCoroutine).
        navigator.setResult(app.ui.taxicancel.TaxiCancelScheduledRideResult("9004"), "TaxiCancelScheduledRideResult", "homeRoute")
        await { home.routeIdState.value == "9004" && RiderApiStandIn.requestLog().count { it.contains("user/taxi/classes") } > priced }
    }

    @Test
    fun theDateChosenOnTheCalendarPricesTheRouteForThenAndTheRideIsScheduled() {
        requestClassesFromTheStationToAlexanderplatz()
        await { (home.homeUiState.value as? TaxiHomeUiState.Ready)?.isLoading == false }
        // What the taxi calendar hands home (TaxiCalendarViewModel.onChooseButtonClick).
        val tomorrow = java.time.LocalDate.now().plusDays(1).toString()
        val choice = taxicalendar.ScheduledDateTime(tormevan.app.data.taxi.ScheduledDate("Tomorrow", tomorrow), tormevan.app.data.taxi.ScheduledTime("09:30", "09:30"))
        navigator.setResult(choice, "TaxiCalendarResult", "homeRoute")
        await { (home.homeUiState.value as? TaxiHomeUiState.Ready)?.let { it.formattedScheduledDateTime == "Tomorrow, 09:30" && !it.isLoading } == true }
        home.rideStore.requestRide(scope) {}
        // The ride is booked for the chosen date: it joins the scheduled rides.
        await { runCatching { RiderApiStandIn.taxiRideStatus(9001) }.getOrNull() == "SCHEDULED" }
    }

    @Test
    fun aRouteThatMayBeBookedForLaterOpensTheCalendarWithTheDatesItsClassesOffer() {
        requestClassesFromTheStationToAlexanderplatz()
        await { (home.homeUiState.value as? TaxiHomeUiState.Ready)?.isLoading == false }
        val shown = showTaxiScreen()
        val route = openedBy(shown.get(), "taxi.scheduled.ride.now")
        val calendar = tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to route.substringAfter("taxiCalendarRoute/"))), localization, navigator)
        assertEquals(java.time.LocalDate.now().toString(), calendar.args.dates.first().value)
        assertEquals(null, calendar.args.selectedDate)
        shown.pause().stop().destroy()
    }

    @Test
    fun theScheduledRidesInfoComesHomeFromTheirListAndItsChipOpensThem() {
        // Just after one of home's ride polls (every 5 s), so that only the list's result can show the info soon;
        // the poll's answer is applied first (its cache replaced), so it can't overwrite the list's info.
        val polls = { RiderApiStandIn.requestLog().count { it.contains("/user/taxi/ride ->") } }
        val seen = polls()
        val cached = home.stateFlow.value.state.value
        await { polls() > seen && home.stateFlow.value.state.value !== cached }
        RiderApiStandIn.bookTaxiRide("Brandenburg Gate", "Museum Island", java.time.LocalDateTime.now().plusDays(1))
        val list = tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel(localization, navigator, repository)
        val loading = scope.launch { list.rides.collect {} }
        await(4_000) { home.routeIdState.value == "1 scheduled ride" }
        loading.cancel()
        val shown = showTaxiScreen()
        assertEquals("taxiElriRelRoute", openedBy(shown.get(), "1 scheduled ride"))
        shown.pause().stop().destroy()
    }
}
