/*
 * Reports a selection by calling the callback with true, then stores the index in the shared
 * Compose int state.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.compose.runtime.MutableIntState

private class ZoneSelectionCoroutine(
    private val onSelected: (Boolean) -> Unit,
    private val selectedIndex: MutableIntState,
    private val index: Int,
) {
    fun execute() {
        onSelected(true)
        selectedIndex.intValue = index
    }
}
