package tormevan.app.ui.screens.subscriptions.faq

// Collapses the item when it is already expanded, otherwise expands it.
class ToggleQuestionAction(val index: Int) :
    (FaqViewModel.FaqViewState) -> FaqViewModel.FaqViewState {
    override fun invoke(state: FaqViewModel.FaqViewState): FaqViewModel.FaqViewState {
        // -1 means no item open; the title is carried over unchanged.
        val newIndex = if (state.expandedFaqItemIndex == index) -1 else index
        return FaqViewModel.FaqViewState(state.title, newIndex)
    }
}
