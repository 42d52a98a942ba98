/*
 * Holds every argument of a PhotoPreview call together with the BoxScope it must run in, and
 * exposes them as a (Composer, Int) function object that replays that call. Invocation enters the
 * captured scope, because PhotoPreview is called with a BoxScope receiver, then hands over the
 * stored changed value with its lowest bit set, whatever flags arrive.
 */
package app.cydezo

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import java.io.File
import tormevan.app.ui.screens.cydezo.PhotoPreview

/** Re-invokes [PhotoPreview] with the captured arguments. */
class CydeZoScreenContent(
    private val state: BoxScope,
    private val photo: File,
    private val photoRatio: Int,
    private val photoDimension: Int,
    private val isFlashOpen: Boolean,
    private val title: String,
    private val onBack: () -> Unit,
    private val isFlashOn: Boolean,
    private val isFlashEnabled: Boolean,
    private val subtitle: String,
    private val iconDesc: String,
    private val onToggleFlash: () -> Unit,
    private val onSwitchCamera: () -> Unit,
    private val onClose: () -> Unit,
    private val showRetake: Boolean,
    private val retakeEnabled: Boolean,
    private val onSend: (Int) -> Unit,
    private val darkMode: Int,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { with(state) {
        // Arguments follow constructor order; several neighbours share a type, such as the
        // Booleans after onBack or the three Strings, so reordering them would still compile but
        // swap their meaning.
        PhotoPreview(
            photo, photoRatio, photoDimension, isFlashOpen, title, onBack, isFlashOn, isFlashEnabled,
            subtitle, iconDesc, onToggleFlash, onSwitchCamera, onClose, showRetake, retakeEnabled, onSend, darkMode,
        )
        } } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
