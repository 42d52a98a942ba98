package tormevan.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import java.io.File
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.features.SecondActivity

/**
 * The program's start: RiderApplication builds the dependency graph against the rider-API stand-in,
 * SecondActivity shows the app's navigation host, and a rider without a session lands on the
 * registration form, which is written to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    companion object {
        /** Read when the application is made, before @Before: the API's address, and the host parts' stand-ins. */
        @BeforeClass
        @JvmStatic
        fun settings() {
            val url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/api/v1/"
            System.setProperty("rider.api.url", url)
            System.setProperty("rider.payments.url", url)
            System.setProperty("rider.host.standins", "true")
        }
    }

    @Before
    fun server() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(URI(System.getProperty("rider.api.url")).port)
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    private fun composeRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun aNewRiderLandsOnTheRegistrationForm() {
        // Frames come only as the clock advances: the splash's endless animation never lets the
        // main looper idle, so the window is shown without idling it.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(SecondActivity::class.java).create().start().postCreate(null).resume().get()
        ReflectionHelpers.setField(activity, "mDecor", activity.window.decorView)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "makeVisible")
        assertNotNull(activity.branchObserver)
        // Robolectric never draws the window: each frame also runs the layout a device's draw would.
        // The form shows once RiderApp's loading cover (a clickable box over the whole window) has
        // lifted, when the settings and texts have come from the API.
        val form = listOf("registration.title", "name.placeholder", "email.placeholder", "phone.placeholder", "continue.button.text")
        fun shows(): Boolean {
            val root = composeRoot(activity.window.decorView)?.semanticsOwner?.rootSemanticsNode ?: return false
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
            return StandInSession.texts(activity).containsAll(form) && all(root).none { SemanticsActions.OnClick in it.config && it.size == root.size }
        }
        val end = System.currentTimeMillis() + 30_000
        while (!shows()) {
            check(System.currentTimeMillis() < end) { "no registration form: " + StandInSession.texts(activity) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
            Thread.sleep(5)
        }
        assertEquals(3, StandInSession.semanticsNodes(activity).count { SemanticsActions.SetText in it.config })
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
