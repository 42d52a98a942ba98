/*
 * Renders a title above a subtitle as composable content that receives a scope, a composer and
 * change flags. Both strings take the error colour of the AppColorPalette read from
 * LocalAppColorPalette. The title uses size 14 and the subtitle size 12, each passed through
 * ke.c1_2.T. A measure policy is built from horizontalAlignment, then the node is set up and
 * materialised before the two Text calls run.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.Modifier
import components.Text
import androidx.compose.runtime.Composer
import theme.AppColorPalette
import theme.LocalAppColorPalette
import unnamed.ColumnGroupCloser
import unnamed.CompositeKeyHashUpdater
import unnamed.MaterializerInvoker

class RentalInfoContent(
    @JvmField val title: String,
    @JvmField val subtitle: String,
) : (p1.k_2, Composer, Int) -> Unit {
    override fun invoke(scope: p1.k_2, composer: Composer, changed: Int) {
        // When the masked change bits equal 16 and composer.s() returns true, nothing is emitted
        // and only composer.y() runs.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.y()
        } else {
            // Column holding the title and the subtitle, each on a single line
            val horizontalAlignment = r2.a_2.a_3.n
            composer.e(-483455358)
            val modifier = Modifier
            val measurePolicy = p1.p_2.a(p1.d_2.c, horizontalAlignment, composer)
            composer.e(-1323940314)
            val compositeKeyHash = composer.E()
            val localMap = composer.A()
            val constructor = l3.g_2.a_2.b_5
            val materializer = j3.t_2.b(modifier)
            if (composer.v() !is f2.d_2<*>) {
                ke.c1_2.W()
            }
            composer.r()
            if (composer.m()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            f2.l3_2.a(composer, measurePolicy, l3.g_2.a_2.f_4)
            f2.l3_2.a(composer, localMap, l3.g_2.a_2.e_4)
            val setCompositeKeyHash = l3.g_2.a_2.i
            // The key hash is written when composer.m() is true or when the value from
            // composer.f() differs from the current one.
            if (composer.m() || composer.f() != compositeKeyHash) {
                CompositeKeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            MaterializerInvoker.materialize(0, materializer, f2.n2_2(composer), composer, 2058660585)
            val titleWeight = w3.a0_2.e
            val titleSize = ke.c1_2.T(14)
            composer.e(-1555553176)
            val paletteLocal = LocalAppColorPalette
            // The palette is looked up again before each Text call, and both texts take its error
            // colour.
            val titlePalette = composer.C(paletteLocal) as AppColorPalette
            composer.H()
            Text(
                title, null, titlePalette.error, titleSize, null, titleWeight, null, 0L, null, null,
                ke.c1_2.T(19), 0, false, 1, null, null, composer, 199680, 3078, 56274
            )
            val subtitleWeight = w3.a0_2.c
            val subtitleSize = ke.c1_2.T(12)
            composer.e(-1555553176)
            val subtitlePalette = composer.C(paletteLocal) as AppColorPalette
            composer.H()
            Text(
                subtitle, null, subtitlePalette.error, subtitleSize, null, subtitleWeight, null, 0L, null, null,
                ke.c1_2.T(16), 0, false, 1, null, null, composer, 199680, 3078, 56274
            )
            // Runs after both Text calls, so the title and the subtitle are emitted before it.
            ColumnGroupCloser.close(composer)
        }
    }
}
