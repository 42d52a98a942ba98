package app.cydezo

import androidx.compose.runtime.Composer
import p1.r_2
import tormevan.app.ui.screens.cydezo.PhotoAction

class PhotoActionContent(
    private val changed: Int,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) : (r_2, Composer, Int) -> Unit {

    override fun invoke(scope: r_2, composer: Composer, flags: Int) {
        // When no input changed and the composer can skip, the whole body is skipped.
        if ((flags and 0x51) == 16 && composer.s()) {
            composer.y()
        } else {
            val n = this.changed
            // Repacks bits from the captured changed flags into the positions PhotoAction expects
            // for its parameters.
            PhotoAction((n shr 12 and 0x70) or (n shr 6 and 0xe), composer, onClick, enabled)
        }
    }
}
