/*
 * Draws the consent loading content inside a box scope. It hands LoadingEffects.shimmer a
 * ConsentSectionLambda that is remembered under a fixed key and built for the current scope.
 */
package app.consent

import components.LoadingEffects

import lambdas.ComposableLambdas

import layout.BoxScope

import androidx.compose.runtime.Composer

public object ConsentScaffoldLambda : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips recomposition when the scope is unchanged.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(boxScope)) 4 else 2)
        } else {
            changed
        }
        // Example: changed 16 with an unchanged scope gives dirty 18, so a skipping composer jumps
        // to the group end. A changed scope gives 20, masked to 16, so it recomposes.
        if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            LoadingEffects.shimmer(
                ComposableLambdas.remember(
                    composer,
                    -970299162,
                    ConsentSectionLambda(boxScope),
                ),
                composer,
                6,
            )
        }
    }
}
