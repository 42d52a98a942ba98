package app.ui.callbacks

import androidx.compose.runtime.Composable
import iy.Item

/**
 * Forwards straight to CountryItem for a single row.
 */
@Composable
fun ItemRowWrapper(item: Item, onItemClick: (String) -> Unit) {
    CountryItem(item, onItemClick)
}
