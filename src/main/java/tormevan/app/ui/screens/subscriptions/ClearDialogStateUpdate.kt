/*
 * Stateless reducer that hides the valid-for dialog in the subscription view state.
 */
package tormevan.app.ui.screens.subscriptions

object ClearDialogStateUpdate :
    Function1<
        SubscriptionViewModel.SubscriptionViewState,
        SubscriptionViewModel.SubscriptionViewState,
    > {
    override fun invoke(
        p1: SubscriptionViewModel.SubscriptionViewState
    ): SubscriptionViewModel.SubscriptionViewState {
        // copy keeps every other field unchanged.
        return p1.copy(
            showValidForDialog = false
        )
    }
}
