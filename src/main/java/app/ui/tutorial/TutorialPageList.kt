/*
 * Draws one tab per entry in pageTitles and marks the tab at selectedIndex as selected. Each tab
 * gets a TutorialPageSelectAction bound to its own position, stored in the composer and reused
 * across passes, plus a TutorialLabelText label built from its title and selection state.
 */
package app.ui.tutorial

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class TutorialPageList(
    val selectedIndex: Int,
    changed: Int,
    val pageTitles: List<String>,
    val onSelect: (Int) -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int): Unit {
        val composer2: Composer = composer
        // Renders the tabs unless the composer can skip this group
        if (changedFlags and 11 != 2 || !composer2.s()) {
            var index = 0
            for (title in this.pageTitles) {
                val nextIndex = index + 1
                val selected: Boolean = if (this.selectedIndex == index) true else false
                val integer: Int = index
                composer2.e(511388516)
                val onSelect = this.onSelect
                val invalid: Boolean = composer2.J(onSelect) or composer2.J(integer)
                var remembered: Any? = composer2.f()
                // A new action is built and stored when either J check is true or the stored value
                // equals Composer.a_2.a; otherwise the action kept from the earlier pass is
                // reused.
                if (invalid || remembered == Composer.a_2.a) {
                    // This captures index, not nextIndex, so the third title sends 2 to onSelect.
                    remembered = TutorialPageSelectAction(index, onSelect)
                    composer2.D(remembered)
                }
                composer2.H()
                a2.p7_2.a(
                    selected,
                    remembered as () -> Unit,
                    null, false, n2.b_2.b(composer2, 1535851228, TutorialLabelText(selected, title)), null,
                    null, 0L,
                    0L, composer2, 24576, 492
                )
                index = nextIndex
            }
            return
        }
        composer2.y()
    }
}
