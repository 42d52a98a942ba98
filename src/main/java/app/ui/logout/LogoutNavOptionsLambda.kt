package app.ui.logout

import k6.m0_2

object LogoutNavOptionsLambda : (m0_2) -> Unit {

    /**
     * Sets the builder's flag b.
     */
    override fun invoke(it: m0_2) {
        // Same effect as PopUpToSaveStateLambda: only flag b is set.
        it.b = true
    }
}
