/*
 * Coroutine block that takes only its Continuation and sets the view model's isSearching flow to
 * true. This opens the window in which PlaceSuggestionsResultHandler accepts a response.
 * PlaceSuggestionsErrorHandler, or a response that gets published, closes it again by writing
 * false.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$getPlaceSuggestionsFromNetwork$1", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaceSuggestionsLoadingStart extends SuspendLambda implements Function1<Object, Object> {
    public final TaxiWhereToGoViewModel viewModel;

    public PlaceSuggestionsLoadingStart(TaxiWhereToGoViewModel taxiWhereToGoViewModel, Continuation<? super PlaceSuggestionsLoadingStart> continuation) {
        // Arity 1 matches Function1: the block takes no value besides its continuation.
        super(1, (Continuation) continuation);
        this.viewModel = taxiWhereToGoViewModel;
    }


    @Override
    public final Object invoke(Object continuation) {
        return ((PlaceSuggestionsLoadingStart) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlaceSuggestionsLoadingStart(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result, so isSearching stays unchanged on failure.
        ResultKt.throwOnFailure(obj);
        this.viewModel.isSearching().setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
