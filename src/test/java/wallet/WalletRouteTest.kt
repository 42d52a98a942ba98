package wallet

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di.AppComponent
import app.navigation.NavigationAction
import app.theme2.AppTheme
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
import org.robolectric.shadows.ShadowChoreographer
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity
import tormevan.app.ui.screens.wallet.WalletArgs
import tormevan.app.ui.screens.wallet.walletScreen

/** The wallet's route in the app's activity, on the graph's view model, and the results it is handed. */
@RunWith(RobolectricTestRunner::class)
class WalletRouteTest {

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
    fun aCardSavedOnTheCardFormsPageOpensTheCardAddedDialog() {
        // Frames come only as the test's clock advances, as on home (HomeRouteTest).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(SecondActivity::class.java).create()
        val activity = controller.get()
        val navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        var shownNav: NavHostController? = null
        activity.setContent {
            AppTheme.ThemeContent {
                val navController = rememberNavController().also { shownNav = it }
                navigator.navController = navController
                NavHost(navController, "homeRoute") { composable("homeRoute") {}; walletScreen() }
            }
        }
        controller.start().postCreate(null).resume().visible()
        runUntil { shownNav?.currentDestination != null }
        val navController = shownNav!!
        val routes = mutableListOf<String>()
        val job = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { if (it is NavigationAction.NavigateToAction) routes += it.route } }
        navController.navigate(WalletRoute.createRoute(WalletArgs("SHARING")).route)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

        // What the card form's page hands back when it saved the card (WebPaymentScreen's onCardSaved).
        navController.getBackStackEntry(WalletRoute.ROUTE).savedStateHandle["WebPaymentCardAddedNavigationResult"] = true
        runUntil { routes.any { it.startsWith("paymentCardAddedRoute/") } }
        job.cancel()
        controller.pause().stop().destroy()
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }
}
