package tormevan.app.ui.screens.wrongemail

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.network.LocalizationFetcher

/**
 * Holds dependencies only; it declares no state or behaviour of its own.
 */
class WrongEmailViewModel(
  private val session: LocalizationFetcher,
  private val navigator: Navigator
) : ViewModel()
