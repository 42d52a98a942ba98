/*
 * Coroutine block that receives a Throwable, sets the car list view model's loading state to null
 * and returns Boolean.FALSE. invoke makes a fresh copy through create on each call and runs its
 * body at once. The Throwable is cast but never stored or read, so every failure gives the same
 * result.
 */
package app.rent.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.ui.screens.rentalcarlist.CarListViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcarlist.CarListViewModel$onListItemClick$4", f = "CarListViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnListItemClickErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose loading state is cleared. create passes it to each copy it builds.
    public final CarListViewModel viewModel;

    public OnListItemClickErrorHandler(CarListViewModel carListViewModel, Continuation<? super OnListItemClickErrorHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = carListViewModel;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OnListItemClickErrorHandler) (Object) create((Throwable) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnListItemClickErrorHandler(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption result before any state is touched.
        ResultKt.throwOnFailure(obj);
        this.viewModel.getLoadingState().setValue(null);
        // FALSE, not Unit, is the value this block hands back to its caller.
        return Boolean.FALSE;
    }
}
