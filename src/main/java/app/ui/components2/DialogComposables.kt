/*
 * Defines shared composable lambdas once at top level, so every caller reuses the same instance
 * instead of building a new lambda on each composition. Two of them draw nothing, one draws a
 * faint full-width divider, and two draw the same cancel icon.
 */
package app.ui.components2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme2.BrandColors
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import qickscooters.app.R

val emptyContent = composableLambdaInstance(1375366290, false) @Composable {}
/**
 * Takes a ColumnScope receiver argument and ignores it, so it fits slots typed as column content.
 */
val emptyItemContent = composableLambdaInstance(529937229, false) @Composable { _: ColumnScope -> }
/**
 * The divider uses Palette08 at 20% alpha, so it shows only faintly against the background.
 */
val alphaSpacerContent = composableLambdaInstance(2042969971, false) @Composable {
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = BrandColors.Palette08.copy(alpha = 0.2f),
    )
}
/**
 * The null contentDescription leaves the icon unlabelled for accessibility services.
 */
val cancelIconContent = composableLambdaInstance(333715939, false) @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_cancel),
        contentDescription = null,
        tint = BrandColors.Palette21,
    )
}
/**
 * Draws exactly what cancelIconContent draws; only the lambda key differs.
 */
val cancelIconContentAlt = composableLambdaInstance(-1699113684, false) @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_cancel),
        contentDescription = null,
        tint = BrandColors.Palette21,
    )
}
