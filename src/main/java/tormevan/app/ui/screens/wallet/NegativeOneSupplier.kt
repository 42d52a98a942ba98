package tormevan.app.ui.screens.wallet

import intstate.IntStateHelpers

/**
 * Initial int state of minus one for a remembered value.
 */
object NegativeOneSupplier : () -> Any {
    override fun invoke(): Any = IntStateHelpers.intStateOf(-1)
}
