package app.rent.ui

import androidx.compose.runtime.Composer
import l1.n0_2
import o3.e_2
import qickscooters.app.R

object ArrowBackIconLambda : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip drawing when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.s()) {
            // Re-running here would only redraw an unchanged icon.
            composer.y()
        } else {
            // Draws the back arrow drawable with no description or modifier. 56 and 124 are the
            // changed and default flags passed through.
            n0_2.a(
                e_2.a(
                    R.drawable.ic_arrow_back_ios,
                    composer,
                ),
                null,
                null,
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                124,
            )
        }
    }
}
