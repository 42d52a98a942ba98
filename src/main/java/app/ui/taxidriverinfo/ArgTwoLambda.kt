package app.ui.taxidriverinfo

import app.navigation.slideIn
import j1.t_2

/**
 * Passes the fixed argument 2 to slideIn for the given scope.
 */
object ArgTwoLambda : Function1<t_2, Any> {
    override fun invoke(scope: t_2): Any {
        return slideIn(scope, 2)
    }
}
