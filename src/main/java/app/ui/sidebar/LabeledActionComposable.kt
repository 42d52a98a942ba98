package app.ui.sidebar

import androidx.compose.runtime.Composer

class LabeledActionComposable(
    val changedFlags: Int,
    val label: String,
    val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored; changedFlags is forced to have bit 1 set before delegating.
     */
    override fun invoke(composer: Composer, force: Int) {
        GetFreeRidesButton(b1.b_2.z(changedFlags or 1), composer, label, onClick)
    }
}
