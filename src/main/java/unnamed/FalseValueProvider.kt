package unnamed

import app.barcode.ComposeHelpers

/**
 * Factory for a fresh mutable state holding false on each invoke.
 */
object FalseValueProvider : () -> Any? {
    override fun invoke(): Any? {
        return ComposeHelpers.mutableStateOf(false)
    }
}
