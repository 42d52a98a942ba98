/*
 * Composable that renders a single item by delegating to CountryItem.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import country.Country as Item

@Composable
fun ItemRowWrapper(item: Item, onItemClick: (String) -> Unit) {
    CountryItem(item, onItemClick)
}
