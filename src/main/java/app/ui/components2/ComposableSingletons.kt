/*
 * Holds shared composable content: a TextField lambda that keeps its own remembered text state,
 * and an empty content lambda wrapped with composableLambdaInstance.
 */
package app.ui.components2

import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

object ComposableSingletons {
    val TextFieldContent: @Composable () -> Unit = {
        var text by remember { mutableStateOf("") }
        TextField(
            value = text,
            onValueChange = { text = it }
        )
    }

    /**
     * This block can use TextFieldContent only because that property is declared above it, and
     * object properties and init blocks run in declaration order.
     */
    init {
        // Created for its side effect only; the instance is not kept
        composableLambdaInstance(899864057, false, TextFieldContent)
    }

    val emptyContent = composableLambdaInstance(-1214507623, false, EmptyContent)

    object EmptyContent : Function2<Composer, Int, Unit> {
        override fun invoke(it: Composer, changed: Int) {
            // When the masked change flags equal 0b0010 and the composer is skipping, it skips to
            // the group end, and in every case this content emits nothing.
            if (changed and 0b1011 == 0b0010 && it.skipping) {
                it.skipToGroupEnd()
            }
        }
    }
}
