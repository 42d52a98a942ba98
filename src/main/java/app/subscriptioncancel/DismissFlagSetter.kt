package app.subscriptioncancel

import k6.m0_2

/**
 * Used as a callback that marks the given dialog state by setting its b flag.
 */
object DismissFlagSetter : Function1<m0_2, Unit> {
    override fun invoke(dialogState: m0_2) {
        dialogState.b = true
    }
}
