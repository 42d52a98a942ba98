package tormevan.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import stubs.RiderApiStandIn
import tormevan.app.features.SecondActivity

/**
 * The program's start: RiderApplication builds the dependency graph, SecondActivity shows the app's
 * navigation host with the graph's view models. What the screen shows is written to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    @Before
    fun server() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        System.setProperty("rider.payments.url", RiderApiStandIn.baseUrl())
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    @Test
    fun theStartBuildsTheGraphAndShowsTheApp() {
        // setup() would idle the main looper, which the splash's endless Lottie animation never
        // lets finish, so the window is shown without idling: attaching it composes the app once.
        val activity = Robolectric.buildActivity(SecondActivity::class.java).create().start().postCreate(null).resume().get()
        ReflectionHelpers.setField(activity, "mDecor", activity.window.decorView)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "makeVisible")
        // The first composition runs from the main looper's queue: its tasks run one at a time
        // until RiderApp has asked for its view model.
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (activity.viewModelStore.keys().none { it.endsWith("RiderAppViewModel") } && !looper.isIdle && tasks++ < 200) {
            looper.runOneTask()
        }
        // The activity was injected from the graph, and RiderApp's view model came from the
        // graph's view-model factory through Hilt's factory.
        assertNotNull(activity.branchObserver)
        assertTrue(activity.viewModelStore.keys().toString(), activity.viewModelStore.keys().any { it.endsWith("RiderAppViewModel") })
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
