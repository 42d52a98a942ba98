package tormevan.app.ui.screens.home.sharing

import ic.e0_2

/**
 * Wraps zero in a new holder on every call.
 */
internal object ZeroSupplier : () -> Any? {
    override fun invoke(): Any = e0_2.H(0)
}
