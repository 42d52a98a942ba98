package tormevan.app.ui.screens.wallet

import intstate.IntStateHelpers

/**
 * Initial int state of zero for a remembered value.
 */
object ZeroSupplier : () -> Any {
    override fun invoke(): Any = IntStateHelpers.intStateOf(0)
}
