/*
 * Returns the place item's id and ignores the index it is given.
 */
package app.taxi.ui

object ItemIdSelector: Function2<Int, PlaceListItem, String> {
    override fun invoke(index: Int, item: PlaceListItem) = item.id
}
