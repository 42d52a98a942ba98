package app.ui.ratesharing

import core.ui.navigation.NavTransitions
import j1.t_2

/**
 * Delegates to NavTransitions.transition with the fixed argument 2.
 */
internal object ShowSharePromoMapper : (t_2) -> Any? {
    override fun invoke(p0: t_2): Any? =
        NavTransitions.transition(p0, 2)
}
