/*
 * Converts each DpValue to an index with DpValue.toIndex, then forwards it.
 */
package app.home

import unit.DpValue

class IntegerCallbackAdapter(private val callback: (Int) -> Unit) : (DpValue) -> Unit {
    override fun invoke(value: DpValue) {
        callback(DpValue.toIndex(value.value))
    }
}
