/*
 * Exercises VehicleCardViewModel on its own, with no screen, against RiderApiStandIn and
 * repositories built like those of the sharing screen test. Each test prepares the server or a
 * ride through VehicleRepository, calls one card action, waits on main until navigations reach
 * sent and often until loading is false, and then checks the route. Arguments sit after each route
 * prefix as URL-encoded JSON, which decode unwraps before Moshi parses them into the screen's args
 * type. Actions that take a scope get CoroutineScope(Dispatchers.Main).
 */
package tormevan.app.ui.screens.home.sharing

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import api.ApiClientHolder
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
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import java.time.Duration
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.calvario.CalvaRioArgs
import tormevan.app.ui.screens.endride.EndRideArgs
import tormevan.app.ui.screens.support.SupportArgs
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The sharing vehicle card against the rider API stand-in: ending the ride from the card of the
 * rider's ride opens the end-ride screen for that scooter; on a scooter without the rider's ride
 * the server's message shows in the error dialog; the card's help opens support about the scooter,
 * and its add-ons info the scooter's pricing; a reservation the server refuses to a rider who owes
 * money shows its message, then the wallet, and one refused until the rider verifies their ID opens
 * the verification; going on with a ride the rider's balance can't pay for opens insufficient funds;
 * a pause the server refuses shows why.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehicleCardJobsTest {

    /**
     * Shared by the view model and its use cases; its events fill sent.
     */
    private val navigator = Navigator()
    /**
     * Navigations in order; helpers remove the first entry as they read it.
     */
    private val sent = mutableListOf<NavigationAction>()
    private lateinit var vehicles: VehicleRepository
    private lateinit var model: VehicleCardViewModel
    private lateinit var retrofit: retrofit2.Retrofit

    @Before
    fun signIn() {
        // Resets server state from earlier tests before starting the server again.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        retrofit = StandInSession.signedInRetrofit()
        val app = RuntimeEnvironment.getApplication()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val moshi = Moshi.Builder().build()
        val users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), AppPreferencesRepository(), Analytics.getInstance(), moshi,
            navigator, Dispatchers.IO,
        )
        vehicles = VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, moshi)
        val location = RiderLocationObserver(CarSettings(app, retrofit.create(AppApi::class.java), logout, Dispatchers.IO))
        val payments = PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator))
        model = VehicleCardViewModel(
            navigator, ApiClientHolder(navigator), location, vehicles, payments, IdVerificationGuard(navigator, users),
            HandleVehicleStatusResponseUseCase(navigator, payments), RideContext(retrofit.create(AppApi::class.java)),
        )
        // Collected on Main, so sent grows only while the main looper runs.
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stopApi() {
        // Only the server is stopped; nothing else here holds resources.
        RiderApiStandIn.stop()
    }

    private fun endRideFromCard(vehicleId: Int): NavigationAction.NavigateToAction {
        // The card gets a main-thread scope; the first navigation ends the first wait.
        model.onEndRideButtonClick(CoroutineScope(Dispatchers.Main), vehicleId)
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // The card stays loading a moment after the end-ride screen is sent; the clock is moved on.
        StandInSession.awaitOnMain {
            // Each poll moves the main looper's clock 50 ms, so a delayed end of loading comes
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            !runBlocking { model.loading.first() }
        }
        // The first action must be a NavigateToAction; anything else fails the cast.
        return sent.removeAt(0) as NavigationAction.NavigateToAction
    }

    private fun decode(route: String, prefix: String) =
        Uri.decode(route.removePrefix(prefix)).replace("%2B", "+").replace("%25", "%")

    @Test
    fun endingTheRideFromTheCardOpensTheEndRideScreen() {
        runBlocking { vehicles.startRide(501, null, null, null, null) }

        val open = endRideFromCard(501)
        assertTrue(open.route.startsWith("endRideRoute/"))
        val args = Moshi.Builder().build().adapter(EndRideArgs::class.java).fromJson(decode(open.route, "endRideRoute/"))!!
        assertEquals(501, args.vehicleId)
        assertEquals("SHARING", args.controlFlow)
        // loading ends false after the end-ride screen was sent.
        assertFalse(runBlocking { model.loading.first() })
    }

    @Test
    fun aScooterWithoutTheRidersRideShowsTheServersMessage() {
        // 502 carries no ride of the rider, so the end-ride request is refused and the server's
        // message goes to the error dialog.
        val dialog = endRideFromCard(502)
        assertTrue(dialog.route.startsWith("apiErrorRoute/"))
        assertTrue(decode(dialog.route, "apiErrorRoute/").contains("You have no ride on this vehicle"))
    }

    @Test
    fun theHelpEntryOpensSupportAboutTheScooter() {
        // Fetches 502's status with fleet id 1 and language en, to get the vehicle the card passes
        // along.
        val scooter = runBlocking { vehicles.getVehicleStatus(502, "1", null, null, "en") }.vehicle!!
        model.onHelpClick(scooter)
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        val open = sent.removeAt(0) as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("supportRoute/"))
        val args = Moshi.Builder().build().adapter(SupportArgs::class.java).fromJson(decode(open.route, "supportRoute/"))!!
        // Support gets the control flow and the vehicle's title.
        assertEquals(SupportArgs("SHARING", "Scooter 502"), args)
    }

    @Test
    fun theAddonsInfoOpensTheScootersPricing() {
        model.onAddonsInfoClick(runBlocking { vehicles.getVehicleStatus(502, "1", null, null, "en") }.vehicle!!)
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        val open = sent.removeAt(0) as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("calvaRioRoute/"))
        val args = Moshi.Builder().build().adapter(CalvaRioArgs::class.java).fromJson(decode(open.route, "calvaRioRoute/"))!!
        // Pricing is opened by vehicle id alone.
        assertEquals(CalvaRioArgs(vehicleId = 502), args)
    }

    @Test
    fun aReservationRefusedForDebtShowsItsMessageThenTheWallet() {
        // Debt is recorded against the signed-in user's phone, read from the server.
        RiderApiStandIn.addDebt(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone, 700)
        model.reserveVehicle(CoroutineScope(Dispatchers.Main), 501, null)
        StandInSession.awaitOnMain { sent.size >= 2 }
        // Exactly two navigations in order: the error dialog first, then the wallet.
        val (dialog, wallet) = sent.map { (it as NavigationAction.NavigateToAction).route }
        assertTrue(decode(dialog, "apiErrorRoute/").contains("Please pay what you owe"))
        assertTrue(wallet.startsWith("walletRoute/"))
        // The refused reservation leaves no ride state behind.
        assertNull(vehicles.rideState.value)
    }

    @Test
    fun aReservationRefusedUntilTheRiderVerifiesTheirIdOpensTheVerification() {
        // The server refuses reservations for this phone until verification.
        RiderApiStandIn.requireIdVerification(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone)
        model.reserveVehicle(CoroutineScope(Dispatchers.Main), 501, null)
        StandInSession.awaitOnMain { sent.isNotEmpty() && !runBlocking { model.loading.first() } }
        // Only the verification screen is sent, with no error dialog.
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("idVerificationRequiredRoute/"))
        assertNull(vehicles.rideState.value)
    }

    @Test
    fun goingOnWithARideTheBalanceCannotPayForOpensInsufficientFunds() {
        runBlocking {
            // A ride paid by balance, then paused, is set up through the repository before the
            // card tries to go on.
            vehicles.startRide(501, null, null, "balance", null)
            vehicles.pauseRide(501)
        }
        model.unlockVehicle(501)
        // ContinueRideResultHandler's refusal branch; the card's loading ends and the ride stays paused.
        StandInSession.awaitOnMain { sent.isNotEmpty() && !runBlocking { model.loading.first() } }
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("insufficientFundsRoute/"))
        // The refusal leaves the ride paused on the server.
        assertEquals(true, RiderApiStandIn.rideOnVehicle(501)!!["paused"])
    }

    @Test
    fun aPauseTheServerRefusesShowsWhyAndEndsTheCardsLoading() {
        runBlocking {
            vehicles.startRide(501, null, null, null, null)
            vehicles.pauseRide(501)
        }
        // The ride is paused already, so pausing it again from the card is refused.
        model.lockVehicle(501)
        StandInSession.awaitOnMain { sent.isNotEmpty() && !runBlocking { model.loading.first() } }
        val dialog = (sent.single() as NavigationAction.NavigateToAction).route
        // The dialog shows the server's reason for the refusal.
        assertTrue(decode(dialog, "apiErrorRoute/").contains("Your ride is paused already"))
    }
}
