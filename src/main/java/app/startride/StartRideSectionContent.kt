package app.startride

import androidx.compose.runtime.Composable
import p1.r_2
import tormevan.app.ui.screens.startride.IconLabelRow

/**
 * Draws one icon-and-label row from header and title.
 */
class StartRideSectionContent(
    private val header: r_2, val title: String, val changed: Int,
) {

    @Composable
    operator fun invoke() {

        IconLabelRow(header, title)
    }
}
