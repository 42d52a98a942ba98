/*
 * Suspending wrapper that forwards to the view model's other-share handler.
 */
package tormevan.app.ui.screens.sahrepromocode

class SharePromoCodeRoute5Lambda(
    private val viewModel: SharePromoCodeViewModel
) {
    suspend fun invoke() {
        viewModel.onShareByOtherClick()
    }
}
