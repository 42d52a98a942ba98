/*
 * Reads the current ViewState on each call and returns FormError for a present formLauncher,
 * otherwise FormEmpty wrapping the event.
 */
package app.ui2

import cards.FormCards
import event.Event
import inject.ValueProvider
import state.ViewState

class FormStateMapper(
    @JvmField val stateProvider: ValueProvider<ViewState>
) : Function1<Event, Any> {

    override fun invoke(cardType: Event): Any {
        return stateProvider.get().formLauncher?.let {
            FormCards.FormError(it)
        } ?: FormCards.FormEmpty(cardType)
    }
}
