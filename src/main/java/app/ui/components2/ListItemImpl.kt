/*
 * Plain data implementation of ListItem holding only its text, with value equality.
 */
package app.ui.components2

data class ListItemImpl(override val text: String) : ListItem
