/*
 * Calls the selection callback with the index captured at construction.
 */
package app.taxi.ui

class IndexedSelectAction(
    private val index: Int,
    private val onSelect: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onSelect(index)
    }
}
