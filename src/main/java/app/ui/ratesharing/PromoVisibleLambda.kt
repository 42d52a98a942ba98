package app.ui.ratesharing

import k6.m0_2

/**
 * Sets the flag b on the given m0_2 to true.
 */
internal object PromoVisibleLambda : (m0_2) -> Unit {
    override fun invoke(p0: m0_2) {
        p0.b = true
    }
}
