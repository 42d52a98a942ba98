/*
 * Composable that forwards the items and click callback unchanged to CountryList.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import country.Country as Item

@Composable
fun ItemListDelegate(items: List<Item>, onItemClick: (String) -> Unit) {
    CountryList(items, onItemClick)
}
