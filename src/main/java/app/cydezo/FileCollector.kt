/*
 * Flow collector that turns each emitted File into one picture request, wrapping the file and both
 * callbacks in an ImageFileSaveCallback and starting the capture on the context's main executor.
 */
package app.cydezo

import android.content.Context
import androidx.camera.core.ImageCapture
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import androidx.core.content.ContextCompat

class FileCollector(
    private val imageCapture: ImageCapture,
    private val context: Context,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (Exception) -> Unit,
) : FlowCollector<File> {

    override suspend fun emit(value: File) {
        val executor = ContextCompat.getMainExecutor(context)
        val callback = ImageFileSaveCallback(value, onSuccess, onFailure)
        // emit returns without waiting for the picture; the result arrives later on the main
        // thread through the callback.
        imageCapture.takePicture(executor, callback)
    }
}
