/*
 * Coroutine block that receives a Throwable, sets the view model's isSearching flow to false and
 * returns that same false. The Throwable is cast in invoke but neither stored nor read, so every
 * failure is handled alike.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$getPlaceSuggestionsFromNetwork$4", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaceSuggestionsErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TaxiWhereToGoViewModel viewModel;

    public PlaceSuggestionsErrorHandler(TaxiWhereToGoViewModel taxiWhereToGoViewModel, Continuation<? super PlaceSuggestionsErrorHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = taxiWhereToGoViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PlaceSuggestionsErrorHandler) (Object) create((Throwable) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlaceSuggestionsErrorHandler(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Closes the search window that PlaceSuggestionsLoadingStart opens with true. After this,
        // PlaceSuggestionsResultHandler discards any response that still arrives.
        MutableStateFlow<Boolean> mutableStateFlow = this.viewModel.isSearching();
        Boolean bool = Boolean.FALSE;
        mutableStateFlow.setValue(bool);
        // Returns the Boolean itself rather than Unit as the block's value.
        return bool;
    }
}
