/*
 * Suspend block whose only parameter is its continuation; it completes with Unit without
 * suspending or doing other work. create and invoke each build a fresh instance bound to the given
 * continuation. invoke runs the new instance at once with Unit as the resume value, and
 * invokeSuspend throws only when it is handed a failed result.
 */
package app.usecases;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.usecases.LaunchSumSubUseCase$invoke$1", f = "LaunchSumSubUseCase.kt", l = {}, m = "invokeSuspend")
public final class LaunchSumSubBlock extends SuspendLambda implements Function1<Object, Object> {
    public LaunchSumSubBlock(Continuation<? super LaunchSumSubBlock> continuation) {
        super(1, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation) new LaunchSumSubBlock((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value) {
        Continuation continuation = (Continuation) value;
        // Builds the instance directly rather than through create; the result is the same.
        return new LaunchSumSubBlock(continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        return Unit.INSTANCE;
    }
}
