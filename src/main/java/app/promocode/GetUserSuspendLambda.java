/*
 * A two-argument suspend block that ignores both its inputs and completes at once with
 * Boolean.TRUE, never suspending. invoke builds a fresh instance through create and runs
 * invokeSuspend with Unit as the resumed value.
 */
package app.promocode;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel$getUser$2", f = "AddPromoCodeViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetUserSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public GetUserSuspendLambda(Continuation<? super GetUserSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetUserSuspendLambda((Continuation) continuation);
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Throwable, so a non-null value of another type fails here,
        // but create drops it and the result never depends on it.
        return ((GetUserSuspendLambda) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Boolean.TRUE;
    }
}
