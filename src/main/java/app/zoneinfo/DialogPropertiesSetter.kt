package app.zoneinfo

import k6.m0_2

object DialogPropertiesSetter : (m0_2) -> Unit {
    /**
     * Sets only b to true and leaves the rest of the state unchanged.
     */
    override fun invoke(state: m0_2) {
        state.b = true
    }
}
