/*
 * Each call returns a new Compose mutable state that starts as false.
 */
package app.home

import androidx.compose.runtime.mutableStateOf

class DefaultFalseSupplier : () -> Any {
    override fun invoke(): Any = mutableStateOf(false)
}
