/*
 * Reads the item at the index, which throws if the index is out of range, then returns null.
 */
package app.taxi.ui

class ItemNullProvider(
    private val items: List<PlaceListItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
