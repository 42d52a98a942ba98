/*
 * Fetches place suggestions for one query through a Fetcher built from the view model's places
 * repository and dispatcher, with a repository-backed fallback source.
 */
package app.taxi.ui

import fetch.Fetcher
import kotlinx.coroutines.flow.first
import app.taxi.PlaceSuggestionsCall
import app.taxi.PlaceSuggestionsFallback
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel

internal class PlaceSuggestionsFetch(
    private val viewModel: TaxiWhereToGoViewModel,
    private val query: String,
) {
    /**
     * The rider location is the location flow's value at the moment the source lambda runs, and
     * first() suspends until the flow emits, returning that single value and cancelling
     * collection.
     */
    suspend fun run() = Fetcher(
        fetchSource = { PlaceSuggestionsCall(repository = viewModel.placesRepository, query = query, userLocation = viewModel.riderLocationObserver.locationFlow.value) },
        dispatcher = viewModel.placesRepository.dispatcher,
        fallbackSource = { PlaceSuggestionsFallback(repository = viewModel.placesRepository) },
    ).flow.first()
}
