/*
 * Returns, on each call, the scaffold drawer state's current value, typed as Any.
 */
package app.ui.components2

import androidx.compose.material.ScaffoldState as DrawerUiState

internal class OwnerProviderLambda(
    private val owner: DrawerUiState
) : () -> Any {
    override fun invoke(): Any = owner.drawerState.currentValue
}
