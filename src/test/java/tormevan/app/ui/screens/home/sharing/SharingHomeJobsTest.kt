/*
 * Runs Robolectric tests that build a SharingHomeViewModel and a VehicleCardViewModel from real
 * repositories, whose Retrofit services reach RiderApiStandIn as a signed-in rider, with one
 * Navigator shared by every part. Each test shapes RiderApiStandIn's state (scooters, fleets,
 * parking limits, debts, ID checks). It then waits on the model's flows, or hands a result to
 * homeRoute through navigator.setResult as another screen would. Every action the navigator emits
 * is appended to sent, so tests assert on the routes opened. Jobs a test launches go into
 * collectors and are cancelled in stop, before the database closes and RiderApiStandIn stops.
 */
package tormevan.app.ui.screens.home.sharing

import tormevan.app.data.vehicle.SelectedPaymentMethod
import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.room.Room
import api.ApiClientHolder
import app.barcode2.BarcodeResult
import app.startride.StartRideResultSuccess
import app.tutorial.TutorialApi
import app.tutorial.TutorialRepository
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import app.network.RideContext
import app.usecases.ApiErrorNavigator
import app.usecases.HandleVehicleStatusResponseUseCase
import app.usecases.IdVerificationGuard
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleApi
import app.vehicle.model.VehicleRepository
import app.zone.MapRepository
import app.zone.ZonesApi
import base.ApiCache
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.database.RiderAppDatabase
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.endride.EndRideViewModel
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService
import zones.StationRepository

/**
 * The sharing home against the rider API stand-in: the scooters of the rider's fleet become the
 * map's vehicles, and another fleet picked brings its own and its zones; the rider's own ride is
 * selected and its card ends the ride; back closes a selected vehicle's card but not the card of a
 * ride; the fleet's zones reach the map; a vehicle
 * code scanned or typed selects that vehicle, and again for the selected one opens start ride; a
 * ride the start ride screen hands back is at once the home's ride; a payment method chosen on its
 * screen starts the next scanned scooter; a ride ended on its screen leaves the home at once; a
 * code looked up by a rider who owes money shows why and opens the wallet, and by a rider who must
 * verify their ID opens the verification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharingHomeJobsTest {

    /**
     * The single navigator handed to every repository, use case and view model, so all their
     * navigation lands in the one events flow that signIn collects.
     */
    private val navigator = Navigator()
    /**
     * Every NavigationAction emitted, in order; tests keep only NavigateToAction entries or read
     * the first one, since other actions may also arrive.
     */
    private val sent = mutableListOf<NavigationAction>()
    /**
     * A Room database on the application context; only its cacheDao is used, by the MapRepository
     * behind the home's zones, and stop closes it.
     */
    private val database = Room.databaseBuilder(
        RuntimeEnvironment.getApplication(), RiderAppDatabase::class.java, "sharing_zones.db",
    ).build()
    private lateinit var vehicles: VehicleRepository
    private lateinit var model: SharingHomeViewModel
    private lateinit var card: VehicleCardViewModel
    private lateinit var location: RiderLocationObserver
    private lateinit var retrofit: retrofit2.Retrofit
    private lateinit var preferences: AppPreferencesRepository
    /**
     * The model's ApiCache, kept so a test can write ApiCache.FLEET_ID into its dataStore apart
     * from the fleet in preferences.
     */
    private lateinit var profile: ApiCache
    /**
     * Jobs of observers and flow collectors started by tests; stop cancels each so nothing keeps
     * collecting once the database and RiderApiStandIn are shut.
     */
    private val collectors = mutableListOf<Job>()

    @Before
    fun signIn() {
        // Reset comes before start, so every test begins from RiderApiStandIn's reset state and
        // not from the previous test's changes.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // Every service below is created from this one Retrofit, so all calls are made as the same
        // signed-in rider.
        retrofit = StandInSession.signedInRetrofit()
        val app = RuntimeEnvironment.getApplication()
        // Logout here is an empty suspend function: any path in the repositories that calls logout
        // goes through DeleteAccountUseCase and reaches no real account.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val moshi = Moshi.Builder().build()
        preferences = AppPreferencesRepository().apply {
            // A fresh temporary directory per test, so a fleet id written by one test is never
            // read by the next.
            val dir = Files.createTempDirectory("prefs").toFile()
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), preferences, Analytics.getInstance(), moshi, navigator, Dispatchers.IO,
        )
        // The rider is in the stand-in's city fleet; the vehicles are asked for in the stored fleet.
        runBlocking { preferences.setFleetId(1) }
        vehicles = VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, moshi)
        val carSettings = CarSettings(app, retrofit.create(AppApi::class.java), logout, Dispatchers.IO)
        location = RiderLocationObserver(carSettings).apply { dispatcher = Dispatchers.IO }
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        val holder = ApiClientHolder(navigator)
        val payments = PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator))
        val statusHandler = HandleVehicleStatusResponseUseCase(navigator, payments)
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        // The ApiCache is captured into profile through also; the same ApiClientHolder is passed
        // twice.
        model = SharingHomeViewModel(
            ApiCache(app, OkHttpClient()).also { profile = it }, location, vehicles, settings, navigator, holder, localization, users,
            payments, MapRepository(
                retrofit.create(ZonesApi::class.java), users, database.cacheDao(), logout, Dispatchers.IO,
            ), holder, carSettings, StationRepository(), statusHandler,
        )
        // The card shares navigator, holder, location, vehicles, payments, statusHandler and
        // settings with the model, so a ride ended from the card goes through the same repository
        // and navigator.
        card = VehicleCardViewModel(
            navigator, holder, location, vehicles, payments, IdVerificationGuard(navigator, users), statusHandler, settings,
        )
        // A controller whose graph holds only homeRoute, the route every setResult call in these
        // tests targets.
        navigator.navController = NavHostController(app).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") { composable("homeRoute") {} }
        }
        // Started on Main once per test and not kept in collectors; it appends each emitted action
        // to sent.
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        collectors.forEach { it.cancel() }
        database.close()
        RiderApiStandIn.stop()
    }

    /** Collects what the map draws (vehicles, stations, zones), until [done] holds for the vehicles. */
    private fun mapVehicles(done: (List<Int>) -> Boolean): List<Int> {
        // A collector is kept on each filtered flow, so the map's vehicles, stations and zones are
        // gathered as the screen would; the jobs go into collectors.
        collectors += CoroutineScope(Dispatchers.Main).launch { model.filteredVehicles.collect {} }
        collectors += CoroutineScope(Dispatchers.Main).launch { model.filteredStations.collect {} }
        collectors += CoroutineScope(Dispatchers.Main).launch { model.filteredZones.collect {} }
        // A null value makes the let chain null, and null == true is false, so the wait goes on;
        // with isNotEmpty, [501, 502] ends it at once.
        StandInSession.awaitOnMain { model.filteredVehicles.value?.map { it.id }?.let(done) == true }
        // The !! holds because the wait above only ends once the value is non-null.
        return model.filteredVehicles.value!!.map { it.id }
    }

    @Test
    fun theFleetsScootersBecomeTheMapsVehicles() {
        // In the stored fleet 1 RiderApiStandIn has scooters 501 and 502, in that order.
        assertEquals(listOf(501, 502), mapVehicles { it.isNotEmpty() })
        val scooter = model.vehicles.value!!.first { it.id == 501 }
        assertEquals(81, scooter.batteryLevel)
        assertEquals("Scooter 501", scooter.name)
    }

    @Test
    fun theRidersRideIsSelectedAndItsCardEndsIt() {
        // The ride starts through the repository before home loads, so home's first fetch already
        // returns it as the rider's ride.
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        mapVehicles { it.contains(501) }
        StandInSession.awaitOnMain {
            model.selectedVehicleRideId.value == 501 && model.vehicles.value!!.first { it.id == 501 }.isActiveRide
        }
        // Idling the main looper runs pending main tasks first, so onBackPressed sees the
        // selection as it stands.
        shadowOf(Looper.getMainLooper()).idle()
        // The card of a ride stays open on back.
        assertFalse(model.onBackPressed())

        card.onEndRideButtonClick(CoroutineScope(Dispatchers.Main), 501)
        StandInSession.awaitOnMain { sent.any { it is NavigationAction.NavigateToAction } }
        // Only navigations are kept, and the first of them must be the end ride screen.
        sent.removeAll { it !is NavigationAction.NavigateToAction }
        val open = sent.removeAt(0) as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("endRideRoute/"))
        // The route carries its argument as URI-encoded JSON, so it is decoded before the
        // vehicleId key is looked for.
        assertTrue(Uri.decode(open.route).contains("\"vehicleId\":501"))
    }

    @Test
    fun backClosesTheCardOfASelectedScooter() {
        mapVehicles { it.isNotEmpty() }
        // The selection is set straight on the state, without going through a code or the map.
        model.selectedVehicleRideId.value = 502
        // The first back closes the card, returns true and clears the selection; with nothing
        // selected the second returns false.
        assertTrue(model.onBackPressed())
        assertNull(model.selectedVehicleRideId.value)
        // Nothing is left to close.
        assertFalse(model.onBackPressed())
    }

    @Test
    fun anEmptyFleetGivesAnEmptyMap() {
        // Both scooters move to fleet 7, so the stored fleet 1 has none; done always holds, so the
        // first non-null list is returned and must be empty.
        RiderApiStandIn.placeScooter(501, 7, 13.31, 52.455)
        RiderApiStandIn.placeScooter(502, 7, 13.31, 52.456)
        assertEquals(emptyList<Int>(), mapVehicles { true })
    }

    @Test
    fun anotherFleetPickedBringsItsScootersAndZones() {
        RiderApiStandIn.placeScooter(503, 7, 13.31, 52.455)
        // The rider joins the private fleet with this code through the user service before home
        // observes the fleet.
        runBlocking { retrofit.create(UserService::class.java).joinPrivateFleet("CAMPUS7") }
        // observeFleetId runs in a tracked job, so home reacts when the stored fleet changes
        // below.
        collectors += CoroutineScope(Dispatchers.Main).launch { model.observeFleetId() }
        mapVehicles { it.isNotEmpty() }
        // The fleet screen stores the campus fleet (one store in the app, here two).
        runBlocking {
            preferences.setFleetId(7)
            // Both stores are written, preferences for the fleet the vehicles are asked for and
            // ApiCache.FLEET_ID for the fleet the model observes.
            profile.dataStore.edit { it[ApiCache.FLEET_ID] = 7 }
        }
        // The wait ends only when the list is exactly [503], so a stale fleet 1 list does not
        // pass.
        assertEquals(listOf(503), mapVehicles { it == listOf(503) })
        StandInSession.awaitOnMain { model.filteredZones.value?.map { it.zone.id } == listOf("ParkZone-21") }
    }

    @Test
    fun theFleetsZonesBecomeTheMapsPolygons() {
        mapVehicles { it.isNotEmpty() }
        StandInSession.awaitOnMain { model.filteredZones.value?.isNotEmpty() == true }
        val zones = model.filteredZones.value!!
        // Compared as sets, so the order the zones arrive in does not matter; no limit is set, so
        // all must be enabled.
        assertEquals(setOf("ParkZone-11", "NoGoZone-12", "SpeedLimitZone-13"), zones.map { it.zone.id }.toSet())
        assertTrue(zones.all { it.enabled })
    }

    @Test
    fun aFullParkingZoneIsClosedUntilAScooterLeavesEveryZone() {
        // Zone 11 takes two scooters; with 501 and 502 both in it, 2 of 2 is full and the zone is
        // disabled.
        RiderApiStandIn.setParkingLimit(11, "SCOOTER", 2)
        mapVehicles { it.isNotEmpty() }
        StandInSession.awaitOnMain { model.filteredZones.value?.any { it.zone.id == "ParkZone-11" } == true }
        // Both scooters stand in the centre's parking zone, which takes two.
        assertFalse(model.filteredZones.value!!.first { it.zone.id == "ParkZone-11" }.enabled)

        // Scooter 502 moves out of every zone; markStale makes the fetcher load the vehicles
        // again, so zone 11 holds 1 of 2 and reopens.
        RiderApiStandIn.placeScooter(502, 1, 13.50, 52.60)
        model.vehiclesFetcher.markStale()
        StandInSession.awaitOnMain { model.filteredZones.value!!.first { it.zone.id == "ParkZone-11" }.enabled }
        // The no-go zone stays enabled throughout, as it never had a limit.
        assertTrue(model.filteredZones.value!!.first { it.zone.id == "NoGoZone-12" }.enabled)
    }

    @Test
    fun aZoneIsClosedOnceAnyOfItsLimitsIsReached() {
        // Full for scooters, with room for bikes: the limit that is reached closes the zone.
        RiderApiStandIn.setParkingLimit(11, "SCOOTER", 2)
        // Bikes: 0 of 5, scooters: 2 of 2; one reached limit is enough, so zone 11 is disabled.
        RiderApiStandIn.setParkingLimit(11, "BIKE", 5)
        mapVehicles { it.isNotEmpty() }
        StandInSession.awaitOnMain { model.filteredZones.value?.any { it.zone.id == "ParkZone-11" } == true }
        assertFalse(model.filteredZones.value!!.first { it.zone.id == "ParkZone-11" }.enabled)
    }

    @Test
    fun withoutALocationTheMapStaysWhereItIs() {
        // No location permission, no fix: centring on the rider leaves the map alone.
        runBlocking { model.centerUser() }
        // first reads the event centerUser produced; with no location it is CenterNone.
        assertEquals(SharingHomeViewModel.CenterNone, runBlocking { model.centerEventFlow.first() })

        // Once the observer has a location, centring gives CenterDefault.
        location.updateLocation(android.location.Location("test").apply { latitude = 52.52; longitude = 13.40 }, true)
        runBlocking { model.centerUser() }
        assertEquals(SharingHomeViewModel.CenterDefault, runBlocking { model.centerEventFlow.first() })
    }

    @Test
    fun aRideStartedFromItsScreenIsAtOnceTheHomesRide() {
        // observeStartRideResult returns its job, which is tracked like the other collectors.
        collectors += model.observeStartRideResult(CoroutineScope(Dispatchers.Main))
        mapVehicles { it.isNotEmpty() }
        val scooter = model.vehicles.value!!.first { it.id == 501 }
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        // As the start ride screen hands its result back to home.
        navigator.setResult(StartRideResultSuccess(scooter, emptyList(), 2, "SHARING"), "StartRideNavigationResultSuccess", "homeRoute")
        StandInSession.awaitOnMain { model.vehicleIds.value == listOf(501) && model.reservedCount.value == 2 }
        // Taking the result leaves home awaiting confirmation, with the ride fetcher loaded with
        // vehicle 501.
        assertTrue(model.isAwaitingConfirm.value)
        assertEquals(listOf(501), model.rideFetcher.value!!.state.value!!.data.vehicles.map { it.id })
    }

    @Test
    fun thePaymentMethodChosenOnItsScreenStartsTheNextScannedScooter() {
        collectors += model.observeNavigationResult(CoroutineScope(Dispatchers.Main))
        // observeHomeResults runs under a parent Job kept in collectors, so cancelling that job in
        // stop ends it.
        model.observeHomeResults(CoroutineScope(Dispatchers.Main + Job().also { collectors += it }))
        // startRide true only selects scooter 502; no start ride screen opens yet.
        codeAtHome("502", true)
        StandInSession.awaitOnMain { model.selectedVehicleRideId.value == 502 && !model.isRideLocked.value }
        // As the payment methods screen hands the chosen method back to home.
        navigator.setResult(SelectedPaymentMethod("pm-7", "Visa 4242", "CARD"), "SelectedPaymentMethodResult", "homeRoute")
        StandInSession.awaitOnMain { model.selectedPaymentMethod.value?.id == "pm-7" }
        // The same code without startRide opens start ride, and its route argument carries the
        // stored method id.
        codeAtHome("502", false)
        StandInSession.awaitOnMain { sent.any { it is NavigationAction.NavigateToAction } }
        val open = sent.first { it is NavigationAction.NavigateToAction } as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(open.route).contains("\"paymentMethodId\":\"pm-7\""))
    }

    @Test
    fun aRideEndedOnItsScreenLeavesTheHomeAtOnce() {
        model.observeHomeResults(CoroutineScope(Dispatchers.Main + Job().also { collectors += it }))
        // Payments succeed, so ending the ride below completes.
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        mapVehicles { it.contains(501) }
        StandInSession.awaitOnMain { model.vehicleIds.value == listOf(501) && model.selectedVehicleRideId.value == 501 }

        // The end ride screen gets its own Retrofit and logout but shares location, vehicles and
        // navigator with home, which is how home learns of the ended ride.
        val retrofit = StandInSession.signedInRetrofit()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        // The screen's argument is URI-encoded JSON under argumentPlaceholder, naming vehicle 501
        // in the sharing flow.
        EndRideViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("{\"controlFlow\":\"SHARING\",\"vehicleId\":501,\"title\":\"Scooter\",\"cydeZoTexts\":[]}"))),
            TutorialRepository(retrofit.create(TutorialApi::class.java), logout, Dispatchers.IO), location, vehicles, navigator,
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            ApiClientHolder(navigator), RideContext(retrofit.create(AppApi::class.java)),
        ).endRideAtCurrentLocation()
        // Home drops the ride and its card before its next fetch of the vehicles, which then no
        // longer shows the scooter as ridden.
        StandInSession.awaitOnMain { model.vehicleIds.value.isEmpty() && model.rideFetcher.value == null }
        // With the ride gone its card is closed too, so nothing stays selected.
        assertNull(model.selectedVehicleRideId.value)
        // A later vehicle fetch then returns 501 with isActiveRide false.
        StandInSession.awaitOnMain { model.vehicles.value?.firstOrNull { it.id == 501 }?.isActiveRide == false }
    }

    /** Sends [code] back to home as the scan and code input screens do (startRide as they set it). */
    private fun codeAtHome(code: String, startRide: Boolean) {
        // The result goes under ScanCodeNavigationResult to homeRoute, the key home's navigation
        // result observer reads.
        navigator.setResult(BarcodeResult(code, startRide), "ScanCodeNavigationResult", "homeRoute")
    }

    @Test
    fun aScannedCodeSelectsItsScooterAndAgainOpensStartRide() {
        collectors += model.observeNavigationResult(CoroutineScope(Dispatchers.Main))
        codeAtHome("502", true)
        StandInSession.awaitOnMain { model.selectedVehicleRideId.value == 502 && !model.isRideLocked.value }
        // After the first code no navigation has been sent; the scooter is only selected.
        assertTrue(sent.none { it is NavigationAction.NavigateToAction })

        codeAtHome("502", false)
        // The second code for the selected scooter opens start ride with vehicleId 502 in its
        // encoded argument.
        StandInSession.awaitOnMain { sent.any { it is NavigationAction.NavigateToAction } }
        val open = sent.first { it is NavigationAction.NavigateToAction } as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("startRideRoute/"))
        assertTrue(Uri.decode(open.route).contains("\"vehicleId\":502"))
    }

    @Test
    fun anUnknownCodeShowsItsError() {
        collectors += model.observeNavigationResult(CoroutineScope(Dispatchers.Main))
        // Code 999 matches no scooter, so the API's error opens apiErrorRoute and nothing gets
        // selected.
        codeAtHome("999", false)
        StandInSession.awaitOnMain { sent.any { it is NavigationAction.NavigateToAction } && !model.isRideLocked.value }
        val open = sent.first { it is NavigationAction.NavigateToAction } as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("apiErrorRoute/"))
        assertTrue(Uri.decode(open.route).contains("No vehicle has the code 999"))
        assertNull(model.selectedVehicleRideId.value)
    }

    @Test
    fun aTypedCodeWithLettersShowsTheRiderApisAnswer() {
        collectors += model.observeNavigationResult(CoroutineScope(Dispatchers.Main))
        // The code sheet capitalises the letters a rider types.
        codeAtHome("ZZ999", false)
        StandInSession.awaitOnMain { sent.any { it is NavigationAction.NavigateToAction } && !model.isRideLocked.value }
        val open = sent.first { it is NavigationAction.NavigateToAction } as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("apiErrorRoute/"))
        // The decoded route is the failure message, so a mismatch shows the API's actual answer.
        assertTrue(Uri.decode(open.route), Uri.decode(open.route).contains("No vehicle has the code"))
    }

    @Test
    fun aCodeLookedUpByARiderWhoOwesMoneyShowsWhyThenTheWallet() {
        collectors += model.observeNavigationResult(CoroutineScope(Dispatchers.Main))
        // Debt of 700 is recorded for the signed-in user's phone, which is read first through the
        // user service.
        RiderApiStandIn.addDebt(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone, 700)
        codeAtHome("502", true)
        // HandleVehicleStatusResponseUseCase's wallet branch: the message, then the wallet; nothing is selected.
        StandInSession.awaitOnMain { sent.size >= 2 && !model.isRideLocked.value }
        // The destructuring takes the first two routes; each action sent must be a
        // NavigateToAction or the cast fails.
        val (dialog, wallet) = sent.map { (it as NavigationAction.NavigateToAction).route }
        assertTrue(Uri.decode(dialog).contains("Please pay what you owe"))
        assertTrue(wallet.startsWith("walletRoute/"))
        assertNull(model.selectedVehicleRideId.value)
    }

    @Test
    fun aCodeLookedUpByARiderWhoMustVerifyTheirIdOpensTheVerification() {
        collectors += model.observeNavigationResult(CoroutineScope(Dispatchers.Main))
        // Verification is required for the signed-in user's phone before the code is looked up.
        RiderApiStandIn.requireIdVerification(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone)
        codeAtHome("502", false)
        StandInSession.awaitOnMain { sent.isNotEmpty() && !model.isRideLocked.value }
        // single requires exactly one action, the verification screen, and nothing is selected.
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("idVerificationRequiredRoute/"))
        assertNull(model.selectedVehicleRideId.value)
    }
}
