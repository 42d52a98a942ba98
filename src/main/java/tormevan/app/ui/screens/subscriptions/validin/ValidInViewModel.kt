package tormevan.app.ui.screens.subscriptions.validin

import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher

/**
 * This view model only exposes the localization store.
 */
class ValidInViewModel(
    val store: LocalizationFetcher
): ViewModel() {
}
