package tormevan.app.ui.screens.home.sharing

import app.barcode.kb_2

/**
 * Each call produces a fresh wrapped false, so callers never share an instance.
 */
internal object FalseSupplier : () -> Any? {
    override fun invoke(): Any = kb_2.s(false)
}
