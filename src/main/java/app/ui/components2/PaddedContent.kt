/*
 * Adapts a content lambda that takes PaddingValues into a Function2 of Composer and flags, passing
 * the padding field as bottom padding in dp.
 */
package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

class PaddedContent(
    val padding: Float,
    val changedFlags: Int,
    val content: (paddingValues: PaddingValues, it: Composer, changed: Int) -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(it: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            // The flags passed on are changedFlags shifted left by 3 and masked with 112, so for
            // example changedFlags 15 becomes 120, which masks to 112.
            content.invoke(PaddingValues(bottom = padding.dp), it, changedFlags shl 3 and 112)
        }
    }
}
