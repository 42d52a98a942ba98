package unnamed

import androidx.compose.runtime.Composer

/**
 * Renders a fixed text as a section title.
 */
class CaptionText(
    private val text: String,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Low bit 1 forces recomposition of the callee.
        SubscriptionScreenKt.SectionTitle(b1.b_2.z(changedFlags or 1), composer, text)
    }
}
