package app.cydezo

import androidx.compose.runtime.Composer
import p1.r_2
import tormevan.app.ui.screens.cydezo.ActionFab

/** Shows the action button only when [condition] holds. */
class OptionalPhotoActionContent(
    private val condition: Boolean,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
) : (r_2, Composer, Int) -> Unit {

    override fun invoke(scope: r_2, composer: Composer, flags: Int) {
        // Skips composition when nothing changed and the composer allows skipping.
        if ((flags and 0x51) == 16 && composer.s()) {
            composer.y()
        } else if (condition) {
            // One shift by 9 places both needed bit groups of changed into the argument positions
            // ActionFab expects.
            val i = changed shr 9
            ActionFab((i and 0x70) or (i and 0xe), composer, onClick, enabled)
        }
    }
}
