/*
 * Composable wrapper that renders IconLabelRow with the title inside the supplied column scope.
 */
package app.startride

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import tormevan.app.ui.screens.startride.IconLabelRow

class StartRideSectionContent(
    private val header: ColumnScope, val title: String, val changed: Int,
) {

    @Composable
    operator fun invoke() {

        header.IconLabelRow(title)
    }
}
