package app.cydezo

import b1.b_2
import androidx.compose.runtime.Composer
import tormevan.app.ui.screens.cydezo.ActionFab

/** Re-invokes [ActionFab] with the captured arguments. */
class CameraPreviewActionContent(
    private val changed: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Setting the low bit of changed forces recomposition; the incoming flags are ignored.
        ActionFab(b_2.z(changed or 1), composer, onClick, enabled)
    }
}
