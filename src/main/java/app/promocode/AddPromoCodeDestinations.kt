package app.promocode

import app.navigation.NavigationAction

/** The promo code screen's destination, as addPromoCodeScreen() registers it. */
object AddPromoCodeDestinations {
    @JvmField
    val addPromoCodeRoute = NavigationAction.NavigateToAction("addPromoCodeRoute")
}
