/*
 * Wraps a FlashButton call as a (Composer, Int) function object; invoking it ignores the incoming
 * flags and passes the captured changed value with its lowest bit set.
 */
package app.cydezo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import tormevan.app.ui.screens.cydezo.FlashButton

/** Re-invokes [FlashButton] with the captured arguments. */
class CameraPreviewActionContent(
    private val changed: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        (@Composable { FlashButton(onClick, enabled) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
