package tormevan.app.ui.screens.login.error

import androidx.lifecycle.ViewModel
import app.network.LocalizationFetcher

/**
 * Holds no state of its own; it only owns the fetcher for its lifetime.
 */
class RegisterViewModel(
    private val repository: LocalizationFetcher,
) : ViewModel()
