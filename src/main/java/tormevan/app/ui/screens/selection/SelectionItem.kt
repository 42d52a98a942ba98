package tormevan.app.ui.screens.selection

import wi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionItem(
    val id: String,
    val text: String,
)
