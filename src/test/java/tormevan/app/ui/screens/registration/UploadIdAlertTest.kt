/*
 * Boots SecondActivity through Robolectric's controller, takes the navigator from the generated
 * AppComponent of RiderApplication, and composes AppNavHost inside a bottom-sheet layout.
 * openRegistration pauses the Choreographer with 16 ms frames, starts the host at
 * registrationGraph and sends the registration route. It then takes the RegistrationViewModel from
 * the graph entry's ViewModelStore and waits for its countries to load. The tests drive that model
 * directly and check the route reached or the pixels inside found semantics nodes, polling with
 * runUntil from GraphStandInTest. Each test tears the activity down with pause, stop and destroy.
 */
package tormevan.app.ui.screens.registration

import subscription.GraphStandInTest
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.theme2.AnimatedBrandColors
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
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
 * Registration opened as the app's start opens it in its activity and navigation host. Where the
 * settings ask for the ID pictures, Continue with only the pictures missing shows the upload ID alert,
 * whose upload button opens document scanning. Its ticked box and refused e-mail show in the palette's
 * colours.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
class UploadIdAlertTest : GraphStandInTest() {

    /**
     * Kept so each test can read the activity and tear it down.
     */
    private lateinit var controller: ActivityController<SecondActivity>
    /**
     * Set only once the registration route is current.
     */
    private lateinit var navController: NavHostController

    /** Registration as the app's start opens it, in its activity and navigation host, in [colors]; its view model, with the settings loaded. */
    private fun openRegistration(colors: AnimatedBrandColors = AppTheme.DefaultAppColorPalette): RegistrationViewModel {
        // Frames are paused with a fixed 16 ms delay, so composition frames come only as looper
        // time is moved on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInSession.resumeComposeDispatcher()
        // Only create() here, so setContent below runs before the lifecycle moves on.
        controller = Robolectric.buildActivity(SecondActivity::class.java).create()
        val activity = controller.get()
        // The app's own navigator, so routes sent through it reach the host wired below.
        val navigator = ((activity.application as RiderApplication).generatedComponent() as AppComponent).navigator.get()
        // A local var, because the composition sets it; the field is assigned only once the route
        // is reached.
        var navController: NavHostController? = null
        activity.setContent {
            AppTheme.ThemeContent(colors) {
                val sheets = rememberBottomSheetNavigator()
                ModalBottomSheetLayout(sheets) {
                    // The controller gets the sheet navigator, so sheet destinations show in
                    // ModalBottomSheetLayout; it is also handed to the app navigator.
                    val host = rememberNavController(sheets).also { navigator.navController = it; navController = it }
                    AppNavHost(navController = host)
                    observeNavigator(host, navigator, NavigationAction.NavigateToAction("registrationGraph"))
                }
            }
        }
        // Moves the activity to visible, which lets the composition run.
        controller.start().postCreate(null).resume().visible()
        runUntil { navController != null }
        // Where the start sends a rider without a session.
        navigator.sendEvent(RegistrationRoutes.registrationRoute)
        // Waits until the host's current destination is registrationRoute before the view model is
        // looked up.
        runUntil { navController!!.currentBackStackEntry?.destination?.route == "registrationRoute" }
        this.navController = navController!!
        // The view model is scoped to the registrationGraph entry, so it is looked up in that
        // entry's store by a key ending in its class name.
        val store = navController!!.getBackStackEntry("registrationGraph").viewModelStore
        runUntil { store.keys().any { it.endsWith("RegistrationViewModel") } }
        val model = store[store.keys().first { it.endsWith("RegistrationViewModel") }] as RegistrationViewModel
        // lazyCountries holds a value once the settings are in; the tests need them before acting.
        runUntil { model.lazyCountries.value.value != null }
        return model
    }

    @Test
    fun continueWithoutTheRequiredIdPicturesAsksForThemAndOpensTheScan() {
        // Set before opening, so the settings loaded at start already ask for documents.
        RiderApiStandIn.setDocumentsRequired(true)
        val model = openRegistration()
        runUntil { model.lazyCountries.value.value?.documentsRequired == true }
        // A form that is complete except for the ID pictures: country HR, name, e-mail, phone and
        // accepted terms.
        model.setCountryIsoCode("HR")
        model.onNameChange("New Rider")
        model.onEmailChange("new@example.com")
        model.onPhoneNumberChanged("917000888")
        model.onTermsCheckboxCheckedChange(true)
        // Lets the field updates run on the main looper before Continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        model.onContinueButtonClick()
        // The alert's upload button is found through StandInSession.dialogNode by its key
        // upload.document.button.
        runUntil { StandInSession.dialogNode("upload.document.button") != null }
        StandInSession.dialogNode("upload.document.button")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Reaching scanIdRoute shows the button opened document scanning.
        runUntil { navController.currentBackStackEntry?.destination?.route == "scanIdRoute" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        controller.pause().stop().destroy()
    }

    /** The ticked terms box and an e-mail Continue refuses are drawn in the palette's primary and error colours. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTickedTermsBoxAndAWrongEmailShowInThePalettesColours() {
        // Nine colours, of which the test checks only primary and error; GraphicsMode NATIVE on
        // this test lets real pixels be drawn to count.
        val palette = AnimatedBrandColors(
            Color(0xFF00875F), Color(0xFF0E3267), Color(0xFF333333), Color.White, Color.White,
            Color(0xFFD32F2F), Color.White, Color(0xFF212121), Color(0xFFD3D7E0),
        )
        val model = openRegistration(palette)
        // An address with no dot after the domain, which the class comment says Continue refuses.
        model.onEmailChange("bea@example")
        model.onTermsCheckboxCheckedChange(true)
        // The error colour is expected only after Continue has checked the e-mail.
        model.onContinueButtonClick()
        // Local helper returning the first node in the activity that matches test.
        fun node(test: (SemanticsNode) -> Boolean) = StandInSession.semanticsNodes(controller.get()).firstOrNull(test)
        val ticked = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        val email = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.EditableText)?.text == "bea@example" }
        // Both nodes must exist before their pixels are counted.
        runUntil { node(ticked) != null && node(email) != null }
        // Polled until pixelsOf finds at least one pixel of the palette's primary in the ticked
        // box, since frames are drawn only as time moves on.
        runUntil { StandInSession.pixelsOf(controller.get(), node(ticked)!!, palette.primary) > 0 }
        runUntil { StandInSession.pixelsOf(controller.get(), node(email)!!, palette.error) > 0 }
        controller.pause().stop().destroy()
    }
}
