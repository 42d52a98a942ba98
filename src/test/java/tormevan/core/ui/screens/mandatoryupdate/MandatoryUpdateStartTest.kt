package tormevan.core.ui.screens.mandatoryupdate

import subscription.GraphStandInTest
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.navigation.NavigationAction
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
class MandatoryUpdateStartTest : GraphStandInTest() {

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
