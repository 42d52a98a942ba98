package tormevan.app.ui.screens.registration.uploadid

import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher
import app.usecases.VerificationClient

/**
 * Holds its two dependencies but declares no state or actions of its own.
 */
class UploadIdViewModel(
    private val uploadRepository: LocalizationFetcher,
    private val uploader: VerificationClient,
) : ViewModel() {

}
