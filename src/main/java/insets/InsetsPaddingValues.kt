/*
 * Exposes resolved insets as Compose PaddingValues: each side asks the insets for its pixel amount
 * under the stored density and converts it to dp, with left and right using the caller's layout
 * direction. For example, 42 px at density 2.625 gives 16 dp.
 */
package insets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

data class InsetsPaddingValues(
    private val insets: ResolvedInsets,
    private val density: Density
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = with(density) { insets.left(this, layoutDirection).toDp() }
    override fun calculateTopPadding(): Dp = with(density) { insets.top(this).toDp() }
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = with(density) { insets.right(this, layoutDirection).toDp() }
    override fun calculateBottomPadding(): Dp = with(density) { insets.bottom(this).toDp() }
}
