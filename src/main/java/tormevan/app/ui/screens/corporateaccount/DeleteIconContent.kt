/*
 * Draws a delete action icon with the given tint, forwarding clicks to the supplied callback.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import components.ActionIcon

import qickscooters.app.R

@Composable
fun DeleteIconContent(onDeleteClick: () -> Unit, iconColor: Color) {
    ActionIcon(
        onClick = onDeleteClick,
        painterResId = R.drawable.delete,
        tint = iconColor
    )
}
