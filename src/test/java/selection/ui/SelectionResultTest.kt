/*
 * Hosts the selection dialog in a real NavHost, with an empty start screen and a dialog route, and
 * connects the app's Navigator to the controller through observeNavigator. After the start screen
 * settles, a navigate event opens the dialog. The test advances the main looper until the option
 * shows, taps it, and waits until the start route is current again. It then reads the result from
 * the savedStateHandle of the entry below the dialog, under the key the view model's result uses.
 */
package selection.ui

import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.observeNavigator
import app.theme.AtomScaffold
import app.theme2.AnimatedBrandColors
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import subscription.StandInSession
import tormevan.app.ui.screens.selection.SelectionArgs
import tormevan.app.ui.screens.selection.SelectionItem
import tormevan.app.ui.screens.selection.SelectionViewModel

/** The item chosen in the selection dialog reaches the screen below it, as the app's navigator carries it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectionResultTest {

    @Test
    fun theChosenItemReachesTheScreenThatOpenedTheDialog() {
        // Runs before any composition so that this test's effects and navigation collectors
        // actually run.
        StandInSession.resumeComposeDispatcher()
        val navigator = Navigator()
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val args = SelectionArgs("Your bank", listOf(SelectionItem("ing", "ING"), SelectionItem("abn", "ABN AMRO")))
        // The view model reads its arguments as JSON under the argumentPlaceholder key of its
        // SavedStateHandle.
        val argument = Moshi.Builder().build().adapter(SelectionArgs::class.java).toJson(args)
        val model = SelectionViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization, navigator)
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378),
        )
        // Assigned inside the composition; it can only be read after setContent has composed once.
        lateinit var navController: NavHostController
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            navController = rememberNavController()
            AtomScaffold(colors = brand) {
                NavHost(navController, "paymentMethodRoute") {
                    composable("paymentMethodRoute") {}
                    dialog("selectionRoute") { SelectionContent(model) }
                }
            }
            // Wires the navigator's events to navController, starting from the payment-method
            // route.
            observeNavigator(navController, navigator, NavigationAction.NavigateToAction("paymentMethodRoute"))
        }
        // Lets the first composition and the navigator observer settle before any event is sent.
        shadowOf(Looper.getMainLooper()).idle()
        navigator.sendEvent(NavigationAction.NavigateToAction("selectionRoute"))
        fun option() = StandInSession.dialogNode("ABN AMRO")
        // Up to 100 steps of 50 ms, that is at most 5 s of looper time, for the dialog's rows to
        // appear.
        repeat(100) { if (option() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // The rows take a tap only 300 ms after the (clock's) start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Invokes the click action of the merged node in the latest dialog, as a tap on that row
        // would.
        option()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The result is written to the savedStateHandle of the entry below the dialog.
        val below = navController.getBackStackEntry("paymentMethodRoute").savedStateHandle
        // Returning to the start route shows the dialog has been popped.
        StandInSession.awaitOnMain { navController.currentDestination?.route == "paymentMethodRoute" }

        // The second item was tapped, so its id, abn, is the result.
        assertEquals(SelectionResult(id = "abn"), below.get<SelectionResult>("SelectionNavigationResult"))
    }
}
