/*
 * Binds a fixed index to an int callback, producing a no-argument handler.
 */
package app.taxi.ui

class IndexedClickAction(
    private val index: Int,
    private val onClick: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() = onClick(index)

}
