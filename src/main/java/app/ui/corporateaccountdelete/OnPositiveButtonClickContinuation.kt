package app.ui.corporateaccountdelete

import kotlinx.coroutines.flow.first
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel

// Sends the delete request for the account given in the screen arguments
internal suspend fun OnPositiveButtonClickContinuation(
    viewModel: DeleteCorporateAccountViewModel,
) = with(viewModel) {
    // Only the first emission of the fetch flow is awaited; later emissions are ignored.
    repository
        .fetch(args.accountId)
        .first()
}
