package tormevan.app

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di.AppComponent
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.IntercomStandIn
import stubs.RiderApiStandIn
import stubs.StripeStandIn
import subscription.GraphStandInTest
import subscription.StandInSession
import tormevan.app.data.rent.BookVehicleBody
import tormevan.app.features.SecondActivity
import tormevan.app.ui.screens.codescan.ScanCodeViewModel

/**
 * The program's start: RiderApplication builds the dependency graph, SecondActivity shows the app's
 * navigation host with the graph's view models, and a rider without a session lands on the
 * registration form, which is written to target/start.png. The start runs the host parts' stand-ins
 * (HostParts), as it runs against the rider API's: a returning rider's maps draw through the map stand-in,
 * and the payment methods (from the wallet's manage-cards row) add a card on its page, run Stripe's sheet
 * on its stand-in and open the corporate accounts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest : GraphStandInTest() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() {
            System.setProperty("rider.host.standins", "true")
        }

        @AfterClass
        @JvmStatic
        fun devices() {
            System.clearProperty("rider.host.standins")
        }
    }

    private lateinit var controller: ActivityController<SecondActivity>
    private val activity get() = controller.get()

    /** What the main thread threw and nothing caught (the app's coroutines hand it to the thread's handler). */
    private val thrown = mutableListOf<Throwable>()

    /** The app's screens and their polling end with the activity (its maps leave the stand-in). */
    @After
    fun end() {
        if (this::controller.isInitialized) controller.pause().stop().destroy()
        Thread.currentThread().uncaughtExceptionHandler = null
        System.clearProperty("rider.location")
    }

    @Test
    fun aNewRiderLandsOnTheRegistrationForm() {
        launch()
        assertNotNull(activity.branchObserver)
        // The form shows once RiderApp's loading cover (a clickable box over the whole window) has
        // lifted, when the settings and texts have come from the API.
        val form = listOf("registration.title", "name.placeholder", "email.placeholder", "phone.placeholder", "continue.button.text")
        framesUntil {
            val root = roots(activity.window.decorView).firstOrNull()?.semanticsOwner?.rootSemanticsNode
            root != null && texts().containsAll(form) && nodes().none { SemanticsActions.OnClick in it.config && it.size == root.size }
        }
        assertEquals(3, StandInSession.semanticsNodes(activity).count { SemanticsActions.SetText in it.config })
        File("target/start.png").outputStream().use { picture(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun picture(root: View) =
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }

    /** The app's start, frames coming only as the clock advances (the splash's endless animation never lets the main looper idle). */
    private fun launch() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        controller = Robolectric.buildActivity(SecondActivity::class.java).create().start().postCreate(null).resume()
        ReflectionHelpers.setField(activity, "mDecor", activity.window.decorView)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "makeVisible")
    }

    /** A returning rider's start (the token kept from an earlier session). */
    private fun startSignedIn(ridden: (phone: String) -> Unit = {}) {
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> thrown += e }
        val token = StandInSession.signedInToken()
        ridden(StandInSession.lastPhone)
        runBlocking { component().preferencesRepository.get().setAccessToken(token) }
        launch()
    }

    private fun component() = (RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent

    private fun roots(view: View): List<RootForTest> = listOfNotNull(view as? RootForTest) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /** The compose windows of the activity and of its latest dialog while it shows (the camera rationale). */
    private fun windows() = roots(activity.window.decorView) +
        (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::roots) ?: emptyList())

    /** The semantics nodes of those windows, unmerged. */
    private fun nodes(): List<SemanticsNode> = windows().flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
    }

    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Runs frames until [done], each laid out as a device's draw would (Robolectric draws none). */
    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    private fun framesUntil(done: () -> Boolean) = runUntil { windows().forEach { it.measureAndLayoutForTest() }; done() }

    override fun timeoutDetail() = if (this::controller.isInitialized) ": " + texts() else ""

    /** Clicks what shows [text], once it shows. */
    private fun click(text: String) {
        fun node() = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        framesUntil { node() != null }
        // Later than the app's clickables' 300 ms throttle after the last click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        generateSequence(node()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aReturningRidersSharingHomeDrawsOnTheMapStandInAndOpensATypedScooterAndTheWallet() {
        val map = HostParts.map!!
        startSignedIn()
        framesUntil { map.markers.any { it.key == "vehicle-501" } && map.polygons.isNotEmpty() }
        // The code typed on the code sheet that the scanner's keyboard button (an icon) opens shows its scooter's card on home.
        click("qr.scan.text")
        framesUntil { "scan.code.title" in texts() }
        val store = component().navigator.get().navController.currentBackStackEntry!!.viewModelStore
        (store[store.keys().first { it.endsWith("ScanCodeViewModel") }] as ScanCodeViewModel).onKeyboardButtonClick()
        fun field() = nodes().firstOrNull { SemanticsActions.SetText in it.config }
        framesUntil { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("501"))
        framesUntil { field()!!.config.getOrNull(SemanticsProperties.EditableText)?.text == "501" }
        field()!!.config[SemanticsActions.OnImeAction].action!!.invoke()
        framesUntil { "Scooter 501" in texts() }
        // The wallet and back to home, after a while there (home stops loading its vehicles 5 s after
        // it left the screen, and loads them anew when back).
        click("menu.wallet")
        framesUntil { "wallet.balance.info" in texts() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        activity.onBackPressedDispatcher.onBackPressed()
        framesUntil { "wallet.balance.info" !in texts() && "Scooter 501" in texts() }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun homesLocationButtonFramesTheRiderWhereTheDeviceIs() {
        val map = HostParts.map!!
        val rider = LatLng(52.5163, 13.3777)
        System.setProperty("rider.location", "${rider.latitude},${rider.longitude}")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startSignedIn()
        framesUntil { map.markers.any { it.key == "vehicle-501" } }
        // Home seeks the device's location itself; once its fix has come, a tap frames the rider and the nearest scooter.
        framesUntil { component().riderLocationObserver.get().locationFlow.value != null }
        map.cameraMoves.clear()
        click("\u25CE")
        framesUntil { (map.cameraMoves.lastOrNull() as? LatLngBounds)?.contains(rider) == true }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun theRentalHomesLocationButtonShowsTheRentalZonesWithoutAFixAndTheRiderWithOne() {
        val map = HostParts.map!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startSignedIn()
        click("home.flow.rental")
        framesUntil { map.polygons.any { it.key == "ParkZone-101" } }
        click("\u25CE")
        framesUntil { map.cameraMoves.lastOrNull() is LatLngBounds }
        // The device gets a position: the button asks for it, and once its fix has come goes to the rider.
        val rider = LatLng(52.5251, 13.3695)
        System.setProperty("rider.location", "${rider.latitude},${rider.longitude}")
        click("\u25CE")
        framesUntil { component().riderLocationObserver.get().locationFlow.value != null }
        click("\u25CE")
        framesUntil { map.cameraMoves.lastOrNull() == rider }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun theRentalHomesCameraGoesToTheBookedCar() {
        val map = HostParts.map!!
        startSignedIn()
        framesUntil { map.markers.isNotEmpty() }
        val day = LocalDateTime.now().plusDays(1).withHour(10).withMinute(0).withSecond(0).withNano(0)
        val booked = runBlocking {
            component().rentApi.get().bookVehicle(BookVehicleBody(101, 101, day.toString() + ":00", day.plusDays(1).toString() + ":00", 201, emptyList(), null))
        }!!.vehicle.coordinates
        map.cameraMoves.clear()
        click("home.flow.rental")
        framesUntil { LatLng(booked.latitude, booked.longitude) in map.cameraMoves }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aRidesDetailsDrawItsRouteOnTheMapStandInAndLiftTheirCover() {
        val map = HostParts.map!!
        val route = arrayOf(doubleArrayOf(13.38, 52.51), doubleArrayOf(13.40, 52.52))
        startSignedIn { RiderApiStandIn.addEndedRide(it, "SHARING", "Scooter 104", route, LocalDateTime.of(2026, 12, 1, 9, 30), 12, 350) }
        // Home has loaded the rider's flow (the history asks for its rides) once it shows its scooters.
        framesUntil { map.markers.isNotEmpty() }
        click("menu.ride.history")
        click("Scooter 104")
        framesUntil { map.polylines == listOf(listOf(LatLng(52.51, 13.38), LatLng(52.52, 13.40))) }
        // The white cover fades once the map has loaded: the map shows under the app bar.
        framesUntil { picture(activity.window.decorView).let { it.getPixel(it.width / 2, it.height / 4) } != android.graphics.Color.WHITE }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    /** A returning rider's payment methods, opened from the wallet's manage-cards row. */
    private fun openPaymentMethods() {
        startSignedIn()
        // Home has loaded the rider's flow, which the wallet opens in, once it shows its scooters.
        framesUntil { HostParts.map!!.markers.isNotEmpty() }
        click("menu.wallet")
        // The row opens the methods once the wallet has loaded the rider's card (it adds a card before).
        framesUntil { "Visa •••• 4242" in texts() }
        click("wallet.manage.cards")
        framesUntil { "wallet.payment.method" in texts() }
    }

    @Test
    fun aCardAddedOnThePaymentMethodsCardRowsPageIsListed() {
        RiderApiStandIn.setPaymentsSucceed(true)
        openPaymentMethods()
        click("Add card")
        // The provider's card page goes to its save address.
        framesUntil { StandInSession.webView(activity.window.decorView) != null }
        StandInSession.redirect(StandInSession.webView(activity.window.decorView)!!, "https://payments.service.example/stripe/payment/save")
        click("alert.ok")
        framesUntil { "Visa •••• 0001" in texts() && "Visa •••• 4242" in texts() }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun thePaymentMethodsStripeRowRunsToItsStandInsAnswer() {
        openPaymentMethods()
        click("Add a method with Stripe")
        framesUntil { StripeStandIn.asked == listOf("payment methods") }
        // The sheet closed without a method: the row is no longer in progress, and opens it again.
        click("Add a method with Stripe")
        framesUntil { StripeStandIn.asked.size == 2 }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun anAccountCreatedFromThePaymentMethodsCorporateRowIsListedAndDeleted() {
        openPaymentMethods()
        click("Add corporate account")
        framesUntil { "Company name" in texts() }
        val fields = nodes().filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Acme"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("billing@acme.example"))
        click("profile.save")
        click("alert.ok")
        // The row now opens the rider's accounts, where the new one is listed.
        click("Corporate accounts")
        click("Acme")
        framesUntil { "Company name" in texts() }
        // The form's delete icon, at the right of its top bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 100f }.maxBy { it.boundsInRoot.left }
            .config[SemanticsActions.OnClick].action!!.invoke()
        click("delete")
        click("alert.ok")
        framesUntil { "corporate.accounts" in texts() || "Corporate accounts" in texts() }
        framesUntil { "Acme" !in texts() && RiderApiStandIn.requestLog().contains("POST /user/corporate/account/delete -> 200") }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    /** A plan bought on the subscriptions screen shows what it is valid for, in the graph's view model's dialog. */
    @Test
    fun aRiderWithAnActivePlanOpensWhatItIsValidFor() {
        RiderApiStandIn.setPaymentsSucceed(true)
        startSignedIn()
        click("menu.subscription")
        framesUntil { texts().any { it.startsWith("subscription.purchase.button") } }
        click(texts().first { it.startsWith("subscription.purchase.button") })
        click("alert.ok")
        click("subscription.valid.for")
        framesUntil { ShadowDialog.getLatestDialog()?.isShowing == true && texts().containsAll(listOf("subscription.valid.for", "close.button")) }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    /**
     * Support's chat row opens Intercom's messenger, here the stand-in's (HostParts), for the rider
     * signed in. Intercom is on here as the setting is read once, when the app first asks for it:
     * this test runs in a sandbox of its own (app.chat instrumented), whose app reads it.
     */
    @Test
    @Config(instrumentedPackages = ["app.chat"])
    fun aReturningRidersSupportChatOpensIntercomsMessengerForThem() {
        startSignedIn()
        // The sidebar opens from home's burger, which shows once home has its flow: support's content is that flow's.
        framesUntil { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "homeBurger" } }
        click("menu.support")
        click("Chat with us")
        val app = RuntimeEnvironment.getApplication()
        framesUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(IntercomStandIn.MessengerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val rider = component().userRepository.get().userFlow.value!!
        assertEquals(rider.userId.toString(), IntercomStandIn.Intercom.client().userId())
        assertEquals("rider" + StandInSession.lastPhone.removePrefix("+385") + "@example.com", IntercomStandIn.Intercom.client().attributes()["email"])
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
