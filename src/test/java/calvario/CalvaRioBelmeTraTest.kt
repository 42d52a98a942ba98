/*
 * Both tests drive a view model on Robolectric's main looper and poll with awaitOnMain until the
 * state they expect appears. Collectors on the view models' flows are kept alive in jobs until
 * stop() cancels them. The pricing test builds CalvaRioViewModel over a signed-in session against
 * RiderApiStandIn and follows the subscription button to the route sent through the shared
 * Navigator. The location test gives BelmeTraViewModel a LocationSource whose availability it sets
 * by hand, and it counts the requests.
 */
package calvario

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import app.belmetra.checkLocationAvailabilityPeriodically
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.LocalizationFetcher
import app.vehicle.model.VehicleApi
import app.vehicle.model.VehicleRepository
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import location.LocationSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.calvario.CalvaRioUiState
import tormevan.app.ui.screens.calvario.CalvaRioViewModel
import tormevan.core.ui.screens.belmetra.BelmeTraViewModel
import user.domain.UserRepository

/**
 * The pricing sheet (calvaRio) of a scooter against the rider-API stand-in, with its subscription
 * card; the location sheet (belmeTra): the location is asked for while unavailable, the button turns
 * to the settings once the system no longer asks, and the sheet waits once the location is there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalvaRioBelmeTraTest {

    private val navigator = Navigator()
    /**
     * In the pricing test, a collector on Navigator.events fills this list, so it holds every
     * navigation action in the order it was sent.
     */
    private val sent = mutableListOf<NavigationAction>()
    private val jobs = mutableListOf<Job>()

    @After
    fun stop() {
        // The collectors run in scopes not tied to the test, so they keep running unless they are
        // cancelled here.
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /** Runs the main looper in steps (the loading animation never lets it idle) until [done]. */
    private fun awaitOnMain(done: () -> Boolean) {
        // The deadline is wall-clock time. With a 10 ms sleep per round, a wait gets at most about
        // a thousand rounds before check fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round advances the looper's clock by 50 ms and runs whatever falls due in that
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real pause lets work on other threads, such as Dispatchers.IO calls, make
            // progress between rounds.
            Thread.sleep(10)
        }
    }

    @Test
    fun thePricingSheetShowsTheScootersPricesAndOpensItsSubscriptions() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val retrofit = StandInSession.signedInRetrofit()
        // The UserRepository here only overrides logout, and does nothing there, so logging out
        // through the use case leaves no trace.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val moshi = Moshi.Builder().build()
        val vehicles = VehicleRepository(retrofit.create(VehicleApi::class.java), user.repository.UserRepositoryImpl(
            org.robolectric.RuntimeEnvironment.getApplication(), retrofit.create(user.repository.UserService::class.java),
            AppPreferencesRepository(), Analytics.getInstance(), moshi, navigator, Dispatchers.IO,
        ), Analytics.getInstance(), logout, Dispatchers.IO, moshi)
        // The view model's argument arrives as it would from a route: the key argumentPlaceholder
        // holds the Uri-encoded JSON {"vehicleId":501}.
        val model = CalvaRioViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("{\"vehicleId\":501}"))), navigator,
            LocalizationFetcher(retrofit.create(AppApi::class.java)), vehicles,
        )
        // A collector is kept on the UI state so that the flow has a subscriber while the test
        // polls its value.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.calvaRioUiState.collect {} }
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        awaitOnMain { model.calvaRioUiState.value is CalvaRioUiState.Success }
        val pricing = model.calvaRioUiState.value as CalvaRioUiState.Success
        // Both the labels and their order are checked: the first price group is Unlock and the
        // second is Ride.
        assertEquals(listOf("Unlock", "Ride"), pricing.priceGroups.map { it.mainPrice.label })
        assertTrue(pricing.subscriptionAvailable)
        assertFalse(pricing.subscriptionApplied)

        assertEquals("Every begun minute is charged.", pricing.additionalInfo)
        model.onSubscriptionButtonClick(pricing.subscriptionSubAccountId)
        awaitOnMain { sent.isNotEmpty() }
        val route = (sent.single() as NavigationAction.NavigateToAction).route
        // The expected route encodes the same sub-account id as JSON. For an id of 7, it is
        // subscriptionsRoute/ followed by the encoded {"subAccountId":7}.
        assertEquals("subscriptionsRoute/" + Uri.encode("{\"subAccountId\":${pricing.subscriptionSubAccountId}}"), route)
    }

    @Test
    fun theLocationSheetAsksThenOpensTheSettingsThenWaits() {
        // This starts at false, so the sheet begins with no location; the test sets it to true by
        // hand later.
        val available = MutableStateFlow<Boolean?>(false)
        var requests = 0
        val location = object : LocationSource {
            override val locationAvailableFlow = available
            override fun requestLocation(coroutineScope: CoroutineScope) {
                requests++
            }
        }
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val model = BelmeTraViewModel(localization, location, preferences)
        // Three collectors run at once: the sheet's state, the settings-button flag, and
        // checkLocationAvailabilityPeriodically, which drives the repeated requests.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.observeState().collect {} }
        jobs += CoroutineScope(Dispatchers.Main).launch { model.isLocationAvailableState.collect {} }
        jobs += CoroutineScope(Dispatchers.Main).launch { checkLocationAvailabilityPeriodically(model) }

        // While the location is unavailable it is asked for every second; the button asks for the
        // permission (the settings action is off).
        awaitOnMain { model.observeState().value.isLocationAvailable == false && requests >= 2 }
        assertFalse(model.isLocationAvailableState.value)
        // Once the system no longer shows its prompt, the button opens the app's settings.
        runBlocking { preferences.setNeverAskAgainLocationPermission() }
        awaitOnMain { model.isLocationAvailableState.value }

        // An available location turns the sheet to waiting, and the asking stops.
        available.value = true
        awaitOnMain { model.observeState().value.isLocationAvailable == true }
        // The count is taken once the sheet shows the location. Three seconds of looper time
        // follow, which at one request a second would add about three requests if asking had gone
        // on.
        val asked = requests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(asked, requests)
    }
}
