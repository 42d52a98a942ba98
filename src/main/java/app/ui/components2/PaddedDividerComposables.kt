package app.ui.components2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.BrandColors
import androidx.compose.material.Divider

/**
 * Two identical dividers inset 24dp on each side; each keeps its own composable key.
 */
val paddedDividerA = composableLambdaInstance(268025109, false) @Composable {
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = BrandColors.Palette12,
    )
}
val paddedDividerB = composableLambdaInstance(-1018222391, false) @Composable {
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = BrandColors.Palette12,
    )
}
