/*
 * Empty ViewModel for the insufficient funds screen; it adds no state.
 */
package tormevan.app.ui.screens.subscriptions.insufficientfunds

import androidx.lifecycle.ViewModel

class InsufficientFundsViewModel : ViewModel() {
}
