package dalletec

import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di.AppComponent
import app.navigation.NavigationAction
import app.navigation.observeNavigator
import app.theme2.AppTheme
import core.ui.apierror.apiErrorScreen
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel
import tormevan.app.ui.screens.corporateaccount.corporateAccountScreen

/** The corporate accounts list and the form it opens, in the app's activity with the app's navigation. */
@RunWith(RobolectricTestRunner::class)
class CorporateAccountListRouteTest {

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
    fun anAccountSavedOnItsFormIsListedAnewOnTheListBelow() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(SecondActivity::class.java).create()
        val activity = controller.get()
        val component = (activity.application as RiderApplication).generatedComponent() as AppComponent
        runBlocking { component.preferencesRepository.get().setAccessToken(StandInSession.signedInToken()) }
        runBlocking { component.walletRepository.get().saveCorporateAccount(null, mapOf("vat_number" to "HR1"), "Acme", "billing@acme.example") }
        val navigator = component.navigator.get()
        var shownController: NavHostController? = null
        activity.setContent {
            AppTheme.ThemeContent {
                val navController = rememberNavController().also { shownController = it }
                navigator.navController = navController
                NavHost(navController, "homeRoute") { composable("homeRoute") {}; dalleTecScreen(); corporateAccountScreen(); apiErrorScreen() }
                observeNavigator(navController, navigator, NavigationAction.NavigateToAction("homeRoute"))
            }
        }
        controller.start().postCreate(null).resume().visible()
        fun runUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out: " + StandInSession.texts(activity) }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(5)
            }
        }
        runUntil { shownController?.currentDestination != null }
        val navController = shownController!!
        navController.navigate("dalleTecRoute/" + Uri.encode("{\"controlFlow\":\"SHARING\"}"))
        runUntil { "Acme" in StandInSession.texts(activity) }
        // The account's row opens its form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val row = StandInSession.semanticsNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Acme" } == true }
        generateSequence(row) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        runUntil { navController.currentDestination?.route == "corporateAccountRoute/{argumentPlaceholder}" }
        val entry = navController.getBackStackEntry("corporateAccountRoute/{argumentPlaceholder}")
        runUntil { entry.viewModelStore.keys().any { it.endsWith("CorporateAccountViewModel") } }
        val form = ViewModelProvider(entry)[CorporateAccountViewModel::class.java]
        runUntil { form.fieldValues["name"] == "Acme" }
        form.onInputFieldValueChange("name", "Acme Two")
        form.onSaveButtonClick()
        runUntil { navController.currentDestination?.route?.startsWith("apiErrorRoute") == true }
        navController.popBackStack("dalleTecRoute/{argumentPlaceholder}", false)
        runUntil { "Acme Two" in StandInSession.texts(activity) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }
}
