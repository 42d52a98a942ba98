/*
 * Title and list of selectable items, read from JSON by Moshi.
 */
package tormevan.app.ui.screens.selection

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionArgs(
    val title: String,
    val items: List<SelectionItem>,
)
