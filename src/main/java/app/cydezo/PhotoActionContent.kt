/*
 * Column-scoped function object replaying a ShutterButton call. When the flags allow it and the
 * composer is skipping, it skips the whole group; otherwise it calls ShutterButton with bits
 * repacked from the captured changed value.
 */
package app.cydezo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import tormevan.app.ui.screens.cydezo.ShutterButton

class PhotoActionContent(
    private val changed: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        // flags and 0x51 equals 16 only when bit 4 is set and bits 0 and 6 are clear; for example,
        // flags 0x12 gives 0x10.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Example: changed 0x10080 yields 0x10 or 0x2, which is 0x12, because bits 16 to 18
            // move to 4 to 6 and bits 7 to 9 move to 1 to 3.
            val n = this.changed
            // Repacks bits from the captured changed flags into the positions ShutterButton expects
            // for its parameters.
            (@Composable { ShutterButton(onClick, enabled) } as (Composer, Int) -> Unit)(composer, (n shr 12 and 0x70) or (n shr 6 and 0xe))
        }
    }
}
