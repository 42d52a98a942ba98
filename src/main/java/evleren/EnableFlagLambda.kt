package evleren

import k6.m0_2

internal object EnableFlagLambda : (m0_2) -> Unit {
    /**
     * Sets the flag on the given state; it never clears it.
     */
    override fun invoke(state: m0_2) {
        state.b = true
    }
}
