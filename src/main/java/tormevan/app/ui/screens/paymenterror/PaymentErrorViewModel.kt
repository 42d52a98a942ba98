package tormevan.app.ui.screens.paymenterror

import androidx.lifecycle.ViewModel

import app.navigation.Navigator
import app.network.LocalizationFetcher

/**
 * Holds its dependencies but exposes no behaviour yet.
 */
class PaymentErrorViewModel(
    private val repository: LocalizationFetcher,
    private val navigator: Navigator
) : ViewModel() {}
