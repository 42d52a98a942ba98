/*
 * Composes a modal sheet surface as a function object that takes an index, a Composer and change
 * flags. When nested scrolling is enabled, it attaches a scroll connection built from the drawer
 * state's anchoredState. It then makes the surface full width and padding dp high, and remembers
 * an anchor factory keyed on index and threshold. Everything is passed to ModalSurface.sheet with
 * remapped flags. The remembered values are read inside replaceable groups, so those groups must
 * stay balanced and in the same order on every composition.
 */
package app.ui.components2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import app.units.DpValue

class NestedScrollSurface(
    nestedScrollEnabled: Boolean,
    state: DrawerState,
    padding: Float,
    threshold: Float,
    shape: Shape,
    elevation: Float,
    color: Color,
    contentColor: Color,
    content: @Composable (ColumnScope.() -> Unit),
    elevation1: Int
) : (Int, Composer, Int) -> Unit {
    val nestedScrollEnabled: Boolean
    val state: DrawerState
    val padding: Float
    val threshold: Float
    val shape: Shape
    val elevation: Float
    val color: Color
    val contentColor: Color
    val content: @Composable (ColumnScope.() -> Unit)
    /**
     * Holds the constructor's elevation1, which is used only to build the change flags below and
     * never as an elevation.
     */
    val elevation2: Int

    init {
        this.nestedScrollEnabled = nestedScrollEnabled
        this.state = state
        this.padding = padding
        this.threshold = threshold
        this.shape = shape
        this.elevation = elevation
        this.color = color
        this.contentColor = contentColor
        this.content = content
        this.elevation2 = elevation1
    }

    override fun invoke(index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Only when the caller has not already reported whether index changed does this ask the
        // composer and record the answer.
        if (changed and 14 == 0) dirty = dirty or (if (composer.changed(index)) 4 else 2)
        // When the flags report nothing changed and the composer may skip, the whole body is
        // skipped and the previous output is kept.
        if (dirty and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceableGroup(-2043730984)
        val empty = Composer.Empty
        var modifier: Modifier = Modifier
        if (nestedScrollEnabled) {
            val anchoredState = state.anchoredState
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(anchoredState)
            var connection = composer.rememberedValue()
            // The connection is rebuilt only when anchoredState changed or nothing was remembered
            // yet, so recompositions keep the same connection.
            if (stateChanged || connection === empty) {
                connection = ConsumeSwipeNestedScroll(state.anchoredState)
                composer.updateRememberedValue(connection)
            }
            composer.endReplaceableGroup()
            val nestedScrollConnection = connection as NestedScrollConnection
            modifier = modifier.nestedScroll(nestedScrollConnection, null)
        }
        composer.endReplaceableGroup()
        // The height comes straight from padding; for example, padding 56f gives a 56.dp tall
        // surface.
        modifier = modifier.fillMaxWidth().height(padding.dp)
        composer.startReplaceableGroup(511388516)
        // A change to either index or threshold builds a new FloatMapLambda, with threshold as its
        // scale and index as its count.
        val keysChanged = composer.changed(index as Any?) or composer.changed(threshold as Any?)
        var anchorsFactory = composer.rememberedValue()
        if (keysChanged || anchorsFactory === empty) {
            anchorsFactory = FloatMapLambda(threshold, index)
            composer.updateRememberedValue(anchorsFactory)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val anchors = anchorsFactory as (DpValue) -> MapWrapper
        // Forwards the caller's change flags into the parameter slots of the sheet call
        val shifted = elevation2 shr 3
        // Bits 1–3 of elevation2 move up 24 places, bits 4–9 move down 3, bits 10–21 are kept and
        // the rest are dropped; for example, elevation2 = 0x10 gives flags 2.
        val flags = (shifted and 0x70) or (shifted and 0xe) or (elevation2 and 0x1c00) or
            (elevation2 and 0xe000) or (elevation2 and 0x70000) or (elevation2 and 0x380000) or
            ((elevation2 shl 24) and 0xe000000)
        // The modifier and anchor factory built above are handed on here together with the stored
        // fields.
        ModalSurface.sheet(
            state,
            nestedScrollEnabled,
            anchors,
            shape,
            elevation,
            color,
            contentColor,
            modifier,
            content,
            composer,
            flags,
            0
        )
    }
}
