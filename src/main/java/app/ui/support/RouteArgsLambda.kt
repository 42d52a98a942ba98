package app.ui.support

import j1.l1_2
import j1.t_2
import kotlin.jvm.internal.Lambda
import routes.matchesRoute
import transitions.exitTransition

object RouteArgsLambda : Lambda<l1_2?>(1), Function1<t_2, l1_2?> {
    override fun invoke(scope: t_2): l1_2? {
        // Reads the other entry of the scope, unlike the resolver above, which reads f().
        val destination = (scope.d() as k6.i_2).b
        return if (matchesRoute(destination, "tutorialRoute/{argumentPlaceholder}")) {
            // Tutorial gets the fixed l1_2.a exit, web view gets exitTransition 5, and other
            // routes get null.
            l1_2.a
        } else if (matchesRoute(destination, "webViewRoute/{argumentPlaceholder}")) {
            exitTransition(scope, 5)
        } else {
            null
        }
    }
}
