/*
 * Drives SharingScreen inside a Robolectric ComponentActivity, with SharingHomeViewModel and
 * VehicleCardViewModel wired to repositories built on a signed-in Retrofit against
 * RiderApiStandIn, a Room database and a DataStore in a temporary directory. Tests act through
 * map.tap or click and wait with StandInSession.awaitOnMain until the map's markers, polygons or
 * camera moves, the view models' flows, or the texts gathered by texts() reach the expected state.
 * Every NavigationAction the shared Navigator emits is collected into sent, so tests assert on
 * routes rather than on screens. confirmDialog plays a dialog's part by building its view model on
 * the route argument and handing the popped result back to home. signIn must run before each test,
 * and stop tears down in reverse order.
 */
package tormevan.app.ui.screens.home.sharing

import account.DeleteAccountUseCase
import analytics.Analytics
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.room.Room
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.setResult
import app.network.AppApi
import app.network.CarSettings
import app.network.RideContext
import app.theme2.AppTheme
import app.usecases.ApiErrorNavigator
import app.usecases.HandleVehicleStatusResponseUseCase
import app.usecases.IdVerificationGuard
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleApi
import app.vehicle.model.VehicleRepository
import app.zone.MapRepository
import app.zone.ZonesApi
import base.ApiCache
import com.google.android.gms.maps.model.LatLngBounds
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import deeplink.setVehicleId
import java.io.File
import java.nio.file.Files
import androidx.lifecycle.SavedStateHandle
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import tormevan.app.ui.screens.codescan.ScanCodeViewModel
import tormevan.app.ui.screens.reservation.ReservationViewModel
import tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import stubs.MapStandIn
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.database.RiderAppDatabase
import tormevan.app.data.vehicle.SelectedPaymentMethod
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.startride.StartRideArgs
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService
import zones.StationRepository

/**
 * The sharing home screen on the map stand-in, through SharingHomeViewModel against the rider API
 * stand-in: the fleet's scooters and zones become markers and polygons, and the camera frames them; a tapped scooter opens its
 * card with battery and price; while the rider's ride card is open, another scooter's tap keeps it;
 * that card pauses the ride and goes on with it; another scooter's card starts its ride (the start-ride
 * screen, with the chosen payment method); a scooter reserved from its card through the
 * reservation dialog is the rider's reservation until the cancel dialog lets it go; ending the
 * ride from insufficient funds ends it from its card; a vehicle type chosen in the map filter
 * leaves only that type on the map; a location settings dialog the rider closed does not open
 * again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharingScreenTest {
    /**
     * Passed to SharingScreen as both renderer and camera; tests read its markers, polygons and
     * cameraMoves and tap its markers by key.
     */
    private val map = MapStandIn()
    /**
     * Only its cacheDao reaches the code under test, through MapRepository; it is closed in stop
     * after the activity is gone.
     */
    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RiderAppDatabase::class.java, "share_screen.db").build()
    private lateinit var vehicles: VehicleRepository
    private lateinit var model: SharingHomeViewModel
    private lateinit var activity: ComponentActivity
    /**
     * One Navigator shared by every use case and both view models, so an action on the card and a
     * result handed to home travel the same event stream that fills sent.
     */
    private val navigator = Navigator()
    private lateinit var retrofit: retrofit2.Retrofit
    /**
     * Every NavigationAction in emission order; confirmDialog clears it so that the pop it waits
     * for belongs to the dialog it just confirmed.
     */
    private val sent = mutableListOf<NavigationAction>()
    /**
     * Built on the same navigator, holder, location, vehicles, payments, status handler and
     * settings as model, so a ride or reservation made from the card changes what home shows.
     */
    private lateinit var card: VehicleCardViewModel

    @Before
    fun signIn() {
        // Clears server state left by an earlier test before the server starts again.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        retrofit = StandInSession.signedInRetrofit()
        val app = RuntimeEnvironment.getApplication()
        // The graph needs a ViewModelStore and a ComposeNavigator before it is set; its one
        // destination, homeRoute, is the route that setResult targets in the insufficient-funds
        // test.
        navigator.navController = NavHostController(app).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") { composable("homeRoute") {} }
        }
        // Logout does nothing here, so a logout the repositories trigger leaves the test running.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val preferences = AppPreferencesRepository().apply {
            // A fresh temporary directory per run keeps stored preferences from carrying over
            // between tests.
            val dir = Files.createTempDirectory("prefs").toFile()
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), preferences, Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        // runBlocking stores the fleet id before any repository or the screen reads it.
        runBlocking { preferences.setFleetId(1) }
        vehicles = VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, Moshi.Builder().build())
        val carSettings = CarSettings(app, retrofit.create(AppApi::class.java), logout, Dispatchers.IO)
        val location = RiderLocationObserver(carSettings).apply { dispatcher = Dispatchers.IO }
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        // The same holder is passed twice to SharingHomeViewModel and once more to the card.
        val holder = ApiClientHolder(navigator)
        val payments = PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator))
        val statusHandler = HandleVehicleStatusResponseUseCase(navigator, payments)
        val localization = LocalizationFlowProvider { MutableStateFlow(Localization()) }
        val zones = MapRepository(retrofit.create(ZonesApi::class.java), users, database.cacheDao(), logout, Dispatchers.IO)
        model = SharingHomeViewModel(
            ApiCache(app, OkHttpClient()), location, vehicles, settings, navigator, holder, localization, users,
            payments, zones, holder, carSettings, StationRepository(), statusHandler,
        )
        card = VehicleCardViewModel(navigator, holder, location, vehicles, payments, IdVerificationGuard(navigator, users), statusHandler, settings)
        StandInSession.resumeComposeDispatcher()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Launched on Main before content is set, so navigations from the first composition are
        // caught too.
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        // The map argument's renderer and the map itself stand in for the map view and camera the
        // screen draws through.
        activity.setContent { AppTheme.ThemeContent { SharingScreen(viewModel = model, cardViewModel = card, map = map.renderer, camera = map) } }
    }

    @After
    fun stop() {
        // Finishing first and then idling the main looper lets the composition be disposed before
        // the database and server it reads from go away.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        database.close()
        RiderApiStandIn.stop()
    }

    /**
     * Gathers every Text value in the Compose tree, depth first, from the unmerged semantics, so
     * texts inside merged buttons appear on their own.
     */
    private fun texts(): List<String> {
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        // Returns the first RootForTest found depth first under the view; the !! below fails the
        // test if no composition is attached yet.
        fun root(view: View): RootForTest? =
            view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        collect(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return texts
    }

    @Test
    fun theFleetsScootersAndZonesBecomeMarkersAndPolygons() {
        // Polygons and vehicle markers arrive independently, so the wait needs both before
        // asserting either.
        StandInSession.awaitOnMain { map.polygons.isNotEmpty() && map.markers.any { it.key.startsWith("vehicle-") } }
        // Only markers keyed vehicle- are compared; the list order is the order the map received
        // them.
        assertEquals(listOf("vehicle-501", "vehicle-502"), map.markers.map { it.key }.filter { it.startsWith("vehicle-") })
        assertEquals(setOf("ParkZone-11", "NoGoZone-12", "SpeedLimitZone-13"), map.polygons.map { it.key }.toSet())
        val scooter = model.vehicles.value!!.first { it.id == 501 }
        // A tolerance of 0.0 demands that the marker sits exactly at the view model's coordinates.
        assertEquals(scooter.coordinates.latitude, map.markers.first { it.key == "vehicle-501" }.position.latitude, 0.0)
        // Without the rider's location the camera frames the fleet's scooters.
        runBlocking { model.centerUser() }
        StandInSession.awaitOnMain { map.cameraMoves.isNotEmpty() }
        val framed = map.cameraMoves.last() as LatLngBounds
        // Every vehicle marker must lie inside the last LatLngBounds the camera moved to.
        assertTrue(map.markers.filter { it.key.startsWith("vehicle-") }.all { framed.contains(it.position) })
    }

    @Test
    fun aClosedLocationSettingsDialogDoesNotOpenAgain() {
        // Counts launches; only the first gets RESULT_CANCELED at once, later ones get no result
        // at all.
        var launches = 0
        val owner = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    if (++launches == 1) dispatchResult(requestCode, Activity.RESULT_CANCELED, null)
                }
            }
        }
        // Content is set again inside the provider so the screen's launchers register with this
        // registry rather than the activity's.
        activity.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner) {
                AppTheme.ThemeContent { SharingScreen(viewModel = model, cardViewModel = card, map = map.renderer, camera = map) }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // With a pending request in the observer, centerUser is followed by a launch through the
        // registry, which the wait below relies on.
        model.observer.pendingRequest.value = PendingIntent.getActivity(activity, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        runBlocking { model.centerUser() }
        StandInSession.awaitOnMain { launches > 0 }
        // The pause and a second idle give a repeated launch time to happen; the test passes only
        // if the count stays at 1.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, launches)
    }

    @Test
    fun aTappedScooterOpensItsCardWithBatteryAndPrice() {
        StandInSession.awaitOnMain { map.markers.any { it.key == "vehicle-501" } }
        map.tap("vehicle-501")
        StandInSession.awaitOnMain { texts().contains("Scooter 501") }
        val scooter = model.vehicles.value!!.first { it.id == 501 }
        // The price is taken from the view model's vehicle, so the card must show the same
        // priceInfo that home holds; the message on failure lists every text found.
        assertTrue(texts().toString(), texts().containsAll(listOf("81%", scooter.priceInfo!!)))
    }

    @Test
    fun aFreeScootersCardStartsItsRideWithTheChosenPaymentMethod() {
        StandInSession.awaitOnMain { map.markers.any { it.key == "vehicle-501" } }
        // Set before the tap so the card starts the ride with this method.
        model.selectedPaymentMethod.value = SelectedPaymentMethod("pm_card", "Visa", "CARD")
        map.tap("vehicle-501")
        StandInSession.awaitOnMain { texts().contains("start.ride") }
        click("start.ride")
        StandInSession.awaitOnMain { sent.any { (it as? NavigationAction.NavigateToAction)?.route?.startsWith("startRideRoute/") == true } }
        val open = sent.filterIsInstance<NavigationAction.NavigateToAction>().first { it.route.startsWith("startRideRoute/") }
        // After the prefix the route carries URI-encoded JSON, decoded and parsed with Moshi into
        // StartRideArgs.
        val args = Moshi.Builder().build().adapter(StartRideArgs::class.java).fromJson(Uri.decode(open.route.removePrefix("startRideRoute/")))
        // The empty list is the last argument of the expected StartRideArgs.
        assertEquals(StartRideArgs("SHARING", 501, "Scooter 501", "pm_card", emptyList()), args)
    }

    @Test
    fun theRidersRideCardStaysWhenAnotherScooterIsTapped() {
        // The ride is started through the repository, not the UI; the wait then needs home to
        // select 501, mark it active and show marker 502.
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        StandInSession.awaitOnMain { model.selectedVehicleRideId.value == 501 && model.vehicles.value?.firstOrNull { it.id == 501 }?.isActiveRide == true && map.markers.any { it.key == "vehicle-502" } }
        map.tap("vehicle-502")
        // Idling lets the tap on 502 be handled before the selection is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(501, model.selectedVehicleRideId.value)
        assertTrue(texts().contains("Scooter 501"))
    }

    @Test
    fun aDeepLinkedScooterOpensItsCardOnce() {
        StandInSession.awaitOnMain { map.markers.any { it.key == "vehicle-502" } }
        // What the link's callback keeps (BranchCallback, through setVehicleIdFromDeepLink).
        runBlocking { model.rideSessionRepository.dataStore.edit { it.setVehicleId("502") } }
        // The card must open from the stored number alone, with no tap.
        StandInSession.awaitOnMain { model.selectedVehicleRideId.value == 502 && texts().contains("Scooter 502") }
        // The test's once rests on this wait: the stored deep-link number must be cleared after
        // the card opens.
        StandInSession.awaitOnMain { runBlocking { model.rideSessionRepository.userProfile().first().deepLinkNr } == "" }
    }

    @Test
    fun theRidersRidePausesFromItsCardAndGoesOnAgain() {
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        StandInSession.awaitOnMain { texts().contains("button.pause.ride.title") }
        click("button.pause.ride.title")
        // The card offers to go on once home has the paused state back.
        StandInSession.awaitOnMain { texts().contains("button.pause.unlock.title") }
        // The server's ride record for 501 confirms the pause, not just the card's button.
        assertEquals(true, RiderApiStandIn.rideOnVehicle(501)!!["paused"])

        click("button.pause.unlock.title")
        StandInSession.awaitOnMain { texts().contains("button.pause.ride.title") }
        // Going on flips the same server record back.
        assertEquals(false, RiderApiStandIn.rideOnVehicle(501)!!["paused"])
    }

    @Test
    fun endingTheRideFromInsufficientFundsEndsTheRidersRideFromItsCard() {
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        StandInSession.awaitOnMain { model.selectedVehicleRideId.value == 501 && model.vehicles.value?.firstOrNull { it.id == 501 }?.isActiveRide == true }
        // As the insufficient funds screen hands its end-ride choice back to home.
        navigator.setResult(true, "InsufficientFundsEndRideNavigationResult", "homeRoute")
        StandInSession.awaitOnMain { sent.any { (it as? NavigationAction.NavigateToAction)?.route?.startsWith("endRideRoute/") == true } }
    }

    /** Clicks the card's button that shows [text] or whose icon [text] describes. */
    private fun click(text: String) {
        // Throws if no node matches; a description only needs to contain text, while a visible
        // text must equal it.
        val node = StandInSession.semanticsNodes(activity).first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        }
        // Walks up to the nearest ancestor with OnClick and invokes the action directly, without
        // touch input.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * The dialog the card opened at [route]: its view model, on the route's argument, confirms, and
     * its result is handed to home as the app's navigation host does after the pop.
     */
    private fun confirmDialog(route: String, confirm: (SavedStateHandle) -> Unit) {
        StandInSession.awaitOnMain { sent.any { (it as? NavigationAction.NavigateToAction)?.route?.startsWith(route) == true } }
        // The last matching route is the newest opening of that dialog; clearing sent next leaves
        // only what the dialog emits.
        val open = sent.filterIsInstance<NavigationAction.NavigateToAction>().last { it.route.startsWith(route) }
        sent.clear()
        // The route tail, URI-decoded, is given under argumentPlaceholder, the key the dialog view
        // models read their argument from.
        confirm(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.decode(open.route.removePrefix(route)))))
        StandInSession.awaitOnMain { sent.any { it is NavigationAction.PopBackStackUpToAction } }
        val result = (sent.first { it is NavigationAction.PopBackStackUpToAction } as NavigationAction.PopBackStackUpToAction).result!!
        // The popped result is set on the NavHostController so home receives it as after a real
        // pop.
        navigator.navController.setResult(result.key, result.result)
    }

    @Test
    fun theScanButtonOpensTheScannerWhoseCodeOpensItsScootersCard() {
        StandInSession.awaitOnMain { map.markers.any { it.key == "vehicle-501" } }
        click("qr.scan.text")
        confirmDialog("scanCodeRoute/") { handle ->
            ScanCodeViewModel(handle, LocalizationFlowProvider { MutableStateFlow(Localization()) })
                .apply { sessionRepository = navigator }.onQrCodeDetected("501", "QR_CODE")
        }
        StandInSession.awaitOnMain { model.selectedVehicleRideId.value == 501 && texts().contains("Scooter 501") }
    }

    @Test
    fun aScooterReservedFromItsCardIsTheRidersReservationUntilCancelled() {
        val api = retrofit.create(VehicleApi::class.java)
        val localization = LocalizationFlowProvider { MutableStateFlow(Localization()) }
        StandInSession.awaitOnMain { map.markers.any { it.key == "vehicle-501" } }
        map.tap("vehicle-501")
        StandInSession.awaitOnMain { texts().contains("Scooter 501") }

        click("alert.reserve.title")
        confirmDialog("reservationRoute/") { ReservationViewModel(it, localization, navigator).onPositiveButtonClick() }
        // rideState holding 501 is home's side of the reservation; the next line checks the
        // server's side.
        StandInSession.awaitOnMain { vehicles.rideState.value?.vehicleId == 501 }
        assertEquals(501, runBlocking { api.fetchReservedVehicle() }.vehicle?.id)

        // Forced to true so the wait below proves home ends loading after taking the cancel
        // result.
        model.isLoadingVehicles.value = true
        click("alert.reserve.cancel.title")
        confirmDialog("cancelReservationRoute/") { CancelReservationViewModel(it, localization, navigator).onPositiveButtonClick() }
        // Home takes the card's result and ends its loading (NavigationFlagCoroutine).
        StandInSession.awaitOnMain { vehicles.rideState.value == null && !model.isLoadingVehicles.value }
        // The server no longer reports any reserved vehicle.
        assertNull(runBlocking { api.fetchReservedVehicle() }.vehicle)
    }

    @Test
    fun aVehicleTypeChosenInTheMapFilterLeavesOnlyThatTypeOnTheMap() {
        // Adds a BIKE next to the scooters so the filter offers two vehicle types, which the wait
        // checks.
        RiderApiStandIn.placeSharedVehicle(503, 1, "BIKE", 13.4030, 52.5220)
        StandInSession.awaitOnMain { map.markers.any { it.key == "vehicle-503" } && model.vehicleTypes.value.size == 2 }
        click("map.filter.title")
        // The sheet is a window of its own over the activity's.
        @Suppress("UNCHECKED_CAST")
        fun sheetOption(): SemanticsNode? {
            // WindowManagerGlobal's mViews lists every window's root view, including the filter
            // sheet's.
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
            fun root(view: View): RootForTest? =
                view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
            fun find(n: SemanticsNode): SemanticsNode? =
                if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "vehicle_type_bike" } == true) n else n.children.firstNotNullOfOrNull(::find)
            // Skips the activity's own window and returns the bike option from the first other
            // window that has it.
            return views.filter { it !== activity.window.decorView }.firstNotNullOfOrNull { root(it)?.semanticsOwner?.unmergedRootSemanticsNode?.let(::find) }
        }
        StandInSession.awaitOnMain { sheetOption() != null }
        // Clicks the nearest clickable ancestor of the option, as click does for the card.
        generateSequence(sheetOption()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        StandInSession.awaitOnMain { map.markers.none { it.key == "vehicle-501" } }
        // Only the bike's marker is left among vehicles, and the view model records BIKE as the
        // only chosen type.
        assertEquals(listOf("vehicle-503"), map.markers.map { it.key }.filter { it.startsWith("vehicle-") })
        assertEquals(listOf("BIKE"), model.selectedVehicleTypes.value)
    }
}
