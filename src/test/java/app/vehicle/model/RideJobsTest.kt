/*
 * Drives the ride flows end to end against RiderApiStandIn. Repositories built on a signed-in
 * Retrofit talk to it, and view models get JSON arguments the way their routes carry them.
 * Outcomes are read from the Navigator's event stream and from the ride records RiderApiStandIn
 * keeps. signIn resets and starts the API before anything is built, and collects every
 * NavigationAction into sent on the main dispatcher. next() hands those actions out one at a time
 * in the order they were sent, so each test takes exactly the navigations it expects. Where a step
 * needs the nav host, the test gives the NavHostController the routes involved and replays the
 * actions on it itself.
 */
package app.vehicle.model

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import api.ApiClientHolder
import app.startride.StartRideResultSuccess
import app.taxi.TaxiApi
import app.taxi.TaxiRepository
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator
import base.ApiCache
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.ToastManager
import app.network.AppApi
import app.network.CarSettings
import app.network.RideContext
import android.os.Looper
import android.Manifest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import stubs.LocationStandIn
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import org.robolectric.Shadows.shadowOf
import stubs.CameraFrameStandIn
import app.tutorial.TutorialApi
import app.tutorial.TutorialRepository
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import endride.EndRideResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.cydezo.CydeZoViewModel
import tormevan.app.ui.screens.camera.nocamera.NoCameraFoundViewModel
import app.navigation.setResult
import tormevan.app.ui.screens.endride.EndRideViewModel
import tormevan.app.ui.screens.endride.EndRideScreen
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.theme2.AppTheme
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.io.File
import tormevan.app.ui.screens.rateride.RateRideArgs
import tormevan.app.ui.screens.rateride.RateRideViewModel
import tormevan.app.ui.screens.startride.StartRideViewModel
import tormevan.core.ui.screens.apierror.ApiErrorViewModel
import okhttp3.OkHttpClient
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * Riding a shared scooter against the rider API stand-in: starting one by its code makes it the
 * current ride, the end-ride screen shows its end and support buttons below its steps, ending it
 * (with the parking photo where the flow asks for one) prices it from its
 * time and opens its rating, and the rating reaches the server; a rider who must verify their ID
 * is sent to the verification instead; a second ride can't start, a ride
 * that can't be paid stays active, a rating needs stars.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RideJobsTest {

    /**
     * Each view model gets a localization flow that already holds a default Localization and is
     * never changed afterwards.
     */
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    /**
     * One Navigator is shared by every view model and repository in a test. Its events are what
     * the assertions read, and tests that need more routes replace its navController or its graph.
     */
    private val navigator = Navigator()
    /**
     * Actions from navigator.events, in arrival order; next() removes them from the front.
     */
    private val sent = mutableListOf<NavigationAction>()
    /**
     * Built in signIn after RiderApiStandIn has started; every service interface in the tests is
     * created from it.
     */
    private lateinit var retrofit: Retrofit
    /**
     * Used both to start rides directly and as the view models' repository, so a ride begun here
     * is the same one a screen later ends.
     */
    private lateinit var vehicles: VehicleRepository
    private lateinit var tutorials: TutorialRepository
    /**
     * Shared by the start, end and CydeZo view models; the location tests set its context,
     * dispatcher and fused client themselves.
     */
    private lateinit var location: RiderLocationObserver

    @Before
    fun signIn() {
        // Resets RiderApiStandIn before starting it, so each test starts from that reset rather
        // than from what the previous test left.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        retrofit = StandInSession.signedInRetrofit()
        val app = RuntimeEnvironment.getApplication()
        // Only logout is overridden, with an empty body; DeleteAccountUseCase gets this object
        // rather than users, which is built after it.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val moshi = Moshi.Builder().build()
        val users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), AppPreferencesRepository(), Analytics.getInstance(), moshi,
            navigator, Dispatchers.IO,
        )
        // Repositories run their calls on Dispatchers.IO, which is why the tests wait through
        // runBlocking or StandInSession.awaitOnMain instead of expecting a result at once.
        vehicles = VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, moshi)
        tutorials = TutorialRepository(retrofit.create(TutorialApi::class.java), logout, Dispatchers.IO)
        location = RiderLocationObserver(CarSettings(app, retrofit.create(AppApi::class.java), logout, Dispatchers.IO))
        // The graph holds only homeRoute, and navigating to a route outside the graph fails. Tests
        // that replay actions on the controller therefore give it a larger graph first.
        navigator.navController = NavHostController(app).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") { composable("homeRoute") {} }
        }
        // The collector runs on the main dispatcher for the whole test, so actions only land in
        // sent while the main looper gets to run; next() waits for that.
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * Builds the SavedStateHandle a view model reads its argument from. The JSON goes under
     * argumentPlaceholder, URI-encoded, matching the route patterns of the form
     * someRoute/{argumentPlaceholder}.
     */
    private fun args(json: String) = SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json)))

    /**
     * Waits until at least one action has arrived and removes the oldest. Two calls in a row
     * therefore give two navigations in the order they were sent; how long it waits is up to
     * awaitOnMain.
     */
    private fun next(): NavigationAction {
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        return sent.removeAt(0)
    }

    /**
     * Builds a fresh StartRideViewModel for a sharing scooter with no payment method chosen,
     * presses start and returns the first navigation. Any earlier action must already have been
     * taken from sent, or this returns that one instead.
     */
    private fun startRide(vehicleId: Int): NavigationAction {
        val model = StartRideViewModel(
            args("{\"controlFlow\":\"SHARING\",\"vehicleId\":$vehicleId,\"title\":\"Scooter\",\"paymentMethodId\":null}"),
            tutorials, location, vehicles, navigator, localization, ApiClientHolder(navigator),
            PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator)),
        )
        model.onStartRideClick()
        return next()
    }

    /** Starts and ends a ride on scooter 501 through the repository and gives the ended ride's id. */
    private fun endedRide(): Int {
        // Payments are made to succeed first; the cast below throws ClassCastException if endRide
        // returns any other result.
        RiderApiStandIn.setPaymentsSucceed(true)
        return runBlocking {
            vehicles.startRide(501, null, null, null, null)
            (vehicles.endRide(501, null, null, 0, emptyList()) as tormevan.app.data.vehicle.EndRideResponseSuccess).rideId
        }
    }

    /**
     * Builds a RateRideViewModel for the given ride and submits it at once with the comment Smooth
     * ride. A null stars skips onRatingValueChange, so the rating goes out without a star value.
     * The flow is SHARING unless given; TAXI is used for taxi rides, and the model gets both the
     * vehicle repository and a TaxiRepository.
     */
    private fun rateRide(rideId: Int, stars: Int?, flow: String = "SHARING"): RateRideViewModel {
        val app = RuntimeEnvironment.getApplication()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val model = RateRideViewModel(
            args("{\"totalPaid\":\"3.75\",\"paymentInfo\":\"Visa\",\"rideId\":$rideId,\"controlFlow\":\"$flow\"}"),
            RideContext(retrofit.create(AppApi::class.java)), localization, vehicles,
            TaxiRepository(retrofit.create(TaxiApi::class.java), logout, Moshi.Builder().build(), Dispatchers.IO),
            ApiCache(app, OkHttpClient()), ApiClientHolder(navigator), Analytics.getInstance(),
        )
        // Set before submitting, so the model's navigation reaches the test's Navigator.
        model.sessionRepository = navigator
        stars?.let(model::onRatingValueChange)
        model.onCommentValueChange("Smooth ride")
        model.onSubmitButtonClick()
        return model
    }

    @Test
    fun startingByCodeMakesTheScooterTheCurrentRide() {
        // A successful start closes the start screen with its result instead of opening a new
        // route; the result carries the vehicle the server started.
        val back = startRide(501) as NavigationAction.PopBackStackUpToAction
        assertEquals("startRideRoute/{argumentPlaceholder}", back.route)
        assertEquals("StartRideNavigationResultSuccess", back.result!!.key)
        assertEquals(501, (back.result!!.result as StartRideResultSuccess).vehicle.id)
        // rideOnVehicle gives the server's record of the ride on that vehicle as a map, or null
        // when there is none.
        assertEquals("ACTIVE", RiderApiStandIn.rideOnVehicle(501)!!["status"])
    }

    @Test
    fun aRiderWhoMustVerifyTheirIdIsSentToTheVerificationInstead() {
        // Marks the signed-in user's phone, as read from the API, as needing ID verification
        // before any start is tried.
        RiderApiStandIn.requireIdVerification(runBlocking { retrofit.create(UserService::class.java).getUser() }.phone)
        val open = startRide(501) as NavigationAction.NavigateToAction
        assertTrue(open.route, open.route.startsWith("idVerificationRequiredRoute/"))
        // The verification route opens instead, and no ride exists on the scooter.
        assertNull(RiderApiStandIn.rideOnVehicle(501))
    }

    /** A rental car whose rental has ended: the start screen closes with the ended rental's result and its message shows. */
    @Test
    fun startingACarWhoseRentalHasEndedClosesTheStartWithItsMessage() {
        val model = StartRideViewModel(
            args("{\"controlFlow\":\"RENTAL\",\"vehicleId\":401,\"title\":\"VW Golf\",\"paymentMethodId\":null}"),
            tutorials, location, vehicles, navigator, localization, ApiClientHolder(navigator),
            PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator)),
        )
        model.onStartRideClick()
        // Two actions follow in order: first the start screen closes with the error result, then a
        // route carrying the server's message opens.
        val close = next() as NavigationAction.PopBackStackUpToAction
        assertEquals("startRideRoute/{argumentPlaceholder}" to "StartRideNavigationResultError", close.route to close.result!!.key)
        assertTrue(Uri.decode((next() as NavigationAction.NavigateToAction).route).contains("this rental is already ended"))
        // Waits until the model stops loading, so the test ends only after its work is done.
        StandInSession.awaitOnMain { !model.loading.value }
    }

    @Test
    fun aCardHoldThatTimesOutAsksForAnotherCard() {
        // Makes the card hold time out for this test's start only, before the view model is built.
        RiderApiStandIn.setPaymentHoldTimesOut(true)
        val open = startRide(501) as NavigationAction.NavigateToAction
        assertTrue(open.route, open.route.startsWith("addPaymentCardRoute/"))
        assertTrue(Uri.decode(open.route).contains("did not answer in time"))
        assertNull(RiderApiStandIn.rideOnVehicle(501))
    }

    @Test
    fun aSecondRideCannotStartWhileOneIsActive() {
        // This first start's navigation is taken from sent here, so the call below reads only the
        // second start's action.
        startRide(501)
        val dialog = startRide(502) as NavigationAction.NavigateToAction
        assertTrue(dialog.route.startsWith("apiErrorRoute/"))
        assertTrue(Uri.decode(dialog.route).contains("You already have an active ride"))
        assertNull(RiderApiStandIn.rideOnVehicle(502))
    }

    @Test
    fun aRatingWithStarsAndACommentReachesTheServer() {
        val rideId = endedRide()
        rateRide(rideId, 5)

        // A successful rating first pops its own route, inclusive, and then opens the Google Play
        // rating route.
        assertEquals(NavigationAction.PopBackStackUpToAction("rateRideRoute/{argumentPlaceholder}", true), next())
        assertEquals("rateRideGooglePlayRoute", (next() as NavigationAction.NavigateToAction).route)
        val ride = RiderApiStandIn.rideOnVehicle(501)!!
        assertEquals(5, ride["rating"])
        assertEquals("Smooth ride", ride["comment"])
    }

    @Test
    fun anEndedTaxiRideIsRatedThroughTheTaxiApi() {
        // Books and ends a taxi ride directly on RiderApiStandIn; the returned id is what the
        // rating screen is given.
        val rideId = RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null)
        RiderApiStandIn.endTaxiRide(rideId)
        rateRide(rideId, 4, "TAXI")

        assertEquals(NavigationAction.PopBackStackUpToAction("rateRideRoute/{argumentPlaceholder}", true), next())
        // The rating is read from the taxi rides rather than from rideOnVehicle, which shows it
        // took the taxi path.
        assertEquals(4, RiderApiStandIn.taxiRideRating(rideId))
    }

    /** A taxi rating the server refuses shows the server's message, not the HTTP status. */
    @Test
    fun aTaxiRatingWithoutStarsShowsTheServersReason() {
        val rideId = RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null)
        RiderApiStandIn.endTaxiRide(rideId)
        rateRide(rideId, null, "TAXI")

        val dialog = next() as NavigationAction.NavigateToAction
        // The route is decoded once, both for the check and for the failure message.
        assertTrue(Uri.decode(dialog.route), Uri.decode(dialog.route).contains("Please rate the ride with one to five stars"))
    }

    @Test
    fun aRatingWithoutStarsIsRefused() {
        val rideId = endedRide()
        val model = rateRide(rideId, null)

        val dialog = next() as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("Please rate the ride"))
        // Waits for the submit button to stop loading, so the refused request has finished before
        // the server record is checked.
        StandInSession.awaitOnMain { !model.observeState().value.isSubmitButtonLoading }
        assertNull(RiderApiStandIn.rideOnVehicle(501)!!["rating"])
    }

    /**
     * Builds an EndRideViewModel for a sharing ride with no CydeZo texts, ends the ride where the
     * rider is and returns the first navigation.
     */
    private fun endRide(vehicleId: Int): NavigationAction {
        val model = EndRideViewModel(
            args("{\"controlFlow\":\"SHARING\",\"vehicleId\":$vehicleId,\"title\":\"Scooter\",\"cydeZoTexts\":[]}"),
            tutorials, location, vehicles, navigator, localization, ApiClientHolder(navigator),
            RideContext(retrofit.create(AppApi::class.java)),
        )
        model.endRideAtCurrentLocation()
        return next()
    }

    @Test
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun theEndRideScreenShowsItsEndAndSupportButtonsBelowItsSteps() {
        // The ride must be active before the screen opens, so the screen has something to end.
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        // The navigator's controller is replaced by one already standing on the end ride route,
        // the screen's own destination.
        navigator.navController = StandInSession.navControllerAt("endRideRoute/{argumentPlaceholder}")
        val model = EndRideViewModel(
            args("{\"controlFlow\":\"SHARING\",\"vehicleId\":501,\"title\":\"Scooter\",\"cydeZoTexts\":[]}"),
            tutorials, location, vehicles, navigator, localization, ApiClientHolder(navigator),
            RideContext(retrofit.create(AppApi::class.java)),
        )
        // Frames, each followed by the layout a device's draw would run (the loading spins endlessly).
        ShadowChoreographer.setPaused(true)
        // Each frame advances 16 ms of shadowed time, about 62 frames per second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Resumed before the content is set, so composition can run during the frames below.
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        // Composes the real EndRideScreen inside AppTheme around this test's view model.
        activity.setContent { AppTheme.ThemeContent { EndRideScreen(model) } }
        // Searches the view tree depth first and returns the first view that is a RootForTest, or
        // null. That is the compose root that can be measured and laid out on demand.
        fun root(view: View): RootForTest? =
            view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Gives the screen ten seconds of wall-clock time. Each pass sleeps at least 5 ms, so the
        // loop runs at most about 2000 times before check throws timed out.
        val end = System.currentTimeMillis() + 10_000
        while (!StandInSession.texts(activity).contains("supportButton")) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // One frame: 16 ms of main-looper work, then a measure and layout of the compose root.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root(activity.window.decorView)?.measureAndLayoutForTest()
            Thread.sleep(5)
        }
        // The decor view's height is the window's bottom edge in window coordinates; each button
        // must end at or above it.
        val window = activity.window.decorView.height
        for (button in listOf("endRideButton", "supportButton")) {
            // Takes the first semantics node whose Text includes an entry equal to the button's
            // label; first throws if none matches.
            val bounds = StandInSession.semanticsNodes(activity)
                .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == button } == true }.boundsInWindow
            // A zero height or a bottom past the window would mean the button is squeezed out or
            // pushed below the screen by the steps.
            assertTrue("$button: $bounds in $window", bounds.height > 0f && bounds.bottom <= window)
        }
        // Tears the activity down in lifecycle order, so its composition is disposed before the
        // next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun endingPricesTheRideFromItsTimeAndOpensTheRating() {
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        val ride = RiderApiStandIn.rideOnVehicle(501)!!
        // Passes the id from the server record together with 10; the total checked below is the
        // price the server gives for it.
        RiderApiStandIn.rideFor(ride["id"] as Int, 10)

        val open = endRide(501) as NavigationAction.NavigateToAction
        assertTrue(open.route.startsWith("rateRideRoute/"))
        // The route is rateRideRoute/ followed by encoded RateRideArgs JSON. After one Uri.decode,
        // any %2B and %25 still in the text become + and %, and Moshi then reads the arguments.
        // The !! throws if the parsed result is null.
        val rateArgs = Moshi.Builder().build().adapter(RateRideArgs::class.java)
            .fromJson(Uri.decode(open.route.removePrefix("rateRideRoute/")).replace("%2B", "+").replace("%25", "%"))!!
        // The unlock fee and 11 begun minutes at 0.25 each.
        assertEquals("\u20ac3.75", rateArgs.totalPaid)
        // The rating is opened for the same ride the server ended.
        assertEquals(ride["id"], rateArgs.rideId)
        assertEquals("ENDED", RiderApiStandIn.rideOnVehicle(501)!!["status"])
        // Ending also leaves an EndRideResult under EndRideNavigationResult in homeRoute's saved
        // state.
        val home = navigator.navController.getBackStackEntry("homeRoute").savedStateHandle
        assertEquals(501, home.get<EndRideResult>("EndRideNavigationResult")!!.vehicleId)
    }

    @Test
    fun afterRatingTheEndedRideTheRiderIsBackHome() {
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        val rideId = RiderApiStandIn.rideOnVehicle(501)!!["id"] as Int
        val controller = navigator.navController
        // Gives the controller the three routes this flow passes through, so the replayed
        // navigations resolve.
        controller.graph = controller.createGraph(startDestination = "homeRoute") {
            composable("homeRoute") {}
            composable("endRideRoute/{argumentPlaceholder}") {}
            composable("rateRideRoute/{argumentPlaceholder}") {}
        }
        // The back stack is now homeRoute and then the end ride route, as when the rider is on the
        // end ride screen.
        controller.navigate("endRideRoute/501")

        // What the nav host does with the end ride's navigation and with the rating's close.
        val open = endRide(501) as NavigationAction.NavigateToAction
        // Replays the action with its navOptions, so any pop-up they hold is applied as the host
        // would apply it.
        controller.navigate(open.route, open.navOptions)
        rateRide(rideId, 3)
        val close = next() as NavigationAction.PopBackStackUpToAction
        // Pops up to the rating route, inclusive; the test expects only homeRoute to remain.
        controller.popBackStack(close.route, close.inclusive)
        assertEquals("homeRoute", controller.currentDestination?.route)
    }

    @Test
    fun endingWithTheParkingPhotoSendsItWithTheRide() {
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        val model = CydeZoViewModel(
            args("{\"controlFlow\":\"SHARING\",\"vehicleId\":501,\"cydeZoTexts\":[[\"Parking\",\"Show where it stands\"]]}"),
            localization, RideContext(retrofit.create(AppApi::class.java)), location, ApiClientHolder(navigator), vehicles,
            ToastManager(),
        )
        model.sessionRepository = navigator
        // The photo is set straight into photoFiles, with three bytes so it is not empty, without
        // going through the camera.
        model.photoFiles.value = listOf(File.createTempFile("park", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        CydeZoViewModel.submitWithCurrentLocation(model)

        assertTrue((next() as NavigationAction.NavigateToAction).route.startsWith("rateRideRoute/"))
        val ride = RiderApiStandIn.rideOnVehicle(501)!!
        assertEquals("ENDED", ride["status"])
        // photos counts what the server received with the ride: the one file set above.
        assertEquals(1, ride["photos"])
    }

    /**
     * CydeZo's view model for the parking photos [cydeZoTexts] of scooter 501, its route on the back
     * stack, and the screen's collection of its state.
     */
    private fun parkingPhotoScreen(cydeZoTexts: String): Pair<CydeZoViewModel, Job> {
        val model = CydeZoViewModel(
            args("{\"controlFlow\":\"SHARING\",\"vehicleId\":501,\"cydeZoTexts\":$cydeZoTexts}"),
            localization, RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }, location,
            ApiClientHolder(navigator), vehicles, ToastManager(),
        )
        // The model's navigation goes through the test's Navigator.
        model.sessionRepository = navigator
        // The graph needs the cydeZo route, so the photo screen can stand on the back stack and
        // later pop itself.
        navigator.navController.graph = navigator.navController.createGraph(startDestination = "homeRoute") {
            composable("homeRoute") {}
            composable("cydeZoRoute/{argumentPlaceholder}") {}
        }
        // Any text fills the argument slot; the back stack becomes homeRoute and then the photo
        // route.
        navigator.navController.navigate("cydeZoRoute/photos")
        // Collects the model's state on the main dispatcher, as the screen would. The caller
        // cancels the returned Job when done.
        return model to CoroutineScope(Dispatchers.Main).launch { model.observeState().collect {} }
    }

    /**
     * Takes CydeZo's two parking photos on the screen's view model (the camera stand-in takes them)
     * and presses Finish after the last, with or without the rider's location; gives the first
     * navigation that follows.
     */
    private fun finishParkingPhotos(located: Boolean): NavigationAction {
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        val app = RuntimeEnvironment.getApplication()
        val (model, screen) = parkingPhotoScreen("[[\"Front\"],[\"Back\"]]")
        // The stand-in's area asks for the rider's location to end a ride: permission and a fix.
        if (located) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location fixes come from this device object through the fused client set below.
        val device = LocationStandIn()
        location.context = app
        location.dispatcher = Dispatchers.IO
        location.fusedClient = lazyOf(device.client())
        // Starts observing for an owner that is already STARTED; createUnsafe skips
        // LifecycleRegistry's main-thread check.
        location.onStart(object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.STARTED }
        })
        // Runs the main-looper work queued by onStart before any fix is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        // Both callers get the same fix at 45.81, 15.98; only the permission differs between them.
        device.deliver(45.81, 15.98)
        // Three bytes, so every photo saved from it is not empty.
        val picture = File.createTempFile("parking", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // What the screen's camera preview does with each file the shutter asks for.
        val camera = CoroutineScope(Dispatchers.Main).launch {
            // For each file the model requests, CameraFrameStandIn.takePicture gets the prepared
            // picture and that file, and its callback reports back through onImageSaved or
            // onTakePictureError.
            model.takePictureFlow.collect { file ->
                CameraFrameStandIn.takePicture(picture, file, object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(results: ImageCapture.OutputFileResults) = model.onImageSaved(file.absolutePath)
                    override fun onError(exception: ImageCaptureException) = model.onTakePictureError(exception)
                })
            }
        }
        // Lets the collector start before the first shutter press.
        shadowOf(Looper.getMainLooper()).idle()
        // Step n waits for exactly n photos and a shown image before pressing Next, so a photo
        // lost or taken twice stops the wait.
        for (step in 1..2) {
            model.onTakePhotoButtonClick(app)
            StandInSession.awaitOnMain { model.photoFiles.value.size == step && model.observeState().value.image != null }
            model.onNextButtonClick(app, CoroutineScope(Dispatchers.Main))
        }

        // The collectors are cancelled only after the navigation is read, while the submit may
        // still be running.
        val action = next()
        camera.cancel()
        screen.cancel()
        return action
    }

    @Test
    fun theParkingPhotosTakenStepByStepEndTheRide() {
        val open = finishParkingPhotos(located = true) as NavigationAction.NavigateToAction
        assertTrue(open.route, open.route.startsWith("rateRideRoute/"))
        // The rating opens over home: the photo screen leaves with it.
        assertEquals("homeRoute", open.navOptions?.popUpToRoute)
        assertEquals("ENDED", RiderApiStandIn.rideOnVehicle(501)!!["status"])
        // Both steps' photos went up with the ride.
        assertEquals(2, RiderApiStandIn.rideOnVehicle(501)!!["photos"])
    }

    @Test
    fun withoutLocationPermissionFinishingAsksForTheLocation() {
        val ask = finishParkingPhotos(located = false) as NavigationAction.NavigateToAction
        assertTrue(ask.route, ask.route.startsWith("belmeTraRoute/"))
        // Asking for the location leaves the ride active.
        assertEquals("ACTIVE", RiderApiStandIn.rideOnVehicle(501)!!["status"])
    }

    @Test
    fun aRideTheBalanceCannotPayStaysActiveAndShowsWhy() {
        // Starts on scooter 502 with "balance" as the fourth argument; payments are not made to
        // succeed in this test.
        runBlocking { vehicles.startRide(502, null, null, "balance", null) }

        val dialog = endRide(502) as NavigationAction.NavigateToAction
        assertTrue(dialog.route.startsWith("apiErrorRoute/"))
        assertTrue(Uri.decode(dialog.route).contains("Your balance is too low"))
        // The refused end leaves the ride running.
        assertEquals("ACTIVE", RiderApiStandIn.rideOnVehicle(502)!!["status"])
    }

    /** A ride on scooter 501, with the rider's last location ten minutes old. */
    private fun rideWithAnOutdatedLocation() {
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        location.context = RuntimeEnvironment.getApplication()
        location.dispatcher = Dispatchers.IO
        // Sets the observer's last location directly rather than through a fused client.
        location.updateLocation(android.location.Location("fused").apply {
            latitude = 45.81
            longitude = 15.98
            // Ten minutes back: 10 × 60_000 ms = 600,000 ms before now.
            time = System.currentTimeMillis() - 10 * 60_000
        }, false)
    }

    @Test
    fun anOutdatedLocationIsRefusedAndClosingItsDialogAsksForTheLocation() {
        rideWithAnOutdatedLocation()
        val controller = navigator.navController
        // Home plus the end ride route, so the dialog's result has an entry to land on.
        controller.graph = controller.createGraph(startDestination = "homeRoute") {
            composable("homeRoute") {}
            composable("endRideRoute/{argumentPlaceholder}") {}
        }
        controller.navigate("endRideRoute/501")
        val model = EndRideViewModel(
            args("{\"controlFlow\":\"SHARING\",\"vehicleId\":501,\"title\":\"Scooter\",\"cydeZoTexts\":[]}"),
            tutorials, location, vehicles, navigator, localization, ApiClientHolder(navigator),
            RideContext(retrofit.create(AppApi::class.java)),
        )
        // Collects uiState for the length of the test, as the open screen would, and is cancelled
        // at the end.
        val screen = CoroutineScope(Dispatchers.Main).launch { model.uiState.collect {} }
        model.endRideAtCurrentLocation()

        val dialog = next() as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("Your location is outdated"))
        assertEquals("ACTIVE", RiderApiStandIn.rideOnVehicle(501)!!["status"])
        // The rider closes the dialog; what the nav host does with its pop: the result lands on the end ride screen.
        ApiErrorViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.decode(dialog.route.removePrefix("apiErrorRoute/")))),
            localization, navigator).navigateToApiErrorRoute()
        // Closing the dialog produces a pop that carries a result.
        val pop = next() as NavigationAction.PopBackStackUpToAction
        // Applies that result to the controller as the nav host would; app.navigation.setResult
        // decides which entry receives it.
        controller.setResult(pop.result!!.key, pop.result!!.result)
        // The end ride model answers that result by asking for the location.
        val ask = next() as NavigationAction.NavigateToAction
        assertTrue(ask.route, ask.route.startsWith("belmeTraRoute/"))
        screen.cancel()
    }

    @Test
    fun anOutdatedLocationOnTheParkingPhotoScreenShowsTheSatelliteDish() {
        rideWithAnOutdatedLocation()
        // There are no photo steps, so submitting goes straight to the location check.
        val (model, screen) = parkingPhotoScreen("[]")
        model.submitWithCurrentLocation()

        val dialog = Uri.decode((next() as NavigationAction.NavigateToAction).route)
        // The decoded route must hold both the message and the character pair written here as
        // escapes.
        assertTrue(dialog, dialog.contains("Your location is outdated") && dialog.contains("\ud83d\udce1"))
        assertEquals("ACTIVE", RiderApiStandIn.rideOnVehicle(501)!!["status"])
        screen.cancel()
    }

    @Test
    fun anEmptyParkingPhotoIsRefusedAndTheScreenGoesBackToItsStep() {
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { vehicles.startRide(501, null, null, null, null) }
        val app = RuntimeEnvironment.getApplication()
        val (model, screen) = parkingPhotoScreen("[[\"Front\"],[\"Back\"]]")
        // createTempFile makes a zero-byte file, which serves as the empty front photo.
        val empty = File.createTempFile("front", ".jpg")
        // What the camera's saved-picture callback does: the front comes out empty, the back does not.
        model.onImageSaved(empty.absolutePath)
        StandInSession.awaitOnMain { model.observeState().value.image == empty }
        model.onNextButtonClick(app, CoroutineScope(Dispatchers.Main))
        StandInSession.awaitOnMain { model.observeState().value.currentStep == 2 }
        model.onImageSaved(File.createTempFile("back", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.absolutePath)
        // Waits for the done button once the back photo is saved on step 2.
        StandInSession.awaitOnMain { model.observeState().value.showDoneButton }
        model.submitWithCurrentLocation()

        assertTrue(Uri.decode((next() as NavigationAction.NavigateToAction).route).contains("Parking photo 1 is empty"))
        // After the refusal, the screen goes back to step 1 and still shows the empty file for
        // retaking.
        StandInSession.awaitOnMain { model.observeState().value.currentStep == 1 }
        assertEquals(empty, model.observeState().value.image)
        assertEquals("ACTIVE", RiderApiStandIn.rideOnVehicle(501)!!["status"])
        screen.cancel()
    }

    @Test
    fun withoutACameraTheParkingPhotoScreenClosesWithTheNoCameraDialog() {
        val (model, screen) = parkingPhotoScreen("[[\"Front\"]]")
        // A denied camera permission opens the no camera route with no argument.
        model.onCameraPermissionDenied()
        assertEquals(NavigationAction.NavigateToAction("noCameraFoundRoute"), next())

        // Reporting from the dialog's view model pops the dialog with a result.
        NoCameraFoundViewModel(localization, navigator).reportNoCameraFound()
        // What the nav host does with the dialog's pop: the result lands on the photo screen.
        val pop = next() as NavigationAction.PopBackStackUpToAction
        navigator.navController.setResult(pop.result!!.key, pop.result!!.result)

        // With that result on its entry, the photo screen pops its own route, inclusive.
        assertEquals(NavigationAction.PopBackStackUpToAction("cydeZoRoute/{argumentPlaceholder}", true), next())
        screen.cancel()
    }
}
