/*
 * Contract for list entries, each exposing a single text string.
 */
package app.ui.components2

interface ListItem {
    val text: String
}
