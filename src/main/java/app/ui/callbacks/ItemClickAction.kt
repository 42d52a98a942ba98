/*
 * Click handler that reports the bound item's isoCode to the supplied callback.
 */
package app.ui.callbacks

import country.Country as Item

class ItemClickAction(
    private val onItemClick: (String) -> Unit,
    private val item: Item
) : () -> Unit {
    override fun invoke() {
        onItemClick(item.isoCode)
    }
}
