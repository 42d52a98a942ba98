/*
 * Pads its child by insets and passes inset information down the modifier chain. When modifier
 * locals update, it reads the parent's insets and stores two combinations in snapshot state: one
 * pads the child during measurement, the other is offered to descendants under the same modifier
 * local key. Measurement shrinks the constraints by the padding, measures the child, adds the
 * padding back and places the child at the left and top padding.
 */
package insets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

class InsetsPaddingModifier(
    private val insets: InsetsValues
) : LayoutModifier,
    ModifierLocalProvider<InsetsValues>,
    ModifierLocalConsumer {
    // The value provided to children through `InsetsModifierLocal.insetsLocal`
    private val valueState: MutableState<InsetsValues> = mutableStateOf(insets)

    // The insets read while measuring
    private val sizeState: MutableState<InsetsValues> = mutableStateOf(insets)

    override val key: ProvidableModifierLocal<InsetsValues> get() = InsetsModifierLocal.insetsLocal

    override val value: InsetsValues get() = valueState.value

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state here makes a value written in onModifierLocalsUpdated trigger a new
        // measurement.
        val insetsValues = sizeState.value
        val leftPadding = insetsValues.left(this, layoutDirection)
        val topPadding = insetsValues.top(this)
        val rightPadding = insetsValues.right(this, layoutDirection)
        val bottomPadding = insetsValues.bottom(this)

        val horizontal = leftPadding + rightPadding
        val vertical = topPadding + bottomPadding

        // Negative offsets shrink both bounds, e.g. a max width of 400 with 16 px left and 8 px
        // right padding leaves 376 for the child.
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))

        // Adding the padding back and clamping to the incoming constraints keeps this layout's
        // size within them whatever size the child reports.
        val width = constraints.constrainWidth(placeable.width + horizontal)
        val height = constraints.constrainHeight(placeable.height + vertical)
        return layout(width, height) {
            placeable.place(leftPadding, topPadding)
        }
    }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        with(scope) {
            with(InsetsModifierLocal.insetsLocal.current) {
                // Both states combine this modifier's insets with the ones from the parent
                sizeState.value = CombinedInsets(insets, this)

                valueState.value = ResolvedInsets(this, insets)
            }
        }
    }

    /**
     * Equality depends only on insets, matching hashCode, so a modifier rebuilt with equal insets
     * counts as the same one.
     */
    override fun equals(other: Any?): Boolean =
        (this === other) || (other is InsetsPaddingModifier && other.insets == insets)

    override fun hashCode(): Int = insets.hashCode()
}
