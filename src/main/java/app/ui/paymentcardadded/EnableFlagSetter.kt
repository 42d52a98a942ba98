package app.ui.paymentcardadded

import k6.m0_2

/**
 * Sets the flag on the given object to true; nothing else is touched.
 */
object EnableFlagSetter : (m0_2) -> Unit {
    override fun invoke(it: m0_2) {
        it.b = true
    }
}
