package app.ui.components2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

data class SwipeToDismissParams constructor(
    val dismissState: a2.m1_2,
    val background: @Composable RowScope.() -> Unit
) {
    /**
     * Overridden to print the state and the background lambda under the name "SwipeToDismiss".
     */
    override fun toString(): String =
        "SwipeToDismiss(dismissState=$dismissState, background=$background)"
}
