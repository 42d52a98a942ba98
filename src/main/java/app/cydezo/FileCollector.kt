package app.cydezo

import android.content.Context
import b0.q0_2
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import u4.a_2

class FileCollector(
    private val imageCapture: q0_2,
    private val context: Context,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (Exception) -> Unit,
) : FlowCollector<File> {

    override suspend fun emit(value: File) {
        // A fresh executor is looked up from context for each emitted file.
        val executor = a_2.d(context)
        val callback = PhotoCaptureCallback(value, onSuccess, onFailure)
        // Returns before the capture finishes; the outcome reaches only the callback.
        imageCapture.K(executor, callback)
    }
}
