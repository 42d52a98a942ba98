/*
 * Restart block that SupportItemRow stores after composing a row. On invoke it ignores the passed
 * flags and composes SupportRow with the captured item and onClick, using the captured changed
 * with bit 0 set, so 0 becomes 1.
 */
package app.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.support.SupportChannelItem as SupportItem

class SupportContentWrapper(
    val item: SupportItem,
    val onClick: () -> Unit,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        (@Composable { SupportRow(item, onClick) } as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
