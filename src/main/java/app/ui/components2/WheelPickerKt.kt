/*
 * Draws a row of count equal dots with one indicator dot on top that slides between them as
 * scrolling moves. drawWheelPicker adapts a PagerState into a WheelPickerOffsetSource and passes
 * all styling to drawWheelPickerContent, which does the layout. The mapper turns a page index into
 * a dot position.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState as WheelPickerState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme2.ThemeAlphas
import app.theme2.WheelPickerShapes
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import kotlin.math.abs
import kotlin.math.sign

@Composable
fun drawWheelPicker(
    state: WheelPickerState,
    count: Int,
    modifier: Modifier = Modifier,
    mapper: (Int) -> Int = WheelPickerIdentityMapper,
    selectionColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    itemColor: Color = selectionColor.copy(alpha = ThemeAlphas.item),
    itemWidth: Float = 8f,
    itemHeight: Float = itemWidth,
    spacing: Float = itemWidth,
    shape: Shape = WheelPickerShapes.item
) {
    // Keyed on state, so a new pager yields a new adapter, and its methods read the pager on every
    // call rather than capturing values.
    val source = remember(state) {
        object : WheelPickerOffsetSource {
            override fun selectedIndex(): Int = state.currentPage
            override fun fraction(): Float = state.currentPageOffsetFraction
        }
    }
    drawWheelPickerContent(source, count, modifier, mapper, selectionColor, itemColor, itemWidth, itemHeight, spacing, shape)
}

@Composable
fun drawWheelPickerContent(
    offsets: WheelPickerOffsetSource,
    count: Int,
    modifier: Modifier = Modifier,
    mapper: (Int) -> Int = WheelPickerDefaultMapper,
    selectionColor: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    itemColor: Color = selectionColor.copy(alpha = ThemeAlphas.item),
    itemWidth: Float = 8f,
    itemHeight: Float = itemWidth,
    spacing: Float = itemWidth,
    shape: Shape = WheelPickerShapes.item
) {
    val density = LocalDensity.current
    // height holds the spacing in pixels, not the item height, and width plus height is the stride
    // from one dot's start to the next. For example, 8dp each at density 2 gives 16 + 16 = 32px.
    val width = with(density) { itemWidth.dp.roundToPx() }
    val height = with(density) { spacing.dp.roundToPx() }

    Box(modifier, contentAlignment = Alignment.CenterStart) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val item = Modifier.size(itemWidth.dp, itemHeight.dp).background(itemColor, shape)
            repeat(count) { Box(item) }
        }
        // The offset lambda runs during placement, so scroll changes move the indicator without
        // recomposition.
        Box(
            Modifier
                .offset {
                    // Interpolates between the mapped current index and the mapped neighbour in the scroll direction.
                    val mapped = mapper(offsets.selectedIndex())
                    val fraction = offsets.fraction()
                    // sign(fraction) picks the neighbour in the scroll direction and is 0 at rest,
                    // which makes step 0.
                    val step = (mapper(offsets.selectedIndex() + sign(fraction).toInt()) - mapped).toFloat()
                    // With the identity mapper, page 2 and fraction -0.25 give step -1 and
                    // position 1.75, so a 32px stride puts the indicator 56px from the left. When
                    // count is 0, the upper bound becomes 0.
                    val position = (abs(fraction) * step + mapped)
                        .coerceIn(0f, (count - 1).coerceAtLeast(0).toFloat())
                    IntOffset(((height + width) * position).toInt(), 0)
                }
                .size(itemWidth.dp, itemHeight.dp)
                .then(if (count > 0) Modifier.background(selectionColor, shape) else Modifier)
        )
    }
}
