/*
 * Invoked with no arguments, it passes the bound level's id to onLevelSelected.
 */
package unnamed

import tormevan.app.data.loyalty.LoyaltyLevel

class LoyaltyLevelClickAction(
    private val onLevelSelected: (Int?) -> Unit,
    private val level: LoyaltyLevel
) : () -> Unit {
    override fun invoke() {
        onLevelSelected(level.id)
    }
}
