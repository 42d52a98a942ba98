package selection.ui

import androidx.compose.runtime.Composable
import k6.i_2

object SelectionPreviews {
    /**
     * Preview entry that renders SelectionContent with its default view model; the argument is
     * ignored.
     */
    val SelectionPreview: @Composable (i_2) -> Unit = {
        SelectionContent()
    }
}
