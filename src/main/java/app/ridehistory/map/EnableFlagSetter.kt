package app.ridehistory.map

import k6.m0_2

object EnableFlagSetter : (Any?) -> Unit {
    /**
     * The argument is cast, so anything that is not m0_2 throws ClassCastException.
     */
    override fun invoke(builder: Any?) {
        (builder as m0_2).b = true
    }
}
