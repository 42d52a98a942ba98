package app.ui.ratesharing

import core.ui.navigation.NavTransitions
import j1.t_2

/**
 * Delegates to NavTransitions.exitTransition with the fixed argument 3.
 */
internal object ShowSharePromoNavMapper : (t_2) -> Any? {
    override fun invoke(p0: t_2): Any? =
        NavTransitions.exitTransition(p0, 3)
}
