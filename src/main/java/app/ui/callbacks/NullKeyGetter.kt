/*
 * Returns null for any item; ItemListBuilder uses it as content type.
 */
package app.ui.callbacks

import country.Country as Item

object NullKeyGetter : (Item) -> Any? {
    override fun invoke(it: Item): Any? = null
}
