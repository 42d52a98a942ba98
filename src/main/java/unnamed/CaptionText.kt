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
        // Low bit 1 forces recomposition of the callee.
        SectionTitle(text)
    }
}
