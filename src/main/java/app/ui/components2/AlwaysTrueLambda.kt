/*
 * Accepts every drawer value change by always returning true.
 */
package app.ui.components2

import androidx.compose.material.DrawerValue as SwipeState

object AlwaysTrueLambda : (SwipeState) -> Boolean {
    override fun invoke(p1: SwipeState): Boolean = true
}
