package app.ui.taxidriverinfo

import k6.m0_2

/**
 * Stateless singleton that only sets b to true on the given builder.
 */
object SetFlagLambda : Function1<m0_2, Unit> {
    override fun invoke(builder: m0_2) {
        builder.b = true
    }
}
