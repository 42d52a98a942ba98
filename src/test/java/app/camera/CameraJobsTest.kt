package app.camera

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di.AppComponent
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import stubs.RiderApiStandIn
import subscription.GraphStandInTest
import subscription.StandInSession
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

/**
 * The camera jobs from the app's start (SecondActivity, its AppNavHost) with the host's stand-ins:
 * the camera the screens bind is the stand-in's back camera, which sees the picture file the run
 * names (rider.camera.frame). Scanning a scooter's code from home's scan button opens its card,
 * scan ID's capture button takes the pictures a new rider registers with, and the parking photo
 * screen, opened by the end of a ride whose status asks for photos, takes them with its own button
 * and they end the ride.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraJobsTest : GraphStandInTest() {

    companion object {
        private val frames = Files.createTempDirectory("frames").toFile()

        /** A 640x480 picture file drawn by [draw]. */
        private fun picture(name: String, draw: (BufferedImage) -> Unit) = File(frames, name).also { file ->
            val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, 640, 480) }
            draw(image)
            ImageIO.write(image, "png", file)
        }

        private val blank = picture("blank.png") {}

        @BeforeClass
        @JvmStatic
        fun standIns() {
            System.setProperty("rider.host.standins", "true")
            System.setProperty("rider.camera.frame", blank.path)
        }

        @AfterClass
        @JvmStatic
        fun noStandIns() {
            System.clearProperty("rider.host.standins")
            System.clearProperty("rider.camera.frame")
            System.clearProperty("rider.location")
        }
    }

    private lateinit var activity: SecondActivity
    private val graph get() = (RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent

    /** CameraX keeps its camera provider for the process: each test gets the one its app configures. */
    @Before
    fun releaseCamera() {
        val shutdown = ProcessCameraProvider.shutdown()
        while (!shutdown.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        System.setProperty("rider.camera.frame", blank.path)
    }

    /** The app's endless animations end with its activity; then its camera is released. */
    @After
    fun close() {
        if (::controller.isInitialized) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            controller.pause().stop().destroy()
        }
        releaseCamera()
    }

    private lateinit var controller: ActivityController<SecondActivity>

    private fun start() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        controller = Robolectric.buildActivity(SecondActivity::class.java).create().start().postCreate(null).resume()
        activity = controller.get()
        ReflectionHelpers.setField(activity, "mDecor", activity.window.decorView)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "makeVisible")
    }

    private fun signIn() = runBlocking { graph.preferencesRepository.get().setAccessToken(StandInSession.signedInToken()) }

    private fun root(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /** Frames until [done], for at most a minute of the app's time; Robolectric never draws, so each frame's layout is run here. */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frames(done: () -> Boolean) {
        repeat(3750) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root(activity.window.decorView)?.measureAndLayoutForTest()
            Thread.sleep(5)
        }
        throw AssertionError("timed out: " + StandInSession.texts(activity))
    }

    /** [ms] of the app's time. */
    private fun pass(ms: Long) {
        var left = ms / 16
        frames { left-- <= 0 }
    }

    private fun route() = runCatching { graph.navigator.get().navController.currentDestination?.route }.getOrNull().orEmpty()

    private fun nodes() = StandInSession.semanticsNodes(activity)

    private fun entry(route: String) = runCatching { graph.navigator.get().navController.getBackStackEntry(route) }.getOrNull()

    /** The view model of type [T] that the back stack entry of [route] holds, once it does. */
    private inline fun <reified T> viewModel(route: String): T? =
        entry(route)?.viewModelStore?.let { store -> store.keys().firstOrNull { it.endsWith(T::class.java.name) }?.let { store[it] as? T } }

    private fun tap(node: SemanticsNode) {
        // Later than the app's clickables' 300 ms throttle after the last tap.
        pass(400)
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps what shows [text], once it shows. */
    private fun tap(text: String) {
        fun node() = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        frames { node() != null }
        tap(node()!!)
    }

    /** Taps a photo screen's own capture button: the round one at the bottom's middle. */
    private fun shutter() {
        val middle = activity.window.decorView.width / 2f
        fun button() = nodes().firstOrNull { n ->
            val bounds = n.boundsInRoot
            SemanticsActions.OnClick in n.config && bounds.width == bounds.height && bounds.left < middle && bounds.right > middle &&
                bounds.top > activity.window.decorView.height / 2
        }
        // Once CameraX is up, the screen binds its camera on the next turns of the main looper.
        frames { button() != null && ProcessCameraProvider.getInstance(activity).isDone }
        pass(300)
        tap(button()!!)
    }

    @Test
    fun aScootersCodeSeenFromHomesScanButtonOpensItsCard() {
        val code = picture("qr-501.png") { image ->
            val matrix = QRCodeWriter().encode("501", BarcodeFormat.QR_CODE, 300, 300)
            for (x in 0 until 300) for (y in 0 until 300) if (matrix[x, y]) image.setRGB(170 + x, 90 + y, 0)
        }
        signIn()
        start()
        tap("qr.scan.text")
        frames { route().startsWith("scanCodeRoute") }
        // Frames without a code leave the scanner waiting.
        pass(1_000)
        assertTrue(route().startsWith("scanCodeRoute"))
        System.setProperty("rider.camera.frame", code.path)
        frames { route() == "homeRoute" && viewModel<SharingHomeViewModel>("homeRoute")?.selectedVehicleRideId?.value == 501 }
    }

    @Test
    fun theIdPicturesTakenWithScanIdsCaptureButtonRegisterTheRider() {
        System.setProperty("rider.camera.frame", picture("id.png") { it.createGraphics().apply { color = Color.BLUE; fillRect(100, 100, 440, 280) } }.path)
        RiderApiStandIn.setDocumentsRequired(true)
        start()
        frames { route() == "registrationRoute" && nodes().count { SemanticsActions.SetText in it.config } >= 3 }
        listOf("New Rider", "new@example.com", "917000777").forEachIndexed { i, value ->
            nodes().filter { SemanticsActions.SetText in it.config }[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        }
        tap(nodes().first { SemanticsProperties.ToggleableState in it.config })
        tap("upload.document")
        frames { route() == "scanIdRoute" }
        shutter()
        tap("signup.image.next")
        shutter()
        tap("signup.image.finish")
        tap("continue.button.text")
        // The code the SMS brought, as the rider types it.
        frames { viewModel<PhoneConfirmationViewModel>("phoneConfirmationRoute/{argumentPlaceholder}") != null }
        viewModel<PhoneConfirmationViewModel>("phoneConfirmationRoute/{argumentPlaceholder}")!!.apply {
            smsCode = RiderApiStandIn.issuedCode("+1917000777").toList()
            verifySmsCode()
        }
        // A rider registered with ID pictures reads as verified.
        frames { route() == "homeRoute" && graph.userRepository.get().userFlow.value?.isVerified == true }
    }

    @Test
    fun theParkingPhotosTheEndAsksForAreTakenWithTheScreensOwnButtonAndEndTheRide() {
        RiderApiStandIn.setPaymentsSucceed(true)
        RiderApiStandIn.setEndRidePhotos(2)
        signIn()
        runBlocking { graph.vehicleApi.get().startRide(501, null, null, null, null) }
        // The device is where the setting puts it (HostParts' location stand-in), with the permission granted.
        System.setProperty("rider.location", "45.81,15.98")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        // The ride's card on home ends it; the end-ride screen's end opens the photos its status asks for.
        tap("end.ride")
        tap("endRideButton")
        frames { route().startsWith("cydeZoRoute") }
        shutter()
        tap("park.proof.next.button")
        shutter()
        // Home's observer had the device's fix: the finish ends the ride there, with no location sheet.
        tap("park.proof.finish.button")
        frames { route().startsWith("rateRideRoute") }
        assertEquals("ENDED", RiderApiStandIn.rideOnVehicle(501)!!["status"])
        assertEquals(2, RiderApiStandIn.rideOnVehicle(501)!!["photos"])
    }
}
