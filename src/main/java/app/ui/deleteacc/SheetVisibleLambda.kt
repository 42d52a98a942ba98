package app.ui.deleteacc

import k6.m0_2

/**
 * Sets the flag b on the given m0_2 to true.
 */
internal object SheetVisibleLambda : (m0_2) -> Unit {
    override fun invoke(p0: m0_2) {
        p0.b = true
    }
}
