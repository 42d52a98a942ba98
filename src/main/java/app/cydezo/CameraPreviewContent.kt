/*
 * Packages the seven arguments of a CameraPreviewBox call, plus a changed value, into a (Composer,
 * Int) function object, so the same call can be replayed whenever the object is invoked.
 */
package app.cydezo

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import java.io.File
import kotlinx.coroutines.flow.Flow
import tormevan.app.ui.screens.cydezo.CameraPreviewBox

/** Re-invokes [CameraPreviewBox] with the captured arguments. */
class CameraPreviewContent(
    private val photoContent: @Composable BoxScope.(Boolean) -> Unit,
    private val showRetake: Boolean,
    private val enabled: Boolean,
    private val onCapture: Flow<File>,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (Exception) -> Unit,
    private val onClose: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The flags argument is ignored; the composable always receives the stored changed value with
     * its lowest bit forced on, so changed 4 becomes 5 and changed 5 stays 5.
     */
    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { CameraPreviewBox(photoContent, showRetake, enabled, onCapture, onSuccess, onFailure, onClose) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
