package app.cydezo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import tormevan.app.ui.screens.cydezo.FlashButton

/** Shows the action button only when [condition] holds. */
class OptionalPhotoActionContent(
    private val condition: Boolean,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        // Skips composition when nothing changed and the composer allows skipping.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (condition) {
            // One shift by 9 places both needed bit groups of changed into the argument positions
            // FlashButton expects.
            val i = changed shr 9
            (@Composable { FlashButton(onClick, enabled) } as (Composer, Int) -> Unit)(composer, (i and 0x70) or (i and 0xe))
        }
    }
}
