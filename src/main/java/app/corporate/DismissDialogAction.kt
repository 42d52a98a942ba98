/*
 * A no-argument action that sets the view model's loading state to false.
 */
package app.corporate

import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel

class DismissDialogAction(private val viewModel: CorporateAccountViewModel) :
    () -> Unit by {
        viewModel.loadingState.value = false
    }
