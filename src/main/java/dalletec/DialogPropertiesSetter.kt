package dalletec

import k6.m0_2

/**
 * Sets only b to true on the given state and leaves other fields untouched.
 */
internal object DialogPropertiesSetter : (m0_2) -> Unit {
    override fun invoke(state: m0_2) {
        state.b = true
    }
}
