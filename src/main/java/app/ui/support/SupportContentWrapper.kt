package app.ui.support

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import app.support.SupportItem

class SupportContentWrapper(
    val item: SupportItem,
    val onClick: () -> Unit,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Forces bit 1 of the changed flags when recomposing this row from its restart scope.
        SupportScreen.SupportItemRow(item, onClick, composer, b1.b_2.z(changed or 1))
    }
}
