/*
 * Reads the current ViewState on each call and returns ErrorCard for a present resultLauncher,
 * otherwise a LoadingCard built from the event and the injected Config.
 */
package app.ui2

import cards.ResultCards
import config.Config
import event.Event
import inject.ValueProvider
import state.ViewState

class ResultStateMapper(
    @JvmField val stateProvider: ValueProvider<ViewState>,
    @JvmField val factory: Config
) : Function1<Event, Any> {

    override fun invoke(cardType: Event): Any {
        return stateProvider.get().resultLauncher?.let {
            ResultCards.ErrorCard(it)
        } ?: ResultCards.LoadingCard(cardType, factory)
    }
}
