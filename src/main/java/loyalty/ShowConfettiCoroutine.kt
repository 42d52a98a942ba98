/*
 * Blocks the UI and waits 1000 ms. It then sends a navigation event to a dialog titled with the
 * API response and waits 300 ms more before unblocking.
 */
package loyalty

import core.ui.apierror.ApiErrorDialogRoute
import kotlinx.coroutines.delay
import tormevan.app.ui.screens.loyalty.LoyaltyViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

public suspend fun LoyaltyViewModel.showConfettiCoroutine(apiResponse: String) {
    this.blockUi.value = true

    delay(1000)

    val args = ApiErrorDialogArgs(
        title = apiResponse,
        buttonLocalizationKey = "loyalty.congratulations.dialog.thanks",
        emoji = "🎉"
    )
    this.navigator.sendEvent(ApiErrorDialogRoute.createRoute(args))

    delay(300)

    this.blockUi.value = false
}
