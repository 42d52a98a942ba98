/*
 * Two-argument suspend block that takes a Throwable and answers Boolean.TRUE without suspending.
 * invoke casts its arguments, builds a fresh instance and runs the body, then returns the body's
 * result directly to the caller.
 */
package app.ride;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$getUser$3", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetUserErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public GetUserErrorCoroutine(Continuation<? super GetUserErrorCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object continuation) {
        java.lang.Throwable throwable = (java.lang.Throwable) obj;
        Continuation typedContinuation = (Continuation) continuation;
        return new GetUserErrorCoroutine(typedContinuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        return (Continuation) new GetUserErrorCoroutine((Continuation) continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the constant is returned.
        kotlin.ResultKt.throwOnFailure(obj);
        // The result is Boolean.TRUE for every Throwable passed in, whatever its type or message.
        return java.lang.Boolean.TRUE;
    }
}
