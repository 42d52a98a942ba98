/*
 * Builds a measure scope from the stored state and each incoming scope, then passes it and the
 * constraints to the policy.
 */
package lazy.layout

import lazy.layout.d0_2
import lazy.layout.e0_2
import lazy.layout.u_2

class MeasureLambda(
    private val state: u_2,
    private val measurePolicy: (d0_2, f4.a_2) -> j3.e0_2
) : (j3.c1_2, f4.a_2) -> j3.e0_2 {
    override fun invoke(scope: j3.c1_2, constraints: f4.a_2): j3.e0_2 {
        val measureScope = e0_2(state, scope)
        return measurePolicy(measureScope, constraints)
    }
}
