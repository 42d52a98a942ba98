/*
 * Handles a successful delete response. It first posts a result to the destination with the
 * dalleTecRoute pattern. It then opens a message dialog titled with the response message, clearing
 * the corporate account screen beneath it.
 */
package app.ui.corporateaccountdelete

import androidx.navigation.navOptions
import core.ui.apierror.ApiErrorDialogRoute
import dalletec.CorporateAccountUpdatedResult
import tormevan.app.data.payment.DeleteCorporateAccountResponse
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs

// Reports the update to the accounts list and shows the response message
internal suspend fun DeleteResponseHandler(
    viewModel: DeleteCorporateAccountViewModel,
    response: DeleteCorporateAccountResponse,
): Unit = with(viewModel) {
    // The result is set before the navigation event, so it is already stored when the screens
    // above are popped.
    navigator.setResult(
        value = CorporateAccountUpdatedResult,
        key = "CorporateAccountUpdatedResult",
        route = "dalleTecRoute/{argumentPlaceholder}",
    )

    // The response message becomes the dialog title, and the button text is left empty.
    val action = ApiErrorDialogRoute.createRoute(
        args = ApiErrorDialogArgs(
            title = response.message,
            buttonText = "",
        ),
        navOptions = navOptions {
            // Keeps a second copy of the dialog from being stacked on top if it is already
            // showing.
            launchSingleTop = true

            // With SetFlagLambda this is inclusive, so the corporate account entry and every entry
            // above it leave the back stack.
            popUpTo("corporateAccountRoute/{argumentPlaceholder}", SetFlagLambda)
        },
    )

    navigator.sendEvent(action)
}
