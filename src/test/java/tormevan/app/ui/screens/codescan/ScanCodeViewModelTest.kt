/*
 * Drives ScanCodeViewModel and CodeInputViewModel with a JSON argument in the SavedStateHandle and
 * reads what they send through a Navigator. A real QR code is drawn with ZXing into a JPEG and fed
 * twice through CameraFrameStandIn's analyzer. Native graphics mode makes bitmap pixels and JPEG
 * encoding real under Robolectric. A scanned and a typed code must both pop back past
 * scanCodeGraph, inclusively, with a BarcodeResult under the ScanCodeNavigationResult key. The
 * keyboard test replays each emitted navigation on a NavHostController to count code sheets on the
 * back stack.
 */
package tormevan.app.ui.screens.codescan

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.barcode2.BarcodeResult
import app.navigation.NavigationAction
import app.navigation.Navigator
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.CameraFrameStandIn
import tormevan.app.ui.screens.codeinput.CodeInputViewModel

/**
 * A vehicle's QR code seen by the camera, or the code typed in, leaves the scan graph and reaches
 * the screen that opened the scanner as a BarcodeResult; a second frame after the first code is
 * not reported again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCodeViewModelTest {

    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }

    private fun argument(json: String) = SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json)))

    /**
     * Encodes the text into a 400 by 400 bit matrix and paints each cell black or white pixel by
     * pixel, then saves it at JPEG quality 95 to a temp file.
     */
    private fun qrJpeg(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return File.createTempFile("frame", ".jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
    }

    /**
     * Idles the main looper so pending emissions run, then waits up to 5 s for the first
     * navigation event; withTimeout throws and fails the test if none comes.
     */
    private fun nextEvent(navigator: Navigator): NavigationAction {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { withTimeout(5_000) { navigator.events.first() } }
    }

    @Test
    fun scannedCodeIsHandedBackOnce() {
        val navigator = Navigator()
        val model = ScanCodeViewModel(argument("""{"isFromScanButton":true}"""), localization)
        model.sessionRepository = navigator
        // scanEnabled is read through a lambda, so each frame sees the flow's value at the moment
        // it is analysed rather than at creation.
        val analyzer = CameraFrameStandIn.analyzer(RuntimeEnvironment.getApplication(), { model.scanEnabled.value }, model::onQrCodeDetected, false)
        val frame = qrJpeg("501")
        CameraFrameStandIn.feed(analyzer, frame, 90)
        // Lets the first detection reach the model before the same frame is fed again.
        shadowOf(Looper.getMainLooper()).idle()
        CameraFrameStandIn.feed(analyzer, frame, 90)

        // BarcodeResult's second value follows isFromScanButton in the argument: true here and
        // false in typedCodeIsHandedBack.
        val expected = NavigationAction.PopBackStackUpToAction(
            "scanCodeGraph", true, NavigationAction.NavigationResultItem(BarcodeResult("501", true), "ScanCodeNavigationResult"),
        )
        assertEquals(expected, nextEvent(navigator))
        shadowOf(Looper.getMainLooper()).idle()
        // withTimeoutOrNull returns null when no second event arrives within 500 ms, which is what
        // shows the second frame was not reported.
        assertEquals(null, navigator.events.let { runBlocking { kotlinx.coroutines.withTimeoutOrNull(500) { it.first() } } })
    }

    @Test
    fun theKeyboardOpensOneCodeSheetHoweverOftenItIsPressed() {
        val navigator = Navigator()
        val model = ScanCodeViewModel(argument("""{"isFromScanButton":true}"""), localization)
        model.sessionRepository = navigator
        // A controller holding only the three routes this test needs, with its own ViewModelStore
        // and a ComposeNavigator so composable destinations can be navigated without a UI.
        val controller = NavHostController(RuntimeEnvironment.getApplication()).apply {
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "homeRoute") {
                composable("homeRoute") {}
                composable("scanCodeRoute/{argumentPlaceholder}") {}
                composable("codeInputRoute/{argumentPlaceholder}") {}
            }
        }
        // The scanner's entry is placed on top of home first, so the code sheet is pushed above it
        // as in the app.
        controller.navigate("scanCodeRoute/scan")
        // What the nav host does with each press of the keyboard button.
        repeat(2) {
            model.onKeyboardButtonClick()
            val open = nextEvent(navigator) as NavigationAction.NavigateToAction
            controller.navigate(open.route, open.navOptions)
        }
        // Exactly one codeInput entry after two presses means the second navigation added none.
        assertEquals(1, controller.currentBackStack.value.count { it.destination.route == "codeInputRoute/{argumentPlaceholder}" })
    }

    @Test
    fun typedCodeIsHandedBack() {
        val navigator = Navigator()
        // CodeInputViewModel takes the navigator in its constructor, where ScanCodeViewModel gets
        // it through its sessionRepository field.
        val model = CodeInputViewModel(argument("""{"isFromScanButton":false}"""), localization, navigator)
        model.onCodeChange("502")
        model.onSubmitCode()
        val expected = NavigationAction.PopBackStackUpToAction(
            "scanCodeGraph", true, NavigationAction.NavigationResultItem(BarcodeResult("502", false), "ScanCodeNavigationResult"),
        )
        assertEquals(expected, nextEvent(navigator))
    }
}
