package app.rent.ui

import androidx.compose.runtime.Composer
import app.rental2.backIconSlot

object ArrowBackIconLambda : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip drawing when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            // Re-running here would only redraw an unchanged icon.
            composer.skipToGroupEnd()
        } else {
            // Draws the back arrow drawable with no description or modifier, as backIconSlot does.
            (backIconSlot as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}
