/*
 * Error handler that ignores the throwable, turns the submit button's loading state off and
 * returns false.
 */
package tormevan.app.ui.screens.rateride

class SubmitErrorCoroutine(private val viewModel: RateRideViewModel) {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(it: Throwable): Boolean {
        viewModel.reduce(null) { copy(isSubmitButtonLoading = false) }
        return false
    }
}
