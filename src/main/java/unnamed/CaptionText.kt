package unnamed

import androidx.compose.runtime.Composable

/**
 * Renders a fixed text as a section title.
 */
class CaptionText(
    private val text: String,
    private val changedFlags: Int
) {
    @Composable operator fun invoke() {
        // The changed flags are the Compose compiler's own now; changedFlags is kept unread.
        SectionTitle(text)
    }
}
