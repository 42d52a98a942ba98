/*
 * One selectable entry: an id paired with its display text.
 */
package tormevan.app.ui.screens.selection

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionItem(
    val id: String,
    val text: String,
)
