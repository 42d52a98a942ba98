/*
 * A view model that holds a localization flow provider and an ID verification guard, with no
 * members of its own.
 */
package tormevan.app.ui.screens.registration.uploadid

import androidx.lifecycle.ViewModel
import core.data.localization.LocalizationFlowProvider
import app.usecases.IdVerificationGuard

class UploadIdViewModel(
    val uploadRepository: LocalizationFlowProvider,
    val uploader: IdVerificationGuard,
) : ViewModel() {

}
