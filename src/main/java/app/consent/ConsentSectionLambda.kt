/*
 * Builds one box centred in the captured box scope, with a modifier chain that ends in a call
 * taking the incoming brush. It recomposes unless the brush and the changed mask allow a skip.
 */
package app.consent

import alignment.Alignment

import androidx.compose.ui.Modifier

import app.ui.ClipModifier

import graphics.Brush

import layout.BoxScope

import androidx.compose.runtime.Composer

import shape.RoundedCorners

import app.barcode.ComposeHelpers

public class ConsentSectionLambda(
    public val boxScope: BoxScope,
) : (Brush, Composer, Int) -> Unit {
    override fun invoke(
        brush: Brush,
        composer: Composer,
        changed: Int,
    ) {
        // Skips recomposition when the brush is unchanged.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(brush)) 4 else 2)
        } else {
            changed
        }
        // With changed 0 and an equal brush, dirty is 2, which masks to 2 rather than 18, so the
        // box is still emitted.
        if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ComposeHelpers.box(
                androidx.compose.foundation.c_2.a(
                    androidx.compose.foundation.layout.i_2.f(
                        ClipModifier.clip(
                            androidx.compose.foundation.layout.i_2.q(
                                boxScope.align(Modifier, Alignment.Center),
                                40,
                            ),
                            RoundedCorners.percent(10),
                        ),
                        0.5F,
                    ),
                    brush,
                ),
                composer,
            )
        }
    }
}
