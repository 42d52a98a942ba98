package tormevan.app.ui.screens.wallet

import app.barcode.ComposeHelpers

/**
 * Initial boolean state of false for a remembered value.
 */
object FalseFlowProvider : () -> Any {
    override fun invoke(): Any = ComposeHelpers.stateOf(false)
}
