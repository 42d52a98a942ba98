/*
 * Suspends while the loyalty API selects the level, then returns its result.
 */
package loyalty

import tormevan.app.ui.screens.loyalty.LoyaltyViewModel

public suspend fun LoyaltyViewModel.onLevelClickCoroutine(level: Int) = this.loyaltyApi.selectLevel(level)
