package app.cydezo

import b1.b_2
import androidx.compose.runtime.Composer
import f4.e_2
import java.io.File
import kotlinx.coroutines.flow.Flow
import p1.k_2
import tormevan.app.ui.screens.cydezo.CameraPreview

/** Re-invokes [CameraPreview] with the captured arguments. */
class CameraPreviewContent(
    private val photoContent: (k_2, Boolean, Boolean, e_2, Composer, Int) -> Unit,
    private val showRetake: Boolean,
    private val enabled: Boolean,
    private val onCapture: Flow<File>,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (Exception) -> Unit,
    private val onClose: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Setting the low bit of changed forces recomposition; the incoming flags are ignored and
        // the captured values are forwarded unchanged.
        CameraPreview(photoContent, showRetake, enabled, onCapture, onSuccess, onFailure, onClose, composer, b_2.z(changed or 1))
    }
}
