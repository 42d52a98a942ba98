/*
 * Composable that passes title, text and both callbacks straight through to SearchField.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable

@Composable
fun SelectableItemWrapper(
    title: String,
    text: String,
    onSelect: (String) -> Unit,
    onConfirm: () -> Unit
) {
    SearchField(title, text, onSelect, onConfirm)
}
