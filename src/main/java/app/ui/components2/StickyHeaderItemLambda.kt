/*
 * Renders item p2 in a centered Box whose modifier arguments depend on pushOffset, the distance of
 * item p2 + 1 from its snap position. That distance is read directly when item p2 + 1 is among
 * layoutState.i().g(); otherwise it is extrapolated from the item held in stickyState.d using an
 * average per-item extent. Its absolute value divided by itemWidth gives fraction, which drives
 * the modifier arguments and PeekOffsetLambda. Layout info is read through a remembered
 * derivedStateOf over StateReaderLambda.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jc.wg_2
import ke.c1_2
import q1.b0_2
import q1.k0_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class StickyHeaderItemLambda(
    private val stickyState: tp.c_2,
    private val height: Int,
    private val density: p1.n_2,
    private val listState: k0_2,
    private val reverse: Boolean,
    private val content: @Composable LazyItemScope.(index: Int) -> Unit,
    private val bottomOffset: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        val nextListItemIndex = p2 + 1
        val layoutState = stickyState.a
        val snapOffsetForItem = stickyState.b
        val toItemInfo = tp.b_2.a

        // Each entry is mapped through tp.b_2.a and cast to tp.g_2; the result is null when no
        // entry has a() equal to p2 + 1.
        val nextSnapperLayoutItemInfo = layoutState.i().g().asSequence()
            .map { toItemInfo.invoke(it) as tp.g_2 }
            .firstOrNull { it.a() == nextListItemIndex }

        // Distance of the next item from its snap position, estimated from the current item when it is not visible
        val pushOffset = if (nextSnapperLayoutItemInfo != null) {
            nextSnapperLayoutItemInfo.b() - snapOffsetForItem.invoke(stickyState, nextSnapperLayoutItemInfo)
        } else {
            val topListItem = stickyState.d.value as tp.g_2?
            if (topListItem == null) {
                0
            } else {
                // Counts the positions from the reference item to p2 + 1; for example, a reference
                // a() of 3 with p2 5 gives 3.
                val topItemIndex = (nextListItemIndex - topListItem.a()).toFloat()
                val visibleItems = layoutState.i().g()
                // Average item extent including spacing, or -1 when it cannot be measured
                val distancePerItem = if (visibleItems.isEmpty()) {
                    -1f
                } else {
                    val firstItem = visibleItems.minByOrNull { it.a() }
                    val lastItem = visibleItems.maxByOrNull { it.a() + it.size }
                    if (firstItem == null || lastItem == null) {
                        -1f
                    } else {
                        val start = min(firstItem.a(), lastItem.a())
                        val end = max(firstItem.a() + firstItem.size, lastItem.a() + lastItem.size)
                        // Example: entries at 0 with size 100 and at 110 with size 100 give start
                        // 0, end 210 and spacing 10, so distancePerItem is (210 + 10) / 2 = 110.
                        val total = end - start
                        if (total == 0) {
                            -1f
                        } else {
                            val spacingItems = layoutState.i().g()
                            // Spacing comes only from the gap between the first two entries and is
                            // treated as the same for every item.
                            val itemSpacing = if (spacingItems.size >= 2) {
                                val first = spacingItems[0]
                                spacingItems[1].a() - (first.a() + first.size)
                            } else {
                                0
                            }
                            (total + itemSpacing).toFloat() / visibleItems.size
                        }
                    }
                }
                topListItem.b() + w3.q_2.i(topItemIndex * distancePerItem) -
                    snapOffsetForItem.invoke(stickyState, topListItem)
            }
        }

        val offsetAbs = abs(pushOffset)
        val layoutInfoState = remember { derivedStateOf(StateReaderLambda(listState)) }
        val layoutInfo = layoutInfoState.value as b0_2
        val viewportWidth = f4.j_2.b(layoutInfo.a()).toFloat()
        val itemCount = height.toFloat()
        val itemWidth = viewportWidth / itemCount
        val fraction = offsetAbs / itemWidth
        // Example: viewportWidth 1000 and height 4 give itemWidth 250; a pushOffset of -100 gives
        // fraction 0.4, so the arguments become 1.2 - 0.4 = 0.8 and max(1.0, 1.1) = 1.1. Outside
        // the peek range they are 0.2 and 1.0.
        val isPeeking = offsetAbs >= 0 && offsetAbs <= itemWidth.toInt()
        // PeekOffsetLambda receives offsetAbs as its index and itemWidth as its lastIndex, so it
        // translates the item in exactly the range where isPeeking is true.
        val modifier = androidx.compose.ui.graphics.a_2.a(
            wg_2.j(
                c1_2.u(
                    androidx.compose.foundation.layout.i_2.h(Modifier, density.d() / itemCount),
                    if (isPeeking) 1.2f - fraction else 0.2f
                ),
                if (isPeeking) max(1.0f, 1.2f - 0.25f * fraction) else 1.0f
            ),
            PeekOffsetLambda(offsetAbs, itemWidth, layoutInfo, fraction, reverse)
        )
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            content(p1, p2)
        }
    }
}
