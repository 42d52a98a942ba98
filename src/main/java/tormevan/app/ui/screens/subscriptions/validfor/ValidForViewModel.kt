package tormevan.app.ui.screens.subscriptions.validfor

import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher

/**
 * This view model only exposes the localization store.
 */
class ValidForViewModel(
    val store: LocalizationFetcher
): ViewModel() {
}
