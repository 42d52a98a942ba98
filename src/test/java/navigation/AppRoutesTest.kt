/*
 * Every test goes through open(), which builds SecondActivity and takes the app's Navigator from
 * its generated AppComponent. It then sets content with AppNavHost inside a bottom-sheet layout.
 * open() navigates the given routes in order and optionally runs send. It waits until the top
 * back-stack entry holds a view model whose key ends with the given class name and passes ready.
 * Finally it hands the host to then before the activity is torn down. The Choreographer is paused,
 * so frames advance only as the test idles the main looper.
 */
package navigation

import subscription.GraphStandInTest
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.datastore.preferences.core.edit
import base.ApiCache
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import api.ApiClientHolder
import app.di.AppComponent
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.observeNavigator
import java.net.ConnectException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import app.theme2.AppTheme
import app.ui.support.SupportRoutes
import app.ui.tutorial.TutorialRouteFactory
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity
import tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel
import tormevan.app.ui.screens.rateride.RateRideViewModel
import tormevan.app.ui.screens.support.SupportArgs
import tormevan.app.ui.screens.tutorial.TutorialArgs
import tormevan.app.ui.screens.webview.WebViewArgs
import webview.WebViewRoutes

/**
 * The screens the sidebar and the profile open, the country choice, document scanning, the
 * no-internet and general error dialogs, and the ride, fleet, rental and taxi screens that open
 * over home, as the app's navigation host opens them in the app's activity: each gets its view
 * model from the graph.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class AppRoutesTest : GraphStandInTest() {

    /**
     * Opens [routes] in turn in the app's navigation host and activity (then hands the app's
     * navigator, whose events the host then runs, to [send]), until the last entry holds
     * [viewModel] and it is [ready]; [then] looks at the host before the activity ends.
     */
    private fun open(
        viewModel: String, vararg routes: String, send: ((Navigator) -> Unit)? = null, then: (NavHostController) -> Unit = {},
        ready: (ViewModel) -> Boolean = { true },
    ) {
        // With the Choreographer paused and a 16 ms frame delay, frames are produced only as
        // looper time advances, about one per 16 ms of idling.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(SecondActivity::class.java).create()
        val activity = controller.get()
        // This is the same Navigator instance the app's screens get from the graph, and it is
        // wired to this host's controller below.
        val navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        var navController: NavHostController? = null
        // AppTheme and a ModalBottomSheetLayout wrap the host, so destinations shown as bottom
        // sheets have a layout to appear in.
        activity.setContent {
            AppTheme.ThemeContent {
                val sheets = rememberBottomSheetNavigator()
                ModalBottomSheetLayout(sheets) {
                    // The controller is built with the bottom-sheet navigator, so sheet routes are
                    // handled. It is stored both on the navigator and in the local variable for
                    // the test.
                    AppNavHost(navController = rememberNavController(sheets).also { navigator.navController = it; navController = it })
                    // Only tests that pass send have the navigator's events run by the host; the
                    // others navigate the controller directly.
                    if (send != null) observeNavigator(navController!!, navigator, NavigationAction.NavigateToAction("registrationGraph"))
                }
            }
        }
        controller.start().postCreate(null).resume().visible()
        runUntil { navController != null }
        // Routes are pushed in order, so with registrationGraph then chooseCountryRoute, the
        // country choice sits on top of the registration graph.
        routes.forEach { navController!!.navigate(it) }
        send?.invoke(navigator)
        // View model keys end with the class's name, so "NoInternetViewModel" matches the entry's
        // store key.
        runUntil { navController!!.currentBackStackEntry!!.viewModelStore.keys().any { it.endsWith(viewModel) } }
        val store = navController!!.currentBackStackEntry!!.viewModelStore
        // ready is applied to the instance found under that key, so tests can wait on its state.
        runUntil { ready(store[store.keys().first { it.endsWith(viewModel) }]!!) }
        // One more 16 ms frame lets the screen draw once it is ready, before then looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        then(navController!!)
        controller.pause().stop().destroy()
    }

    @Test
    fun aPromoScannerWithoutTheCameraClosesBackToThePromoCode() {
        // This is the application's generated component, the same one open() later takes the
        // navigator from; its ApiCache store gets the never-ask flag before the scanner opens.
        val graph = (RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent
        // The rider has told the camera prompt never to ask again: the scanner shows its rationale.
        runBlocking { graph.apiCache.get().dataStore.edit { it[ApiCache.NEVER_ASK_AGAIN_CAMERA] = true } }
        // The promo-code screen lies under the scanner, whose JSON sets isPromo to true. A
        // non-null send, even this empty one, makes the host run the navigator's events. The
        // cancel button is found by its text or by its key, and the nearest ancestor with a click
        // action is invoked. The test then waits to be back on addPromoCodeRoute.
        open("ScanCodeViewModel", "addPromoCodeRoute", "scanCodeRoute/" + Uri.encode("{\"isPromo\":true}"), send = {}, then = { nav ->
            var cancel: SemanticsNode? = null
            runUntil { cancel = StandInSession.dialogNode("Cancel") ?: StandInSession.dialogNode("take.photo.cancel"); cancel != null }
            generateSequence(cancel) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            runUntil { nav.currentDestination?.route == "addPromoCodeRoute" }
        })
    }

    @Test
    fun theNoInternetDialogOpens() = open("NoInternetViewModel", "noInternetRoute")

    /** Calls failing together for want of a server open one no-internet dialog, not one each. */
    @Test
    fun callsReachingNoServerOpenOneNoInternetDialog() = open(
        "NoInternetViewModel",
        send = { navigator -> repeat(2) { ApiClientHolder(navigator).handle(ConnectException()) } },
        then = { host ->
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
            assertEquals(1, host.currentBackStack.value.count { it.destination.route == "noInternetRoute" })
        },
    )

    @Test
    fun theCountryChoiceOpens() = open("ChooseCountryViewModel", "registrationGraph", "chooseCountryRoute")

    @Test
    fun theDocumentScanOpens() = open("ScanIdViewModel", "scanIdRoute")

    @Test
    fun theLanguageChoiceOpensOnTheLanguageTheRiderChose() {
        val graph = (RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent
        // The language is stored before open(), so the screen can read it when it starts.
        runBlocking { graph.preferencesRepository.get().setAppLanguageCode("de") }
        // The trailing lambda is the ready parameter, so the test waits until the view model has
        // picked up the stored language "de".
        open("ChangeLanguageViewModel", "changeLanguageRoute") { (it as ChangeLanguageViewModel).uiState.value.selectedLanguageCode == "de" }
    }

    @Test
    fun loyaltyOpens() = open("LoyaltyViewModel", "loyaltyRoute")

    @Test
    fun aWebPageOpens() =
        open("WebViewViewModel", WebViewRoutes.createWebViewRoute(WebViewArgs("https://app.service.example/terms", "Terms"), null).route)

    @Test
    fun supportOpens() = open("SupportViewModel", SupportRoutes.support(SupportArgs("SHARING")).route)

    @Test
    fun theTutorialOpens() = open("TutorialViewModel", TutorialRouteFactory.buildRoute(TutorialArgs("SHARING")).route)

    /**
     * The route's JSON carries controlFlow, vehicleId, title and an empty cydeZoTexts list,
     * Uri-encoded as one path segment.
     */
    @Test
    fun endingARideOpens() = open("EndRideViewModel", "endRideRoute/" + Uri.encode("{\"controlFlow\":\"SHARING\",\"vehicleId\":1,\"title\":\"t\",\"cydeZoTexts\":[]}"))

    @Test
    fun theParkingPhotoScreenOpens() = open("CydeZoViewModel", "cydeZoRoute/" + Uri.encode("{\"controlFlow\":\"SHARING\",\"vehicleId\":1,\"cydeZoTexts\":[]}"))

    /**
     * The trailing lambda is ready, so open waits for the dialog's text and not only for the view
     * model.
     */
    @Test
    fun theLocationDialogOfEndingARideAsksForTheLocationToFinishIt() =
        open("BelmeTraViewModel", "belmeTraRoute/" + Uri.encode("{\"subtitleLocalizationKey\":\"alert_use_end_current_location\"}")) {
            // The key's text where the rider's language has one, else the key.
            StandInSession.dialogNode("alert_use_end_current_location") != null ||
                StandInSession.dialogNode("Please enable location tracking to finish the ride.") != null
        }

    @Test
    fun aVehiclesPricingOpens() = open("CalvaRioViewModel", "calvaRioRoute/" + Uri.encode("{\"vehicleId\":1}"))

    @Test
    fun theFleetChoiceOpens() = open("SelectFleetViewModel", "fleetGraph")

    @Test
    fun theRentalLocationChoiceOpens() = open("RentSelectLocationViewModel", "rentSelectLocationRoute/" + Uri.encode("{\"pickupLocation\":true,\"zones\":[]}"))

    @Test
    fun aTaxiBookingsCancelOpens() = open("CancelTaxiBookingViewModel", "cancelTaxiBookingRoute/" + Uri.encode("{\"rideId\":1}"))

    /** A ride rated five stars offers the store rating: its dialog stays, cancel closes it, confirm runs Play's review and closes it. */
    @Test
    fun aFiveStarRatingOpensTheStoreRatingDialog() {
        // Play's review runs on its fake here, as the start sets it (the class's other screens keep the device's parts).
        System.setProperty("rider.host.standins", "true")
        // A taxi ride is booked and ended first, and its id goes into the rate route's JSON.
        val ride = RiderApiStandIn.bookTaxiRide("Central Station", "Alexanderplatz", null).also(RiderApiStandIn::endTaxiRide)
        // The test takes RateRideViewModel from the top entry, rates 5 and submits. It then waits
        // until the route is rateRideGooglePlayRoute, the latest dialog is showing, and all four
        // alert.rate texts are on screen. After 30 more frames of 16 ms, about 480 ms, the dialog
        // must still be there. Close is tapped by climbing from its text to the first node with a
        // click action. The route is then pushed again so submit can be tapped the same way, and
        // each tap must leave the route.
        open("RateRideViewModel", "rateRideRoute/" + Uri.encode("{\"rideId\":$ride,\"controlFlow\":\"TAXI\"}"), send = {}, then = { nav ->
            val store = nav.currentBackStackEntry!!.viewModelStore
            (store[store.keys().first { it.endsWith("RateRideViewModel") }] as RateRideViewModel).run { onRatingValueChange(5); onSubmitButtonClick() }
            val texts = listOf("alert.rate.title", "alert.rate.description", "alert.rate.close", "alert.rate.submit")
            fun shown() = nav.currentDestination?.route == "rateRideGooglePlayRoute" && ShadowDialog.getLatestDialog()?.isShowing == true && texts.all { StandInSession.dialogNode(it) != null }
            fun tap(text: String) = generateSequence(StandInSession.dialogNode(text)) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            runUntil { shown() }
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
            assertTrue(shown())
            tap("alert.rate.close")
            runUntil { nav.currentDestination?.route != "rateRideGooglePlayRoute" }
            nav.navigate("rateRideGooglePlayRoute")
            runUntil { shown() }
            tap("alert.rate.submit")
            runUntil { nav.currentDestination?.route != "rateRideGooglePlayRoute" }
        })
        System.clearProperty("rider.host.standins")
    }

    @Test
    fun theGeneralErrorDialogOpens() = open("GeneralErrorViewModel", "generalErrorRoute")
}
