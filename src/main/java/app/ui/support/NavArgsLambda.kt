package app.ui.support

import j1.l1_2
import j1.t_2
import kotlin.jvm.internal.Lambda
import transitions.exitTransition

object NavArgsLambda : Lambda<l1_2>(1), Function1<t_2, l1_2> {
    override fun invoke(scope: t_2): l1_2 {
        // Always returns the exit transition built with argument 2, whatever the destination.
        return exitTransition(scope, 2)
    }
}
