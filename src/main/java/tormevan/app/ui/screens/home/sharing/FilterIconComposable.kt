package tormevan.app.ui.screens.home.sharing

import app.ui.g3_2
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors
import o3.e_2
import qickscooters.app.R

@Composable
private fun FilterIconComposable(filtered: Boolean) {
    // Tint switches to the active colour while a filter is applied.
    val color = if(filtered) LocalAppColors.current.active else LocalAppColors.current.icon
    // No content description, so accessibility services do not announce this icon.
    g3_2.b(
        painter = e_2.a(R.drawable.ic_filter),
        contentDescription = null,
        tint = color
    )
}
