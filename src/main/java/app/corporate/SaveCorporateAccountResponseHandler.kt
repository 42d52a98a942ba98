/*
 * Handles a save response by first reporting CorporateAccountUpdatedResult to the previous screen,
 * then opening the API error dialog route titled with the response title. A new account (null id)
 * gets an emoji in the dialog and pops the corporate account screen; an existing account is
 * refreshed instead.
 */
package app.corporate

import androidx.navigation.navOptions
import core.ui.apierror.ApiErrorDialogRoute
import dalletec.CorporateAccountUpdatedResult
import tormevan.app.data.payment.SaveCorporateAccountResponse
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

class SaveCorporateAccountResponseHandler(private val viewModel: CorporateAccountViewModel) {

    suspend operator fun invoke(data: SaveCorporateAccountResponse) {
        viewModel.run {
            // The result goes to the previous entry's route, or to a null route when there is no
            // previous entry.
            navigator.setResult(CorporateAccountUpdatedResult, "CorporateAccountUpdatedResult", navigator.navController.previousBackStackEntry?.destination?.route)
            if (args.corporateAccountId == null) {
                navigator.sendEvent(ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(
                    title = data.title,
                    emoji = "\uD83C\uDF89"
                ), navOptions {
                    launchSingleTop = true
                    // The inclusive pop removes the corporate account screen itself as the dialog
                    // opens; launchSingleTop avoids stacking a second copy of the dialog.
                    popUpTo("corporateAccountRoute/{argumentPlaceholder}", PopUpToInclusiveBlock)
                }))
            } else {
                // Existing account: the data is reloaded, keeping the
                // user on the screen.
                corporateAccount.refresh()
                // Unlike the new-account branch, no emoji and no navOptions are passed.
                navigator.sendEvent(ApiErrorDialogRoute.createRoute(ApiErrorDialogArgs(
                    title = data.title,
                )))
            }
        }
    }
}
