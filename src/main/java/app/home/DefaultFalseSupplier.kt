package app.home

import app.barcode.ComposeHelpers

class DefaultFalseSupplier : () -> Any {
    /**
     * Supplies a wrapped false as the initial value each time it is invoked.
     */
    override fun invoke(): Any = ComposeHelpers.wrap(false)
}
