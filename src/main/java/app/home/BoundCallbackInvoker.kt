/*
 * A zero-argument function that calls the stored callback with the stored ModelFilter item.
 */
package app.home

import tormevan.core.ui.permissions.ModelFilter

internal class BoundCallbackInvoker(private val callback: (ModelFilter) -> Unit, private val item: ModelFilter) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
