/*
 * Maps a list position to whatever the item builder returns for that item; with ItemIdSelector
 * this is the item's id.
 */
package app.taxi.ui

class ItemContentFactory(
    private val itemBuilder: ItemIdSelector,
    private val items: List<PlaceListItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return itemBuilder(
            index,
            item
        )
    }
}
