/*
 * Coroutine block that handles a PlaceSuggestionsResponse for the query it was built with. It
 * drops the response when isSearching is false. It reruns the search when another query is
 * pending. Otherwise it publishes the places as suggestions, caches them with their query in
 * lastSuggestions and turns isSearching off. create puts the response into a fresh copy that keeps
 * the same query and view model.
 */
package app.taxi.ui;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import java.util.List;

import mr.Job;

import nq.Pair;
import kotlin.Unit;

import tormevan.app.data.taxi.PlaceSuggestionsResponse;
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$getPlaceSuggestionsFromNetwork$3", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaceSuggestionsResultHandler extends SuspendLambda implements Function2 {
    public Object response;
    // Query this response belongs to; it is paired with the places in lastSuggestions.
    public final String $query;
    public final TaxiWhereToGoViewModel viewModel;

    public PlaceSuggestionsResultHandler(TaxiWhereToGoViewModel taxiWhereToGoViewModel, String str, Continuation<? super PlaceSuggestionsResultHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = taxiWhereToGoViewModel;
        this.$query = str;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PlaceSuggestionsResultHandler) (Object) create((PlaceSuggestionsResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PlaceSuggestionsResultHandler placeSuggestionsResultHandler = new PlaceSuggestionsResultHandler(this.viewModel, this.$query, (Continuation) continuation);
        placeSuggestionsResultHandler.response = obj;
        return (Continuation<Unit>) (Continuation) placeSuggestionsResultHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        PlaceSuggestionsResponse placeSuggestionsResponse = (PlaceSuggestionsResponse) this.response;
        TaxiWhereToGoViewModel taxiWhereToGoViewModel = this.viewModel;
        // isSearching is false once PlaceSuggestionsErrorHandler or an earlier published response
        // has run. The response is then discarded and nothing changes.
        if (!(Boolean) taxiWhereToGoViewModel.isSearching.getValue()) {
            return Unit.INSTANCE;
        }
        // A pending query takes priority over this response.
        String str = taxiWhereToGoViewModel.pendingQuery;
        if (str != null) {
            // Cleared before runSearch, so the same pending query starts only once.
            taxiWhereToGoViewModel.pendingQuery = null;
            Job job = taxiWhereToGoViewModel.searchJob;
            if (job != null) {
                // When a searchJob exists, it gets b(null) before the new search is started.
                job.b(null);
            }
            TaxiWhereToGoViewModel.runSearch(taxiWhereToGoViewModel, str);
            // This response is dropped. This block leaves suggestions and isSearching as they
            // were.
            return Unit.INSTANCE;
        }
        List list = placeSuggestionsResponse.places;
        // Records the query with the exact list shown, e.g. the query "airp" with its three
        // places.
        taxiWhereToGoViewModel.lastSuggestions = new Pair<>(this.$query, list);
        taxiWhereToGoViewModel.suggestionsState.setValue(list);
        // Only a published response turns searching off here.
        taxiWhereToGoViewModel.isSearching.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
