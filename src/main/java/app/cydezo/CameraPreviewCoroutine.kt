/*
 * Suspending function object that drives photo capture: each File arriving on the request flow
 * goes to a FileCollector, which starts an ImageCapture shot for it and reports through the two
 * callbacks.
 */
package app.cydezo

import android.content.Context
import androidx.camera.core.ImageCapture
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Takes a picture for every file emitted by [captureRequests]. */
class CameraPreviewCoroutine(
    private val captureRequests: Flow<File>,
    private val imageCapture: ImageCapture,
    private val context: Context,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (Exception) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes or the coroutine is cancelled; the scope
        // parameter is not consulted.
        captureRequests.collect(FileCollector(imageCapture, context, onSuccess, onFailure))
    }
}
