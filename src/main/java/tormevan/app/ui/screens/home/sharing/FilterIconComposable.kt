/*
 * Draws the filter icon with no content description, tinted with the theme's active colour when
 * filtered is true and with its icon colour otherwise.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors
import androidx.compose.ui.res.painterResource
import qickscooters.app.R

@Composable
fun FilterIconComposable(filtered: Boolean) {
    val color = if(filtered) LocalAppColors.current.active else LocalAppColors.current.icon
    Icon(
        painter = painterResource(R.drawable.ic_filter),
        contentDescription = null,
        tint = color
    )
}
