/*
 * Adapts a label and click handler into a composer-taking function that renders GetFreeRidesButton
 * with them.
 */
package app.ui.sidebar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class LabeledActionComposable(
    val changedFlags: Int,
    val label: String,
    val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The incoming force value is ignored; the stored changedFlags always get their lowest bit set
     * before the call.
     */
    override fun invoke(composer: Composer, force: Int) {
        (@Composable { GetFreeRidesButton(label, onClick) } as (Composer, Int) -> Unit)(composer, changedFlags or 1)
    }
}
