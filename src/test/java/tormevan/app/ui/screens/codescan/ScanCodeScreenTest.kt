/*
 * Renders ScanCodeRoute in a Robolectric ComponentActivity inside AppTheme. The ScanCodeViewModel
 * is built from a JSON argument, and a CameraViewModel is placed in a ViewModelStoreOwner provided
 * through LocalViewModelStoreOwner. open collects navigator events into sent, configures CameraX,
 * resumes the compose dispatcher, sets the content and waits until a clickable node exists.
 * clickable walks the view tree to the compose root and gathers the semantics nodes that carry an
 * OnClick action, in tree order. Tests count these nodes, press one, or wait for a navigation
 * action or a text.
 */
package tormevan.app.ui.screens.codescan

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.theme2.AppTheme
import base.ApiCache
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import subscription.StandInSession
import tormevan.app.ui.screens.camera.CameraViewModel

/**
 * The scanner screen: under the camera, its keyboard button opens the sheet for typing the
 * vehicle's code (which hands the code back as the scan does); a promo scan offers no keyboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanCodeScreenTest {

    private val navigator = Navigator()
    private val sent = mutableListOf<NavigationAction>()

    /**
     * args is the JSON for the scanner's argument, encoded into the placeholder as a route would
     * carry it; strings fill the fixed Localization the screen reads.
     */
    private fun open(args: String, strings: Map<String, String> = emptyMap()): ComponentActivity {
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization(strings))
        }
        val model = ScanCodeViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(args))), localization)
        model.sessionRepository = navigator
        // The camera's view model as the graph would give it (the screen asks hiltViewModel()).
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // Asking the provider for the class creates the CameraViewModel in the owner's store
        // before composition, so the screen finds an instance already there.
        ViewModelProvider(owner.viewModelStore, viewModelFactory {
            initializer { CameraViewModel(ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()), navigator) }
        })[CameraViewModel::class.java]
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        // CameraX's Camera2 setup, which the app's Application provides and the test's does not.
        runCatching { ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig()) }
        StandInSession.resumeComposeDispatcher()
        // setup takes the activity through create, start and resume before any content is set.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme.ThemeContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ScanCodeRoute(model) } }
        }
        // Returns only once composition has produced a clickable node, so callers can count
        // buttons straight away.
        StandInSession.awaitOnMain { clickable(activity).isNotEmpty() }
        return activity
    }

    @Test
    fun theKeyboardButtonOpensTheCodeSheet() {
        val activity = open("""{"isFromScanButton":true}""")
        // Flashlight, keyboard, then the top bar's close button.
        val buttons = clickable(activity)
        assertEquals(3, buttons.size)
        // The second clickable node in tree order is the keyboard button, and invoking its OnClick
        // action counts as a press.
        buttons[1].config[SemanticsActions.OnClick].action!!.invoke()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        val route = (sent.single() as NavigationAction.NavigateToAction).route
        // The code sheet's route carries the scanner's own argument JSON, encoded behind
        // codeInputRoute/, unchanged.
        assertEquals("""{"isFromScanButton":true}""", Uri.decode(route.removePrefix("codeInputRoute/")))
    }

    @Test
    fun aPromoScanOffersNoKeyboard() {
        // A promo scan has two clickable nodes against three for a scan-button scan; the keyboard
        // is the one missing.
        assertEquals(2, clickable(open("""{"isPromo":true}""")).size)
    }

    @Test
    fun withoutACameraTheScannerOpensTheNoCameraScreen() {
        // Camera permission granted; the Robolectric device has no back camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        open("""{"isFromScanButton":true}""")
        // The scanner navigates on its own here with no press. sent.single() then requires that
        // exactly one action was emitted.
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        assertEquals(NavigationAction.NavigateToAction("noCameraFoundRoute"), sent.single())
    }

    @Test
    fun theScannerIsTitledInTheRidersLanguage() {
        val activity = open("""{"isFromScanButton":true}""", mapOf("scan.code.title" to "Scan the code"))
        // Passes only when the localized title appears among the screen's texts; awaitOnMain is
        // the whole check.
        StandInSession.awaitOnMain { "Scan the code" in StandInSession.texts(activity) }
    }

    private fun clickable(activity: ComponentActivity): List<SemanticsNode> {
        // Depth-first search of the view tree for the first view that is a compose RootForTest,
        // returning null if there is none.
        fun root(view: View): RootForTest? =
            view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val all = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            // A node is added before its children are visited, so parents come before children and
            // siblings keep their order. The button indices in the tests depend on that order.
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) all += node
            node.children.forEach(::collect)
        }
        // The unmerged tree keeps every node separate, so clickables nested inside one another are
        // each found.
        collect(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }
}
