package app.ui.corporateaccountdelete

import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel

// Sends the delete request for the account given in the screen arguments
internal suspend fun OnPositiveButtonClickContinuation(
    viewModel: DeleteCorporateAccountViewModel,
) = with(viewModel) {
    // The repository awaits only the first emission of its fetch flow.
    repository.deleteCorporateAccount(args.corporateAccountId)
}
