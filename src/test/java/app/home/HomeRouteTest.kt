package app.home

import subscription.GraphStandInTest
import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.app.ui.screens.wallet.walletScreen
import tormevan.app.ui.screens.wallet.WalletViewModel
import app.ui.paymentcardadded.SerializableSingleton
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs
import tormevan.app.ui.screens.paymentmethod.paymentMethodScreen
import app.paymentmethod.PaymentMethodNavigationKt
import wallet.WalletRoute
import app.corporate.createRoute
import tormevan.app.ui.screens.corporateaccount.CorporateAccountArgs
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel
import tormevan.app.ui.screens.corporateaccount.corporateAccountScreen
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.di.AppComponent
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.observeNavigator
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel
import tormevan.app.ui.screens.paymentmethod.PaymentMethodsState
import android.net.Uri
import app.subscriptioncancel.cancelSubscriptionScreen
import tormevan.app.ui.screens.webpayment.webPaymentScreen
import unnamed.subscriptionsScreen
import core.ui.apierror.apiErrorScreen
import dalletec.dalleTecScreen
import app.theme2.AppTheme
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.RiderApiStandIn
import subscription.StandInSession
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import tormevan.app.HostParts
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity
import tormevan.app.ui.screens.home.HomeViewModel

/**
 * The signed-in start: HomeRoute in the app's activity, on the graph's view models (and the
 * wallet's and subscriptions' routes, on their graph view models). The rider
 * settings' control flows make up the switcher, and home opens in the mode of the flow the rider
 * API names, with that mode's screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRouteTest : GraphStandInTest() {

    private lateinit var shown: SecondActivity
    private lateinit var navController: NavHostController

    private lateinit var controller: ActivityController<SecondActivity>
    private lateinit var navigator: Navigator

    /**
     * The app's activity showing [graph] from its home route, on the graph's view models; with
     * [navigate], the app's navigation events move it as the app's own activity does.
     */
    private fun show(navigate: Boolean = false, graph: NavGraphBuilder.() -> Unit) {
        // Frames come only as the test's clock advances: home's endless animations never let a
        // self-advancing frame clock rest.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        controller = Robolectric.buildActivity(SecondActivity::class.java).create()
        val activity = controller.get()
        navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        activity.setContent {
            AppTheme.ThemeContent {
                navController = rememberNavController()
                navigator.navController = navController
                NavHost(navController, "homeRoute", builder = graph)
                if (navigate) observeNavigator(navController, navigator, NavigationAction.NavigateToAction("homeRoute"))
            }
        }
        controller.start().postCreate(null).resume().visible()
        shown = activity
    }

    /** Home in place of the splash, as the start shows it to a signed-in rider whose API names [flow]. */
    private fun showHome(flow: String): NavBackStackEntry {
        RiderApiStandIn.setDefaultFlow(flow)
        show { homeScreen() }
        runUntil { StandInSession.texts(shown).containsAll(listOf("home.flow.sharing", "home.flow.rental", "home.flow.taxi")) }
        return navController.getBackStackEntry("homeRoute")
    }

    /** Home's endless animations end with its activity (as the wallet's do). */
    private fun closeHome() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }

    /** Clicks the node showing [text] on home, later than home's clickables' 300 ms throttle after the last. */
    private fun click(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val node = StandInSession.semanticsNodes(shown).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Records the route of each navigation the app sends, until the returned job is cancelled. */
    private fun recordRoutes(routes: MutableList<String>): Job =
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { if (it is NavigationAction.NavigateToAction) routes += it.route } }

    @Test
    fun homeOffersTheRidersFlowsAndOpensOnTheCurrentOne() {
        val entry = showHome("RENTAL")
        val home = ViewModelProvider(entry)[HomeViewModel::class.java]
        runUntil { home.bookingSource.value == FlowType.RENTAL }
        runUntil { entry.viewModelStore.keys().any { it.endsWith("RentalHomeViewModel") } }
        assertFalse(entry.viewModelStore.keys().any { it.endsWith("SharingHomeViewModel") })
        closeHome()
    }

    @Test
    fun aTappedFlowSwitchesHomeToItsMode() {
        val entry = showHome("RENTAL")
        val home = ViewModelProvider(entry)[HomeViewModel::class.java]
        runUntil { home.bookingSource.value == FlowType.RENTAL }
        click("home.flow.taxi")
        runUntil { home.bookingSource.value == FlowType.TAXI && entry.viewModelStore.keys().any { it.endsWith("TaxiHomeViewModel") } }
        closeHome()
    }

    @Test
    fun withoutLocationPermissionTheLocationButtonOpensTheRationale() {
        val entry = showHome("TAXI")
        runUntil { entry.viewModelStore.keys().any { it.endsWith("TaxiHomeViewModel") } }
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        // A finger on the button: it lies clear of home's burger, which would take the touch.
        touch("\u2316")
        runUntil { routes.isNotEmpty() }
        job.cancel()
        assertEquals(listOf("locationRationaleRoute"), routes)
        closeHome()
    }

    @Test
    fun theBurgerOpensTheSidebarAndItsEntriesNavigate() {
        showHome("RENTAL")
        // A plain rider, whom nothing asked for documents; opening the drawer asks for the rider again.
        val users = signIn().userRepository.get()
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        // The open drawer can be dismissed (its scrim and sheet offer it); the closed one can't.
        fun drawerOpen() = StandInSession.semanticsNodes(shown).any { SemanticsActions.Dismiss in it.config }
        assertFalse(drawerOpen())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        StandInSession.semanticsNodes(shown).first { it.config.getOrNull(SemanticsProperties.TestTag) == "homeBurger" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        runUntil { drawerOpen() && users.userFlow.value != null }
        click("menu.wallet")
        runUntil { routes.any { it.startsWith("walletRoute/") } }
        job.cancel()
        closeHome()
    }

    /** The top-up sheet shows on the palette's surface; a top-up paid on its page shows its amount in the wallet. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTopUpPaidOnItsPageShowsItsAmountInTheWallet() {
        show(navigate = true) { composable("homeRoute") {}; walletScreen(); webPaymentScreen() }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        signIn()
        RiderApiStandIn.setPaymentsSucceed(true)
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING")).route)
        runUntil { "€0.00" in StandInSession.texts(shown) }
        click("wallet.add.balance")
        // The sheet's title (the second text of that name, after the wallet's button) lies on the surface.
        fun title() = StandInSession.semanticsNodes(shown).last { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "wallet.add.balance" } == true }
        runUntil { title().boundsInWindow.let { StandInSession.pixelsOf(shown, title(), AppTheme.DefaultAppColorPalette.surface) * 2 > it.width * it.height } }
        click("€10.00")
        click("wallet.top.up")
        runUntil { navController.currentDestination?.route == "webPaymentRoute/{argumentPlaceholder}" }
        // The provider's page goes to its success address; its dialog's OK goes back to the wallet.
        runUntil { StandInSession.webView(shown.window.decorView) != null }
        StandInSession.redirect(StandInSession.webView(shown.window.decorView)!!, "https://payments.service.example/stripe/payment/success")
        runUntil { StandInSession.dialogNode("alert.ok") != null }
        StandInSession.dialogNode("alert.ok")!!.config[SemanticsActions.OnClick].action!!.invoke()
        runUntil { StandInSession.texts(shown).let { "€10.00" in it && "€0.00" !in it } }
        closeHome()
    }

    /** An active subscription lists its next payment and offers its cancel, whose dialog cancels it: the plans show again. */
    @Test
    fun anActiveSubscriptionShowsItsNextPaymentAndItsCancelWhichCancelsIt() {
        show(navigate = true) { composable("homeRoute") {}; subscriptionsScreen(); cancelSubscriptionScreen() }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        val component = signIn()
        val api = component.subscriptionApi.get()
        runBlocking { component.preferencesRepository.get().setFleetId(1) }
        RiderApiStandIn.setPaymentsSucceed(true)
        runBlocking { api.purchaseSubscription(api.fetchSubscriptions("UTC", 1, null, null, null).subscriptions.first().id) }
        navController.navigate("subscriptionsRoute/" + Uri.encode("{}"))
        runUntil { StandInSession.texts(shown).containsAll(listOf("Next payment", "subscription.cancel.button")) }
        click("subscription.cancel.button")
        runUntil { StandInSession.dialogNode("prompt_cancel") != null }
        StandInSession.dialogNode("prompt_cancel")!!.config[SemanticsActions.OnClick].action!!.invoke()
        runUntil { StandInSession.texts(shown).any { it.startsWith("subscription.purchase.button") } }
        closeHome()
    }

    @Test
    fun aPushOpensTheScreenItNames() {
        showHome("RENTAL")
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        val app = shown.application as RiderApplication
        CoroutineScope(Dispatchers.IO).launch { app.openScreen(app, JSONObject("""{"screen":"loyalty"}""")) }
        runUntil { "loyaltyRoute" in routes }
        job.cancel()
        closeHome()
    }

    @Test
    fun aPushWithoutAScreenOpensNothing() {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as RiderApplication
        // As a tapped push's data reaches the app (RiderApplication's click listener).
        runBlocking { app.openScreen(app, JSONObject("""{"title":"news"}""")) }
    }

    @Test
    fun aCardSavedOnTheCardFormsPageOpensTheCardAddedDialogOverTheWallet() {
        show { composable("homeRoute") {}; walletScreen() }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING")).route)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // What the card form's page hands back when it saved the card (WebPaymentScreen's onCardSaved).
        navController.getBackStackEntry(WalletRoute.ROUTE).savedStateHandle["WebPaymentCardAddedNavigationResult"] = true
        runUntil { routes.any { it.startsWith("paymentCardAddedRoute/") } }
        job.cancel()
        closeHome()
    }

    @Test
    fun aWalletOpenedToAddACardOpensTheAddCardDialog() {
        show { composable("homeRoute") {}; walletScreen() }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        // As a reservation refused for want of a card opens the wallet (ReserveResponseHandler).
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING", isNeedAddCard = true)).route)
        runUntil { routes.any { it.startsWith("addPaymentCardRoute/") } }
        job.cancel()
        closeHome()
    }

    @Test
    fun aWalletOpenedForTheAmountARideLackedOpensItsPaymentPage() {
        RiderApiStandIn.setPaymentsSucceed(true)
        show { composable("homeRoute") {}; walletScreen() }
        signIn()
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        // As insufficient funds' add balance opens it (InsufficientFundsViewModel).
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING", requiredAmount = 750)).route)
        runUntil { routes.any { it.startsWith("webPaymentRoute/") } }
        val page = com.squareup.moshi.Moshi.Builder().build().adapter(tormevan.app.ui.screens.webpayment.WebPaymentArgs::class.java)
            .fromJson(arguments.decodeArgument(Uri.decode(routes.single().removePrefix("webPaymentRoute/"))))!!
        assertEquals(750L, RiderApiStandIn.paymentPageAmount(page.link.substringAfterLast('/')))
        job.cancel()
        closeHome()
    }

    @Test
    fun theWalletLoadsAgainWhenThePaymentMethodsOpenedOverItClose() {
        show { composable("homeRoute") {}; walletScreen(); paymentMethodScreen() }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING")).route)
        val loads = { RiderApiStandIn.requestLog().count { it.startsWith("GET /user/topup/options ") } }
        runUntil { loads() == 1 }
        navController.navigate(PaymentMethodNavigationKt.destination(PaymentMethodArgs("SHARING")).route)
        runUntil { navController.currentDestination?.route == "paymentMethodRoute/{argumentPlaceholder}" && StandInSession.texts(shown).contains("wallet.payment.method") }
        assertEquals(1, loads())
        navController.popBackStack()
        runUntil { loads() == 2 }
        closeHome()
    }

    @Test
    fun theCardAddedDialogClosingOverTheWalletOpensThePromoCodeScreenTheCardWasAddedFor() {
        show { composable("homeRoute") {}; walletScreen() }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        val routes = mutableListOf<String>()
        val job = recordRoutes(routes)
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING")).route)
        val entry = navController.getBackStackEntry(WalletRoute.ROUTE)
        runUntil { entry.viewModelStore.keys().any { it.endsWith("WalletViewModel") } }
        // Where the promo button leaves a rider without a card (AddPromoCodeClickCoroutine).
        ViewModelProvider(entry)[WalletViewModel::class.java].destination = WalletViewModel.Destination.PromoAddCard
        entry.savedStateHandle["PaymentCardAddedNavigationResult"] = SerializableSingleton.INSTANCE
        runUntil { "addPromoCodeRoute" in routes }
        job.cancel()
        closeHome()
    }

    @Test
    fun aPaymentMethodPickedForACorporateAccountGoesBackToItsForm() {
        show(navigate = true) { composable("homeRoute") {}; corporateAccountScreen(); paymentMethodScreen() }
        signIn()
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        navController.navigate(createRoute(CorporateAccountArgs("SHARING")).route)
        val entry = navController.getBackStackEntry("corporateAccountRoute/{argumentPlaceholder}")
        runUntil { entry.viewModelStore.keys().any { it.endsWith("CorporateAccountViewModel") } }
        val form = ViewModelProvider(entry)[CorporateAccountViewModel::class.java]
        form.onSelectPaymentMethodClick()
        // The card's row, as the payment methods screen hands its tap to its view model, once its methods have loaded.
        fun card() = navController.currentBackStackEntry!!.takeIf { e -> e.viewModelStore.keys().any { it.endsWith("PaymentMethodViewModel") } }
            ?.let { ViewModelProvider(it)[PaymentMethodViewModel::class.java] }
            ?.let { m -> (m.paymentMethodUiState.value as? PaymentMethodsState.Success)?.paymentMethods?.firstOrNull { it.title.endsWith("4242") }?.let { m to it } }
        runUntil { card() != null }
        card()!!.let { (methods, row) -> methods.onPaymentMethodClick(row) }
        runUntil { navController.currentDestination?.route == "corporateAccountRoute/{argumentPlaceholder}" && form._paymentMethod.id.endsWith("4242") }
        closeHome()
    }

    @Test
    fun anAccountSavedOnItsFormIsListedAnewOnTheListBelow() {
        show(navigate = true) { composable("homeRoute") {}; dalleTecScreen(); corporateAccountScreen(); apiErrorScreen() }
        runBlocking { signIn().walletRepository.get().saveCorporateAccount(null, mapOf("vat_number" to "HR1"), "Acme", "billing@acme.example") }
        runUntil { this::navController.isInitialized && navController.currentDestination != null }
        navController.navigate("dalleTecRoute/" + Uri.encode("{\"controlFlow\":\"SHARING\"}"))
        runUntil { "Acme" in StandInSession.texts(shown) }
        // The account's row opens its form.
        click("Acme")
        runUntil { navController.currentDestination?.route == "corporateAccountRoute/{argumentPlaceholder}" }
        val entry = navController.getBackStackEntry("corporateAccountRoute/{argumentPlaceholder}")
        runUntil { entry.viewModelStore.keys().any { it.endsWith("CorporateAccountViewModel") } }
        val form = ViewModelProvider(entry)[CorporateAccountViewModel::class.java]
        runUntil { form.fieldValues["name"] == "Acme" }
        form.onInputFieldValueChange("name", "Acme Two")
        form.onSaveButtonClick()
        runUntil { navController.currentDestination?.route?.startsWith("apiErrorRoute") == true }
        navController.popBackStack("dalleTecRoute/{argumentPlaceholder}", false)
        runUntil { "Acme Two" in StandInSession.texts(shown) }
        closeHome()
    }

    /**
     * The real start for a returning rider: SecondActivity's own content (the splash, then home in the
     * app's navigation host), the rider API naming SHARING, the stand-in's default, as the current flow.
     */
    private fun startSignedIn() {
        runBlocking { ((RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent).preferencesRepository.get().setAccessToken(StandInSession.signedInToken()) }
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        controller = Robolectric.buildActivity(SecondActivity::class.java).create().start().postCreate(null).resume()
        shown = controller.get()
        navigator = ((shown.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        ReflectionHelpers.setField(shown, "mDecor", shown.window.decorView)
        ReflectionHelpers.callInstanceMethod<Any>(shown, "makeVisible")
    }

    /** Runs frames until [done], with the layout a device's draw would run (Robolectric never draws the window). */
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    private fun drawUntil(done: () -> Boolean) = runUntil { roots().forEach { it.measureAndLayoutForTest() }; done() }

    private fun roots(view: View = shown.window.decorView): List<RootForTest> = listOfNotNull(view as? RootForTest) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /** The screen's semantics nodes, [merged] as a tap sees them or each on its own. */
    private fun nodes(merged: Boolean = false): List<SemanticsNode> = if (!merged) StandInSession.semanticsNodes(shown) else
        generateSequence(listOf(roots().single().semanticsOwner.rootSemanticsNode)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten().toList()

    /** Taps the node showing [text] (the [last] one: a sheet's row over home's field) once it shows. */
    private fun tap(text: String, last: Boolean = false) {
        drawUntil { text in StandInSession.texts(shown) }
        press { nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.let { if (last) it.last() else it.first() } }
    }

    /** Clicks the node [pick] finds on screen, later than the clickables' 300 ms throttle after the last. */
    private fun press(pick: () -> SemanticsNode) {
        pass(400)
        generateSequence(pick()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Touches the screen at the middle of the text [text], as a finger does: what lies on top there takes the tap. */
    private fun touch(text: String) {
        pass(400)
        val centre = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, centre.x, centre.y, 0).also { shown.window.decorView.dispatchTouchEvent(it) }.recycle()
            pass(50)
        }
    }

    /** Waits until home is the current screen again. */
    private fun backHome() = drawUntil { navigator.navController?.currentDestination?.route == "homeRoute" }

    /** Lets [millis] of the app's time pass, frame by frame. */
    private fun pass(millis: Long) {
        val end = SystemClock.uptimeMillis() + millis
        drawUntil { SystemClock.uptimeMillis() >= end }
    }

    /** A rider's while on a screen over home: longer than the 5 s home's flows' shared states outlive their last collector. */
    private fun aWhile() = pass(6000)

    @Test
    fun aRentalRiderBooksTheCarPickedFromThePlaceAndDatesChosenOverHome() {
        startSignedIn()
        tap("home.flow.rental")
        tap("rent.sheet.pickup.location"); tap("Central Station"); backHome()
        tap("rent.sheet.return.location"); tap("Central Station", last = true); backHome()
        // The calendar covers home: the rider picks the third and fifth days it offers.
        tap("rent.sheet.pickup.date")
        drawUntil { "search_button_label" in StandInSession.texts(shown) }
        listOf(2, 4).forEach { i ->
            press { nodes(merged = true).filter { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.all(Char::isDigit) == true }[i] }
        }
        tap("search_button_label"); backHome()
        tap("rent.sheet.show.available.cars")
        drawUntil { "Compact" in StandInSession.texts(shown) }
        aWhile()
        tap("Compact"); backHome()
        // Home is back on the rental flow with the picked car's card, whose book books it.
        tap("rent.card.book")
        drawUntil { "rent.card.start" in StandInSession.texts(shown) }
        assertTrue(RiderApiStandIn.requestLog().contains("POST /user/rental/book/vehicle -> 200"))
        closeHome()
    }

    /** On the taxi home, the rider picks Central Station to Alexanderplatz in where to go and confirms it. */
    private fun confirmTheStationToAlexanderplatz() {
        tap("home.flow.taxi")
        tap("taxi.map.choose.destination")
        fun type(field: Int, text: String) = nodes().filter { SemanticsActions.SetText in it.config }[field]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        drawUntil { "taxi.choose.destination.confirm" in StandInSession.texts(shown) }
        type(0, "central"); tap("Central Station")
        type(1, "alexander"); tap("Alexanderplatz")
        aWhile()
        tap("taxi.choose.destination.confirm"); backHome()
    }

    /** Runs [test] on the host's stand-ins (HostParts: the map, the device's location) as the start sets them. */
    private fun withStandIns(test: () -> Unit) {
        System.setProperty("rider.host.standins", "true")
        try {
            test()
        } finally {
            System.clearProperty("rider.host.standins")
            System.clearProperty("rider.location")
        }
    }

    @Test
    fun aTaxiRiderWhoConfirmsWhereToGoSeesTheClassesPricesOnHome() {
        startSignedIn()
        confirmTheStationToAlexanderplatz()
        val prices = { listOf("Standard", "Comfort", "Van").all { c -> StandInSession.texts(shown).any { it.startsWith(c) && "€" in it } } }
        drawUntil(prices)
        // They stay: home keeps the taxi flow, though the rider API names SHARING for a rider without a booking.
        pass(1000)
        assertTrue(prices())
        closeHome()
    }

    @Test
    fun theTaxiHomesMapShowsTheConfirmedRoutesStopsAndLineAndItsCameraFitsThem() = withStandIns {
        val map = HostParts.map!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startSignedIn()
        map.cameraMoves.clear()
        confirmTheStationToAlexanderplatz()
        drawUntil { map.markers.map { it.key } == listOf("taxi-origin", "taxi-destination") && map.lines.isNotEmpty() }
        // The stops lie at the ends of the route's line, and the camera fits the line.
        val route = map.lines.single()
        assertEquals(listOf(route.first(), route.last()), map.markers.map { it.position })
        drawUntil { (map.cameraMoves.lastOrNull() as? LatLngBounds)?.let { bounds -> route.all(bounds::contains) } == true }
        closeHome()
    }

    @Test
    fun theTaxiHomesLocationButtonMovesTheCameraToTheRiderOnceTheDeviceHasAFix() = withStandIns {
        val map = HostParts.map!!
        val rider = LatLng(52.5163, 13.3777)
        System.setProperty("rider.location", "${rider.latitude},${rider.longitude}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startSignedIn()
        tap("home.flow.taxi")
        // Home seeks the device's location itself; once its fix has come, a touch moves the camera to the rider.
        drawUntil { ((shown.application as RiderApplication).generatedComponent() as AppComponent).riderLocationObserver.get().locationFlow.value != null }
        map.cameraMoves.clear()
        touch("\u2316")
        drawUntil { map.cameraMoves.lastOrNull() == rider }
        closeHome()
    }

    /** Signs the app's client in as a rider newly registered on the stand-in; gives the app's graph. */
    private fun signIn(): AppComponent {
        val component = (shown.application as RiderApplication).generatedComponent() as AppComponent
        runBlocking { component.preferencesRepository.get().setAccessToken(StandInSession.signedInToken()) }
        return component
    }

    override fun timeoutDetail() = ": " + StandInSession.texts(shown)
}
