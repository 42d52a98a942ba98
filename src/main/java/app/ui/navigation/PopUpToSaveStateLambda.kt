package app.ui.navigation

import k6.m0_2

/**
 * Used as a navigation options block; it only sets flag b and changes nothing else on the builder.
 */
object PopUpToSaveStateLambda : (m0_2) -> Unit {

    /**
     * Sets the builder's flag b.
     */
    override fun invoke(it: m0_2) {
        it.b = true
    }
}
