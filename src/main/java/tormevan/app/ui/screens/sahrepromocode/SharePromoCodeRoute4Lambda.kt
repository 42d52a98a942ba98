/*
 * Suspending wrapper that forwards to the view model's email share handler.
 */
package tormevan.app.ui.screens.sahrepromocode

class SharePromoCodeRoute4Lambda(
    private val viewModel: SharePromoCodeViewModel
) {
    suspend fun invoke() {
        viewModel.onShareByEmailClick()
    }
}
