/*
 * Suspending wrapper that forwards to the view model's SMS share handler.
 */
package tormevan.app.ui.screens.sahrepromocode

class SharePromoCodeRoute3Lambda(
    private val viewModel: SharePromoCodeViewModel
) {
    suspend fun invoke() {
        viewModel.onShareBySmsClick()
    }
}
