package app.ui.ratesharing

import app.navigation.hasRoute
import j1.n1_2
import j1.t_2
import k6.i_2

// Only yields a transition when the target entry is the share promo code route.
internal object SharePromoEntryMapper : (t_2) -> Any? {
    override fun invoke(p0: t_2): Any? =
        if (hasRoute((p0.f() as i_2).b, "sharePromoCodeRoute")) {
            // Evaluated only for its side effect; the result comes from p0.b().
            n1_2.a
            p0.b()
        } else {
            // Null means no transition for routes other than the share promo code route.
            null
        }
}
