/*
 * Text-change callback that forwards each new text field value, together with the captured index,
 * to onChange.
 */
package app.taxi.ui

import androidx.compose.ui.text.input.TextFieldValue as i0_2

class IndexedTextChangeCallback(
    private val onChange: (Int, i0_2) -> Unit,
    private val index: Int,
) : Function1<i0_2, Unit> {
    override operator fun invoke(it: i0_2) = onChange(index, it)
}
