/*
 * Adapts TutorialTabs into a two-argument composable lambda that carries the selected index,
 * titles and selection callback. It ignores the flags the caller passes in and uses its own stored
 * flags instead.
 */
package app.ui.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import tormevan.app.ui.screens.tutorial.TutorialTabs

public class TutorialPageListWrapper(
    val selectedIndex: Int,
    val changed: Int,
    val pageTitles: List<String>,
    val onSelect: (Int) -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changedFlags: Int): Unit {
        // The low bit is always set, so a stored changed value of 6 is passed on as 7.
        val updatedFlags: Int = this.changed or 1
        val titles: List<String> = this.pageTitles
        val onSelect: (Int) -> Unit = this.onSelect
        (@Composable { TutorialTabs(selectedIndex, titles, onSelect) } as (Composer, Int) -> Unit)(composer, updatedFlags)
    }
}
