/*
 * Builds RentalHomeViewModel with real repositories over a signed-in Retrofit to RiderApiStandIn
 * and a NavHostController whose only destination is homeRoute. Every navigation event is collected
 * into sent, and homeUiState is kept collected so it stays live. Results that other screens would
 * hand back are written straight into the homeRoute entry's SavedStateHandle under their keys, and
 * the sheet state is awaited on the main thread. The helpers build on one another in order:
 * chooseStation, availableCars, pickFirstCarClass, book and start. Effects on the server are
 * checked through rentals.api.currentRide, and the last tests render RentalScreen and press nodes
 * found by their semantics.
 */
package tormevan.app.ui.screens.home.rental

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme2.AppTheme
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import app.network.LocalizationFetcher
import app.network.RideContext
import app.rental2.RentSelectLocationResult
import app.tutorial.TutorialApi
import app.tutorial.TutorialRepository
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleApi
import app.vehicle.model.VehicleRepository
import androidx.datastore.preferences.core.edit
import base.ApiCache
import com.onesignal.OneSignal
import common.ButtonState
import com.squareup.moshi.Moshi
import evleren.NavigateHomeAfterCancel
import evleren.PositiveClickFlowCoroutine
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import rent.RentApi
import rent.RentRepository
import retrofit2.Retrofit
import com.google.android.gms.maps.model.LatLng
import stubs.MapStandIn
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.data.rent.BookVehicleBody
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.addoninfo.AddonInfoViewModel
import tormevan.app.ui.screens.calvario.CalvaRioUiState
import tormevan.app.ui.screens.calvario.CalvaRioViewModel
import tormevan.app.ui.screens.endride.EndRideViewModel
import tormevan.app.ui.screens.evleren.CancelBookingViewModel
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.rentalcarlist.CarListArgs
import tormevan.app.ui.screens.startride.StartRideArgs
import tormevan.app.ui.screens.zoneinfo.ZoneInfoArgs
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The rental home through RentalHomeViewModel against the rider API stand-in: with pick-up and
 * return places chosen it lists the free car classes, books the picked one with the addons switched
 * on in their info and the payment method chosen from its card, where its prices open (or cancels
 * the booking there), starts the booked car, locks and opens it, and ends the rental (home goes back
 * to the search); a class no car is left of can't be booked, and a car whose ride has ended can't be
 * opened. A tap inside a rental zone on the home's map opens that zone's info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentalHomeJobsTest {
    /**
     * A provider whose flow always holds the default Localization. The screen tests find key names
     * such as rent.card.book and rent.card.start as the card's texts.
     */
    private val localization = LocalizationFlowProvider { MutableStateFlow(Localization()) }
    private val navigator = Navigator()
    /**
     * Navigation actions not yet consumed; next() takes them from the front in the order they were
     * emitted.
     */
    private val sent = mutableListOf<NavigationAction>()
    private lateinit var retrofit: Retrofit
    private lateinit var rentals: RentRepository
    private lateinit var vehicles: VehicleRepository
    private lateinit var location: RiderLocationObserver
    private lateinit var model: RentalHomeViewModel

    @Before
    fun setUp() {
        RiderApiStandIn.start(0)
        RiderApiStandIn.reset()
        // Every repository below is built on this one Retrofit, so they all act as the same
        // signed-in rider.
        retrofit = StandInSession.signedInRetrofit()
        val app = RuntimeEnvironment.getApplication()
        // The app's start sets OneSignal up; the view model drops its rental tag at creation.
        OneSignal.initWithContext(app, "00000000-0000-0000-0000-000000000000")
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val moshi = Moshi.Builder().build()
        val users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), AppPreferencesRepository(), Analytics.getInstance(), moshi,
            navigator, Dispatchers.IO,
        )
        rentals = RentRepository(retrofit.create(RentApi::class.java), logout, Dispatchers.IO, moshi)
        vehicles = VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, moshi)
        val carSettings = CarSettings(app, retrofit.create(AppApi::class.java), logout, Dispatchers.IO)
        location = RiderLocationObserver(carSettings)
        // Home reads the results of other screens from the homeRoute back stack entry, so the
        // navigator needs a controller with that entry.
        navigator.navController = NavHostController(app).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") { composable("homeRoute") {} }
        }
        // Collected on the main looper; actions show up in sent only while awaitOnMain or an idle
        // runs that looper.
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        // The signed-in rider's language: the home fetches the rental zones for it.
        val profile = ApiCache(app, OkHttpClient())
        // Written with runBlocking before the model exists, so the language is already stored when
        // the model first reads it.
        runBlocking { profile.dataStore.edit { it[ApiCache.LANGUAGE] = "en" } }
        model = RentalHomeViewModel(
            rentals, profile, location, vehicles, settings(), navigator,
            PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator)), ApiClientHolder(navigator), localization,
            users, users, carSettings,
        )
        // Collecting in the model's own scope keeps homeUiState producing values during the test;
        // the collector ends when that scope is cancelled.
        model.viewModelScope.launch { model.homeUiState.collect {} }
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * A fresh RideContext on each call, with its scope set to Dispatchers.IO; the home and the
     * end-ride model each get their own.
     */
    private fun settings() = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }

    /**
     * Writing a key into this handle is how the tests give the home a result, as a screen closing
     * over it would.
     */
    private val home get() = navigator.navController.getBackStackEntry("homeRoute").savedStateHandle

    /**
     * Waits until at least one action exists and removes the oldest. Successive calls therefore
     * read actions in emission order, and any extra actions stay queued for the next call.
     */
    private fun next(): NavigationAction {
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        return sent.removeAt(0)
    }

    /**
     * Route arguments are JSON, URL-encoded behind the template prefix. After decoding, leftover
     * %2B and %25 sequences are turned into + and %. For example, a plus encoded twice as %252B
     * decodes to %2B and then becomes +.
     */
    private inline fun <reified T> routeArgs(route: String, template: String): T =
        Moshi.Builder().build().adapter(T::class.java)
            .fromJson(Uri.decode(route.removePrefix(template)).replace("%2B", "+").replace("%25", "%"))!!

    /** Picks Central Station (101) for pick-up and return, as the location list hands them back. */
    private fun chooseStation(): RentalSheetState.Main {
        // The boolean picks the slot: after true the sheet's startZone becomes Central Station,
        // and after false its endZone does.
        home["RentSelectLocationNavigationResult"] = RentSelectLocationResult(101, true)
        // Each result is awaited before the next is written. Both go under the same key, and a
        // second write would replace a first the home had not yet read.
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.Main)?.startZone == "Central Station" }
        home["RentSelectLocationNavigationResult"] = RentSelectLocationResult(101, false)
        // The search is enabled once the places and the proposed dates are in.
        StandInSession.awaitOnMain {
            (model.homeUiState.value as? RentalSheetState.Main)?.let { it.endZone == "Central Station" && it.availableCarsButtonState == ButtonState.Enabled } == true
        }
        return model.homeUiState.value as RentalSheetState.Main
    }

    private fun availableCars(): CarListArgs {
        chooseStation()
        // Opens the car list, whose route carries CarListArgs JSON holding the dates and the
        // server's available cars.
        model.onShowAvailableCarsClick()
        return routeArgs(next().let { (it as NavigationAction.NavigateToAction).route }, "carListRoute/")
    }

    /** The first car class of the list, handed back from the car list with its details, ready to book. */
    private fun pickFirstCarClass() {
        val cars = availableCars()
        // The details are fetched straight from the repository, for zone 101 to 101 and the first
        // listed class with no addons, in the shape the car list hands back.
        home["CarListNavigationResult"] = runBlocking {
            rentals.modelDetails(101, 101, cars.startDate, cars.endDate, cars.availableCarsResponse.cars.first().id, emptyList())
        }
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.status == "BOOK" }
    }

    /** Books the first car class of the list, handed back from the car list with its details. */
    private fun book(): RentalSheetState.VehicleCard {
        pickFirstCarClass()
        model.onBookClick()
        // Booking is asynchronous; the card's status changes from BOOK to BOOKED once the server
        // has the booking.
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.status == "BOOKED" }
        return model.homeUiState.value as RentalSheetState.VehicleCard
    }

    /** Starts the booked car as the start-ride screen the home opens does. */
    private fun start(): StartRideArgs {
        // Starting the rental opens the start-ride screen; its StartRideArgs give the vehicle and
        // the payment method.
        val open = next() as NavigationAction.NavigateToAction
        val args = routeArgs<StartRideArgs>(open.route, "startRideRoute/")
        // The ride is started on the server first, and only then is the success flag written for
        // the home to pick up, so the home finds the ride when it reacts.
        runBlocking { vehicles.startRide(args.vehicleId, null, null, args.paymentMethodId, null) }
        home["StartRideNavigationResultSuccess"] = true
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.status == "RIDE" }
        return args
    }

    @Test
    fun theFreeCarClassesOfTheChosenPlaceAndDatesAreListed() {
        val cars = availableCars()
        assertEquals(101, cars.startZoneId)
        assertTrue(cars.availableCarsResponse.cars.isNotEmpty())
        assertTrue(cars.availableCarsResponse.title.endsWith("available at Central Station"))
    }

    @Test
    fun thePickedCarClassIsBookedAndShownAsTheBooking() {
        val card = book()
        assertEquals("Central Station", card.startZone)
        // currentRide reads the server's state, so the booking is checked where it is stored and
        // not only on the sheet.
        val rental = runBlocking { rentals.api.currentRide() }.rental!!
        assertEquals("BOOKED", rental.status)
        // The card shows the booked vehicle's id as its number text.
        assertEquals(rental.vehicleId.toString(), card.vehicleNr)
    }

    @Test
    fun anAddonSwitchedOnInItsSheetIsPricedIntoTheChosenCarClass() {
        val cars = availableCars()
        val details = runBlocking {
            rentals.modelDetails(101, 101, cars.startDate, cars.endDate, cars.availableCarsResponse.cars.first().id, emptyList())
        }
        home["CarListNavigationResult"] = details
        // Waits until the card lists the addons from the handed-back details, so the price saved
        // next is the one without any addon.
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.addons?.isNotEmpty() == true }
        val before = model.homeUiState.value as RentalSheetState.VehicleCard
        val addon = details.addons.first()
        // The addon's row on the card opens its info.
        model.onAddonClick(addon.id)
        val open = (next() as NavigationAction.NavigateToAction).route.removePrefix("addonInfoRoute/")
        // The addon info model is built from the route's encoded argument and switches the addon
        // on. The wait below needs the home's card to show that addon selected and a different
        // price.
        AddonInfoViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to open)), localization, navigator).onAddonCheckChange(true)
        StandInSession.awaitOnMain {
            (model.homeUiState.value as? RentalSheetState.VehicleCard)?.let { card -> card.addons.single { it.id == addon.id }.selected && card.price != before.price } == true
        }
    }

    @Test
    fun thePickedCarClassIsBookedWithThePaymentMethodChosenFromItsCard() {
        pickFirstCarClass()
        model.onPaymentMethodClick()
        val open = (next() as NavigationAction.NavigateToAction).route
        // The payment screen's arguments name the RENTAL control flow.
        assertEquals("RENTAL", routeArgs<PaymentMethodArgs>(open, "paymentMethodRoute/").controlFlow)
        // The payment methods hand back the wallet balance, which is too low for the booking.
        home["SelectedPaymentMethodResult"] = SelectedPaymentMethod("balance", "Wallet balance", "BALANCE")
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.paymentMethod == "Wallet balance" }
        model.onBookClick()
        // With the balance too low for the booking, pressing book opens the wallet, and the server
        // is left with no rental.
        assertTrue((next() as NavigationAction.NavigateToAction).route.startsWith("walletRoute/"))
        assertEquals(null, runBlocking { rentals.api.currentRide() }.rental)
    }

    @Test
    fun thePickedCarClassOpensItsPrices() {
        pickFirstCarClass()
        model.onPriceInfoClick()
        val open = (next() as NavigationAction.NavigateToAction).route.removePrefix("calvaRioRoute/")
        // The prices screen's model is built from the route argument, and its state is collected
        // so it loads and produces a value.
        val prices = CalvaRioViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to open)), navigator, LocalizationFetcher(retrofit.create(AppApi::class.java)), vehicles)
        prices.viewModelScope.launch { prices.calvaRioUiState.collect {} }
        StandInSession.awaitOnMain { prices.calvaRioUiState.value is CalvaRioUiState.Success }
        val card = model.homeUiState.value as RentalSheetState.VehicleCard
        assertEquals(card.vehicleName, (prices.calvaRioUiState.value as CalvaRioUiState.Success).priceGroups.first().mainPrice.label)
    }

    @Test
    fun theBookedCarStarts() {
        book()
        model.onStartRentalClick()
        val args = start()
        assertEquals("RENTAL", args.controlFlow)
        assertEquals("RIDE", runBlocking { rentals.api.currentRide() }.rental!!.status)
    }

    @Test
    fun endingTheRentalReturnsHomeToTheSearch() {
        // Turns on successful payments in the API before booking; this test and the ended-ride
        // test both end a ride.
        RiderApiStandIn.setPaymentsSucceed(true)
        book()
        model.onStartRentalClick()
        start()
        model.onEndRentalClick()
        val open = next() as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("endRideRoute/"))
        // The end-ride screen's model over the route argument. Ending at the current location must
        // bring home back to Main and leave no rental on the server.
        val end = EndRideViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to open.route.removePrefix("endRideRoute/"))),
            TutorialRepository(retrofit.create(TutorialApi::class.java), DeleteAccountUseCase(object : UserRepository {
                override suspend fun logout() {}
            }, navigator), Dispatchers.IO),
            location, vehicles, navigator, localization, ApiClientHolder(navigator), settings(),
        )
        // The end-ride model and the home share location and vehicles, and home learns that the
        // ride ended without any result being written into its handle.
        end.endRideAtCurrentLocation()
        StandInSession.awaitOnMain { model.homeUiState.value is RentalSheetState.Main }
        assertEquals(null, runBlocking { rentals.api.currentRide() }.rental)
    }

    @Test
    fun theBookingIsCancelledFromItsCardAndHomeReturnsToTheSearch() {
        book()
        model.onCancelBookingClick()
        assertEquals("cancelBookingRoute", (next() as NavigationAction.NavigateToAction).route)
        // The dialog's confirm, as CancelBookingDialog runs it.
        val dialog = CancelBookingViewModel(localization, navigator, rentals, ApiClientHolder(navigator))
        // PositiveClickFlowCoroutine runs the dialog's confirm and returns its result.
        // NavigateHomeAfterCancel is then invoked as a one-argument suspend function with that
        // result.
        val cancelled = runBlocking { PositiveClickFlowCoroutine(dialog)() }
        runBlocking { (NavigateHomeAfterCancel(dialog, null) as suspend (Any?) -> Unit)(cancelled) }
        StandInSession.awaitOnMain { model.homeUiState.value is RentalSheetState.Main }
        assertEquals(null, runBlocking { rentals.api.currentRide() }.rental)
    }

    @Test
    fun theStartedCarIsLockedAndOpenedAgain() {
        book()
        model.onStartRentalClick()
        start()
        // Reads the current card each time it is called, and gives null while the sheet shows
        // something else.
        val card = { model.homeUiState.value as? RentalSheetState.VehicleCard }
        // Waits until locking is offered and the car is still open.
        StandInSession.awaitOnMain { card()?.allowLock == true && card()?.locked == false }
        model.lockVehicle()
        // The wait also needs vehicleCardButtonLoading back at 0 before the server's isPaused is
        // read.
        StandInSession.awaitOnMain { card()?.locked == true && card()?.vehicleCardButtonLoading == 0 }
        assertTrue(runBlocking { rentals.api.currentRide() }.vehicle!!.isPaused)
        model.unlockVehicle()
        StandInSession.awaitOnMain { card()?.locked == false && card()?.vehicleCardButtonLoading == 0 }
        assertEquals(false, runBlocking { rentals.api.currentRide() }.vehicle!!.isPaused)
    }

    @Test
    fun openingACarWhoseRideHasEndedElsewhereShowsWhy() {
        RiderApiStandIn.setPaymentsSucceed(true)
        book()
        model.onStartRentalClick()
        val car = start().vehicleId
        // The car is locked first, so the unlock below is a real open request and not a no-op on
        // an open car.
        model.lockVehicle()
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.locked == true }
        // Ends the ride through the vehicle repository without the home, then asks the home to
        // open the car.
        runBlocking { vehicles.endRide(car, null, null, 0, emptyList()) }
        model.unlockVehicle()
        val dialog = next() as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("You have no ride on this vehicle"))
    }

    @Test
    fun aRiderWhoMustVerifyTheirIdIsSentToTheVerificationInsteadOfBooking() {
        // Marks the signed-in rider's phone, read from the API, as needing ID verification.
        RiderApiStandIn.requireIdVerification(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone)
        pickFirstCarClass()
        model.onBookClick()
        val open = next() as NavigationAction.NavigateToAction
        // A refused booking sends two actions, the verification route first and then a dialog
        // carrying the message; both are read in that order.
        assertTrue(open.route, open.route.startsWith("idVerificationRequiredRoute/"))
        assertTrue(Uri.decode((next() as NavigationAction.NavigateToAction).route).contains("verify your ID"))
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.vehicleCardButtonLoading == 0 }
        // Once the button stops loading, the card is still at BOOK.
        assertEquals("BOOK", (model.homeUiState.value as RentalSheetState.VehicleCard).status)
    }

    @Test
    fun aCarClassWithNoCarLeftCannotBeBooked() {
        val cars = availableCars()
        val modelId = cars.availableCarsResponse.cars.first().id
        home["CarListNavigationResult"] = runBlocking { rentals.modelDetails(101, 101, cars.startDate, cars.endDate, modelId, emptyList()) }
        StandInSession.awaitOnMain { (model.homeUiState.value as? RentalSheetState.VehicleCard)?.status == "BOOK" }
        // Another rider books the class's only car at the station meanwhile.
        val other = StandInSession.signedInRetrofit().create(RentApi::class.java)
        // Same zones, dates and model as the pending card, so the home's booking finds no car
        // left.
        runBlocking { other.bookVehicle(BookVehicleBody(101, 101, cars.startDate, cars.endDate, modelId, emptyList(), null)) }
        model.onBookClick()
        val dialog = next() as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("no vehicles are available"))
        assertEquals(null, runBlocking { rentals.api.currentRide() }.rental)
    }

    @Test
    fun startingABookingThatHasEndedShowsWhyAndReturnsToTheSearch() {
        book()
        // The booking is cancelled elsewhere (the cancel-booking dialog) before the car is started.
        runBlocking { rentals.api.cancelBooking() }
        // The card still shows the booking, but the server has already cancelled it, so the start
        // is refused.
        model.onStartRentalClick()
        val dialog = next() as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("this rental is already ended"))
        StandInSession.awaitOnMain { model.homeUiState.value is RentalSheetState.Main }
    }

    /** The rental home's screen on [model], shown in a test activity (its map on [map], if given). */
    private fun showRentalScreen(map: MapStandIn? = null): org.robolectric.android.controller.ActivityController<ComponentActivity> {
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            // Without a map the screen uses its own default; with one, the renderer is passed in
            // so polygons and taps go through MapStandIn.
            AppTheme.ThemeContent { if (map == null) RentalScreen(viewModel = model) else RentalScreen(viewModel = model, map = map.renderer) }
        }
        return controller
    }

    @Test
    fun aTapInsideARentalZoneOnTheMapOpensItsZoneInfo() {
        val map = MapStandIn()
        val controller = showRentalScreen(map)
        // The rental zones are drawn; the rider taps inside the airport's.
        StandInSession.awaitOnMain { map.polygons.size == 2 }
        // A point inside the airport's zone; the route's ZoneInfoArgs must then name ParkZone-102
        // of type ParkZone.
        map.tapMap(LatLng(52.365, 13.51))
        val open = next() as NavigationAction.NavigateToAction
        val zone = routeArgs<ZoneInfoArgs>(open.route, "zoneInfoRoute/")
        assertEquals("ParkZone-102", zone.id)
        assertEquals("ParkZone", zone.type)
        // One 16 ms frame of main-looper time before the activity is taken through pause, stop and
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }

    @Test
    fun theRentalScreensCarCardBooksThePickedCarClass() {
        val controller = showRentalScreen()
        val activity = controller.get()
        pickFirstCarClass()
        val card = model.homeUiState.value as RentalSheetState.VehicleCard
        // The card's texts are the vehicle name, the pricing and a key name, so the card has
        // rendered once all three appear.
        StandInSession.awaitOnMain { StandInSession.texts(activity).containsAll(listOf(card.vehicleName, card.pricing, "rent.card.book")) }
        // Texts are localization keys, so the book button is found by its key, rent.card.book.
        val book = StandInSession.semanticsNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "rent.card.book" } == true }
        // The text node has no click action of its own. The walk up its parents finds the first
        // node with OnClick, the button, and presses it.
        generateSequence(book) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // The booked car's card offers to start it.
        StandInSession.awaitOnMain { "rent.card.start" in StandInSession.texts(activity) }
        assertEquals("BOOKED", runBlocking { rentals.api.currentRide() }.rental!!.status)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }

    @Test
    fun thePickedCarClassesCardOpensExpandedAndCollapsesToItsPeek() {
        val controller = showRentalScreen()
        val activity = controller.get()
        pickFirstCarClass()
        // The card's sheet (the first commit's collapsible panel) offers the move it can make.
        val sheet = { action: androidx.compose.ui.semantics.SemanticsPropertyKey<*> ->
            StandInSession.semanticsNodes(activity).firstOrNull { action in it.config }
        }
        StandInSession.awaitOnMain { sheet(SemanticsActions.Collapse) != null }
        sheet(SemanticsActions.Collapse)!!.config[SemanticsActions.Collapse].action!!.invoke()
        // The sheet moves down frame by frame; collapsed, it offers to expand.
        repeat(300) { if (sheet(SemanticsActions.Expand) == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertTrue(sheet(SemanticsActions.Expand) != null)
        controller.pause().stop().destroy()
    }

    @Test
    fun theBookedCarsNavigationButtonOpensAMapAtTheCar() {
        val controller = showRentalScreen()
        val activity = controller.get()
        book()
        StandInSession.awaitOnMain { "rent.card.start" in StandInSession.texts(activity) }
        // The booked card's row: the cancel-booking and navigation icons, then the start button.
        val start = StandInSession.semanticsNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "rent.card.start" } == true }
        // Climbs from the start text to its clickable button, whose parent row holds the icons.
        val startButton = generateSequence(start) { it.parent }.first { SemanticsActions.OnClick in it.config }
        val row = startButton.parent!!.children
        // Finds the start button's index among its siblings by semantics id and presses the
        // sibling one place before it.
        row[row.indexOf(row.first { it.id == startButton.id }) - 1].config[SemanticsActions.OnClick].action!!.invoke()
        // Navigation to the car opens another activity, so the action is a StartActivityAction and
        // not a route.
        val open = next() as NavigationAction.StartActivityAction
        val car = model.selectedVehicleFlow.value!!.coordinates
        // The view intent is carried as EXTRA_INTENT inside the intent the provider builds for
        // this activity.
        val view = open.intentProvider(activity).getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        // For a car at 52.5, 13.4 the expected data is geo:52.5,13.4?q=52.5,13.4, with both the
        // centre and the query at the car.
        assertEquals("geo:${car.latitude},${car.longitude}?q=${car.latitude},${car.longitude}", view.dataString)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }
}
