/*
 * Supplies divider content as plain Kotlin lambdas in Palette12, unlike the
 * composableLambdaInstance values used elsewhere in this package.
 */
package app.ui.components2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.BrandColors
import androidx.compose.material.Divider

/**
 * Two identical dividers inset 24dp on each side.
 */
val PaddedDividerA: @Composable () -> Unit = {
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = BrandColors.Palette12,
    )
}
/**
 * This is a separate instance with the same drawing, so editing one divider leaves the other
 * unchanged.
 */
val PaddedDividerB: @Composable () -> Unit = {
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = BrandColors.Palette12,
    )
}
