/*
 * Maps an item to its isoCode, used as the lazy-list key.
 */
package app.ui.callbacks

import country.Country as Item

object ItemTextGetter : (Item) -> String {
    override fun invoke(it: Item): String = it.isoCode
}
