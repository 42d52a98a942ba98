/*
 * Composer-level lambda that calls ModalSurface with its stored content, background,
 * thresholdFraction and offsetProvider, taking the change flags from the captured changed value.
 */
package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SwipeToDismissWrapperLambda(
    private val thresholdFraction: Float,
    private val changed: Int,
    private val offsetProvider: () -> Float,
private val content: @Composable (PaddingValues) -> Unit,
private val background: @Composable (Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // Or-ing in 1 sets the low bit, which the Compose runtime reads as a forced recomposition
        // for this call.
        ModalSurface(content,background,thresholdFraction
        ,offsetProvider,p1,updateChangedFlags(changed or 1))
    }
}
