package app.ui.taxidriverinfo

import app.navigation.slideOut
import j1.t_2

/**
 * Passes the fixed argument 3 to slideOut; the result may be null.
 */
object ArgThreeLambda : Function1<t_2, Any?> {
    override fun invoke(scope: t_2): Any? {
        return slideOut(scope, 3)
    }
}
