/*
 * Fills a LazyListScope with one CountryItem row per item, keyed by isoCode with a null content
 * type.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import country.Country as Item

class ItemListBuilder(
    private val items: List<Item>,
    private val onItemClick: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.size,
            key = { i -> ItemTextGetter(items[i]) },
            contentType = { i -> NullKeyGetter(items[i]) }
        ) {

                i -> CountryItem(items[i], onItemClick)
        }
    }
}
