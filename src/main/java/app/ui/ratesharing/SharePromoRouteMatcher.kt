package app.ui.ratesharing

import app.navigation.hasRoute
import j1.l1_2
import j1.t_2
import k6.i_2

// Only yields a transition when the initial entry is the share promo code route.
internal object SharePromoRouteMatcher : (t_2) -> Any? {
    override fun invoke(p0: t_2): Any? =
        if (hasRoute((p0.d() as i_2).b, "sharePromoCodeRoute")) l1_2.a else null
}
