/*
 * Checks the project's barcode analyzer against single camera frames: a JPEG holding a QR code is
 * handed to it through CameraFrameStandIn, and each test then checks what reached the result
 * callback and that the frame was closed. A frame is either read, with the analyzer's enabled
 * predicate answering true, or skipped, with it answering false, or it carries no image at all,
 * and in each of the three tests the frame must end closed. The main looper is idled before the
 * assertions, so any work queued on it has run by then.
 */
package app.barcode2

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.core.ImageProxy
import org.robolectric.RuntimeEnvironment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.CameraFrameStandIn

/**
 * A vehicle's QR code, photographed into a JPEG file, goes through the project's BarcodeAnalyzer
 * as one camera frame: the code reaches the result callback once and the frame is closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarcodeAnalyzerFrameTest {

    /**
     * Encodes the text as a 400x400 QR bit matrix, paints each set module black and every other
     * pixel white, and writes the bitmap to a temp file as a JPEG at quality 95; native graphics
     * mode lets these Bitmap calls draw and compress for real under Robolectric.
     */
    private fun qrJpeg(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val file = File.createTempFile("frame", ".jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    @Test
    fun codeInTheFrameReachesTheCallback() {
        val results = mutableListOf<Pair<String, String>>()
        val analyzer = CameraFrameStandIn.analyzer(
            RuntimeEnvironment.getApplication(), { true }, { code, type -> results += code to type }, false)
        val frame = CameraFrameStandIn.feed(analyzer, qrJpeg("VH-104233"), 90)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one pair is allowed: the code with the type string 256, so a second delivery of
        // the same code would lengthen the list and fail here.
        assertEquals(listOf("VH-104233" to "256"), results)
        assertTrue(frame.closed)
    }

    @Test
    fun disabledAnalyzerClosesTheFrameUnread() {
        val results = mutableListOf<Pair<String, String>>()
        val analyzer = CameraFrameStandIn.analyzer(
            RuntimeEnvironment.getApplication(), { false }, { code, type -> results += code to type }, true)
        val frame = CameraFrameStandIn.feed(analyzer, qrJpeg("VH-104233"), 0)
        shadowOf(Looper.getMainLooper()).idle()
        // With the predicate answering false nothing reaches the callback, yet the frame still has
        // to be closed.
        assertEquals(emptyList<Pair<String, String>>(), results)
        assertTrue(frame.closed)
    }

    @Test
    fun aFrameWithoutAnImageIsClosedUnread() {
        val analyzer = CameraFrameStandIn.analyzer(RuntimeEnvironment.getApplication(), { true }, { _, _ -> }, false)
        var closed = false
        // A proxy ImageProxy whose every method returns null, so the frame has no image; the only
        // thing it records is whether close was called.
        val frame = java.lang.reflect.Proxy.newProxyInstance(ImageProxy::class.java.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            if (method.name == "close") closed = true
            null
        } as ImageProxy
        analyzer.analyze(frame)
        assertTrue(closed)
    }
}
