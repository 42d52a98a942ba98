package tormevan.app.ui.screens.home.sharing

import app.barcode.kb_2

/**
 * Wraps null rather than returning it, so callers always receive a non-null holder.
 */
internal object NullSupplier : () -> Any? {
    override fun invoke(): Any = kb_2.s(null)
}
