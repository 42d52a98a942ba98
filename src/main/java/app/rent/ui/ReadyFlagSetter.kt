package app.rent.ui

import k6.m0_2

/**
 * Sets flag b on the given state to true; it is never cleared here.
 */
object ReadyFlagSetter : (m0_2) -> Unit {
    override fun invoke(state: m0_2) {
        state.b = true
    }
}
