package app.ui.nocamera

import k6.m0_2

/**
 * Stateless object, so one shared instance can be passed wherever an (m0_2) -> Unit is expected.
 */
object EnableFlagLambda : (m0_2) -> Unit {
    override fun invoke(state: m0_2) {
        // Set the Boolean flag to true
        state.b = true
    }
}
