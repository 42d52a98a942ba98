package tormevan.core.ui.screens.mandatoryupdate

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.navigation.NavigationAction
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.RiderApiStandIn
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity
import tormevan.app.ui.RiderAppViewModel

/** The start of an app older than the rider API accepts: the app's view model opens the mandatory update dialog. */
@RunWith(RobolectricTestRunner::class)
class MandatoryUpdateStartTest {

    companion object {
        /** The app's graph reads the API's address when the application is made, before @Before. */
        @BeforeClass
        @JvmStatic
        fun address() {
            val url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/api/v1/"
            System.setProperty("rider.api.url", url)
            System.setProperty("rider.payments.url", url)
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

    @Test
    fun anOutdatedAppOpensTheMandatoryUpdateDialog() {
        RiderApiStandIn.setMinimumAppVersion("99.0")
        val activity = Robolectric.buildActivity(SecondActivity::class.java).create().get()
        val navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        val routes = mutableListOf<String>()
        val job = CoroutineScope(Dispatchers.Main).launch {
            navigator.events.collect { if (it is NavigationAction.NavigateToAction) routes += it.route }
        }
        ViewModelProvider(activity)[RiderAppViewModel::class.java]
        val end = System.currentTimeMillis() + 20_000
        while (routes.none { it.startsWith("mandatoryUpdateRoute/") }) {
            check(System.currentTimeMillis() < end) { "timed out: $routes" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        job.cancel()
    }
}
