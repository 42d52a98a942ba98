/*
 * Maps a view state to a fresh one that carries only the given availability. The incoming state is
 * ignored, so dialog goes back to null.
 */
package tormevan.core.ui.screens.belmetra

class UpdateAvailabilityState(
    private val isLocationAvailable: Boolean?
) : (BelmeTraViewModel.BelmeTraViewState) -> BelmeTraViewModel.BelmeTraViewState {
    override fun invoke(viewState: BelmeTraViewModel.BelmeTraViewState): BelmeTraViewModel.BelmeTraViewState {
        return BelmeTraViewModel.BelmeTraViewState(
            isLocationAvailable = isLocationAvailable
        )
    }
}
