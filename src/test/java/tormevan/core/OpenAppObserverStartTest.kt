package tormevan.core

import subscription.GraphStandInTest
import android.net.Uri
import android.os.Looper
import androidx.startup.InitializationProvider
import app.di.AppComponent
import app.navigation.NavigationAction
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.RiderApiStandIn
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity

/**
 * The app-open check: once the app comes to the foreground with its texts loaded, RiderApplication's
 * OpenAppObserver (on the process lifecycle) asks the rider API whether this app must be updated and
 * opens the mandatory update dialog with the store link the API gives.
 */
@RunWith(RobolectricTestRunner::class)
class OpenAppObserverStartTest : GraphStandInTest() {

    @Test
    fun anOutdatedAppComingToTheForegroundOpensTheMandatoryUpdateWithTheStoreLink() {
        RiderApiStandIn.setMinimumAppVersion("99.0")
        // Android creates the manifest's content providers as the process starts; Robolectric makes
        // none of its own, so the test creates androidx.startup's, which starts the process lifecycle.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val component = (RuntimeEnvironment.getApplication() as RiderApplication).generatedComponent() as AppComponent
        // The texts were loaded once (the localization's update time is kept).
        runBlocking { component.preferencesRepository.get().setLastLocalizationUpdate("2026-01-01 00:00:00") }
        val routes = mutableListOf<String>()
        val job = CoroutineScope(Dispatchers.Main).launch {
            component.navigator.get().events.collect { if (it is NavigationAction.NavigateToAction) routes += Uri.decode(it.route) }
        }
        // Started, not shown: the app's own view model (the settings' update check) is not made.
        val activity = Robolectric.buildActivity(SecondActivity::class.java).create().start()
        val end = System.currentTimeMillis() + 20_000
        while (routes.none { it.startsWith("mandatoryUpdateRoute/") && "play.google.com" in it }) {
            check(System.currentTimeMillis() < end) { "timed out: $routes" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        job.cancel()
        // The process lifecycle outlives the test: stopped (after its 700 ms delay), it leaves the
        // next tests' observers waiting.
        activity.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
