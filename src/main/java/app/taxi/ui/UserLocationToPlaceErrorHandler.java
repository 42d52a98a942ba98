/*
 * Coroutine block that receives a Throwable, changes no state and returns Boolean.TRUE. invoke
 * builds the new instance directly with only the continuation instead of going through create. The
 * two paths therefore yield equivalent copies.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel$userLocationToPlace$3", f = "TaxiWhereToGoViewModel.kt", l = {}, m = "invokeSuspend")
public final class UserLocationToPlaceErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public UserLocationToPlaceErrorHandler(Continuation<? super UserLocationToPlaceErrorHandler> continuation) {
        super(2, (Continuation) continuation);
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        Throwable throwable = (Throwable) obj;
        Continuation typedContinuation = (Continuation) continuation;
        // The Throwable is cast but never read, so each call returns TRUE whatever the failure
        // was.
        return new UserLocationToPlaceErrorHandler(typedContinuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserLocationToPlaceErrorHandler((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failed resumption result, rethrown here, keeps TRUE from being returned.
        ResultKt.throwOnFailure(obj);
        return Boolean.TRUE;
    }
}
