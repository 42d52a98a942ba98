/*
 * Composable block that draws IconLabelRow for a stored index and text. It ignores the incoming
 * changed value and passes on the stored flags with bit 1 set.
 */
package app.ui.taxi

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class IndexedTextComposable(
    private val index: Int,
    private val flags: Int,
    private val text: String,
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, changed: Int?) {
        val changedFlags = updateChangedFlags(flags or 1)
        IconLabelRow(index, changedFlags, composer, text)
    }
}
