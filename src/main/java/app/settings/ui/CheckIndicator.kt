package app.settings.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The check mark shown at the end of a checked row (SectionHeader). */
@Composable
fun CheckIndicator(modifier: Modifier, color: Color) {
    Icon(Icons.Filled.Check, contentDescription = null, modifier = modifier, tint = color)
}
