/*
 * Picks an enter transition by matching the destination read through scope.f() against two route
 * patterns. The tutorial pattern returns scope.b(), the web view pattern calls enterTransition
 * with 4, and anything else gives null.
 */
package app.ui.support

import j1.n1_2
import j1.t_2
import kotlin.jvm.internal.Lambda
import routes.matchesRoute
import transitions.enterTransition

object RouteResolverLambda : Lambda<n1_2?>(1), Function1<t_2, n1_2?> {
    override fun invoke(scope: t_2): n1_2? {
        val destination = (scope.f() as k6.i_2).b
        return if (matchesRoute(destination, "tutorialRoute/{argumentPlaceholder}")) {
            scope.b()
        } else if (matchesRoute(destination, "webViewRoute/{argumentPlaceholder}")) {
            enterTransition(scope, 4)
        } else {
            null
        }
    }
}
