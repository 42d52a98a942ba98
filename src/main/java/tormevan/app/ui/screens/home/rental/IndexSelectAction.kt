/*
 * Wraps an Int callback as a no-argument action that passes the given addon's id.
 */
package tormevan.app.ui.screens.home.rental

private class IndexSelectAction(
    private val onSelect: (Int) -> Unit,
    private val selection: RentalSheetState.Addon,
): () -> Unit {

    override fun invoke() {
        onSelect(selection.id)
    }
}
