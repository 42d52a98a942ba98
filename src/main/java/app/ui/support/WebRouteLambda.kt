package app.ui.support

import j1.n1_2
import j1.t_2
import kotlin.jvm.internal.Lambda
import transitions.enterTransition

object WebRouteLambda : Lambda<n1_2>(1), Function1<t_2, n1_2> {
    override fun invoke(scope: t_2): n1_2 {
        // Always returns the enter transition built with argument 3, for any scope.
        return enterTransition(scope, 3)
    }
}
