/*
 * Each invocation creates a new Compose mutable state initialised to false.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

object FalseValueProvider : () -> Any? {
    override fun invoke(): Any? {
        return mutableStateOf(false)
    }
}
