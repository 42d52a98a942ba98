/*
 * Composes only SelectionContent with its view model, with no NavHost, and records every action
 * the navigator emits in a list collected on the main dispatcher. The test advances the main
 * looper until the dialog's option appears, taps it, and waits until an action has been recorded.
 * It then checks that exactly one navigate-up action was sent, carrying the chosen item's id.
 */
package selection.ui

import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.SavedStateHandle
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.theme.AtomScaffold
import app.theme2.AnimatedBrandColors
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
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

/** The selection dialog (SelectionContent with its view model): a chosen item's id goes back to the screen that opened it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectionScreenTest {

    @Test
    fun choosingAnItemReturnsItsId() {
        // Runs before composing so that Compose's dispatcher posts again in this test.
        StandInSession.resumeComposeDispatcher()
        val navigator = Navigator()
        val sent = mutableListOf<NavigationAction>()
        // Dispatchers.Main runs on the main looper, so the collector only runs while the looper is
        // idled or advanced.
        val job = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val args = SelectionArgs("Your bank", listOf(SelectionItem("ing", "ING"), SelectionItem("abn", "ABN AMRO")))
        val argument = Moshi.Builder().build().adapter(SelectionArgs::class.java).toJson(args)
        // Arguments reach the view model as JSON under argumentPlaceholder, as they would from a
        // navigation route.
        val model = SelectionViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to argument)), localization, navigator)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378),
        )
        // Without a NavHost the action only lands in sent; nothing navigates.
        activity.setContent { AtomScaffold(colors = brand) { SelectionContent(model) } }
        // Compose draws on frames: the main looper's clock moves on until the dialog shows the items.
        fun option() = StandInSession.dialogNode("ABN AMRO")
        repeat(100) { if (option() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // The rows take a tap only 300 ms after the (clock's) start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Clicks the ABN AMRO row through its semantics action.
        option()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // awaitOnMain idles the looper, which lets the collector add the action.
        StandInSession.awaitOnMain { sent.isNotEmpty() }

        // The list must hold exactly this one action: navigate up with the result under
        // SelectionNavigationResult.
        assertEquals(listOf(NavigationAction.NavigateUpWithResultAction("SelectionNavigationResult", SelectionResult(id = "abn"))), sent)
        // Runs what is still queued, then stops the collector so it does not outlive the test.
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
    }

}
