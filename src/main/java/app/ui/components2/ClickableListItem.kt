package app.ui.components2

/**
 * UI-layer immutable projection for clickable list items.
 *
 * @param id Identity of the item.
 * @param text Item label.
 * @param onClick Click callback.
 */
data class ClickableListItem(
    val id: String,
    override val text: String,
    val onClick: () -> Unit,
) : ListItem
