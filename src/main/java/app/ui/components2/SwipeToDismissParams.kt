/*
 * Holds a DismissState and a RowScope background composable; the data class supplies equals,
 * hashCode and copy, while toString is overridden to print the SwipeToDismiss label.
 */
package app.ui.components2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterialApi::class)
data class SwipeToDismissParams constructor(
    val dismissState: DismissState,
    val background: @Composable RowScope.() -> Unit
) {
    override fun toString(): String =
        "SwipeToDismiss(dismissState=$dismissState, background=$background)"
}
