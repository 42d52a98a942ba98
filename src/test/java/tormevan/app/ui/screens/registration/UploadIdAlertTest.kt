package tormevan.app.ui.screens.registration

import subscription.GraphStandInTest
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.di.AppComponent
import app.navigation.NavigationAction
import app.navigation.observeNavigator
import app.registration.ui.RegistrationRoutes
import app.theme2.AppTheme
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import java.time.Duration
import navigation.AppNavHost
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

/**
 * Registration where the settings ask for the ID pictures, opened as the app's start opens it in
 * its activity and navigation host: Continue with only the pictures missing shows the upload ID alert,
 * whose upload button opens document scanning.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class UploadIdAlertTest : GraphStandInTest() {

    @Test
    fun continueWithoutTheRequiredIdPicturesAsksForThemAndOpensTheScan() {
        RiderApiStandIn.setDocumentsRequired(true)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        val controller = Robolectric.buildActivity(SecondActivity::class.java).create()
        val activity = controller.get()
        val navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        var navController: NavHostController? = null
        activity.setContent {
            AppTheme.ThemeContent {
                val sheets = rememberBottomSheetNavigator()
                ModalBottomSheetLayout(sheets) {
                    val host = rememberNavController(sheets).also { navigator.navController = it; navController = it }
                    AppNavHost(navController = host)
                    observeNavigator(host, navigator, NavigationAction.NavigateToAction("registrationGraph"))
                }
            }
        }
        controller.start().postCreate(null).resume().visible()
        runUntil { navController != null }
        // Where the start sends a rider without a session.
        navigator.sendEvent(RegistrationRoutes.registrationRoute)
        runUntil { navController!!.currentBackStackEntry?.destination?.route == "registrationRoute" }
        val store = navController!!.getBackStackEntry("registrationGraph").viewModelStore
        runUntil { store.keys().any { it.endsWith("RegistrationViewModel") } }
        val model = store[store.keys().first { it.endsWith("RegistrationViewModel") }] as RegistrationViewModel
        runUntil { model.lazyCountries.value.value?.documentsRequired == true }
        model.setCountryIsoCode("HR")
        model.onNameChange("New Rider")
        model.onEmailChange("new@example.com")
        model.onPhoneNumberChanged("917000888")
        model.onTermsCheckboxCheckedChange(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        model.onContinueButtonClick()
        runUntil { StandInSession.dialogNode("upload.document.button") != null }
        StandInSession.dialogNode("upload.document.button")!!.config[SemanticsActions.OnClick].action!!.invoke()
        runUntil { navController!!.currentBackStackEntry?.destination?.route == "scanIdRoute" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }
}
