/*
 * Holds one composable lambda that draws nothing, shared by every slot that uses it.
 */
package app.ride

import androidx.compose.runtime.Composable

/** Empty composable slot. */
object PlaceholderComposables {
    val emptyComposable: @Composable () -> Unit = {}
}
