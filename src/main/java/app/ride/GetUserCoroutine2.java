/*
 * Two-argument suspend block that receives a User and finishes with Unit. invoke casts both
 * arguments and builds a new instance directly rather than through create, then runs the body. The
 * body only checks the resume value for a failure.
 */
package app.ride;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.user.User;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$getUser$2", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetUserCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public GetUserCoroutine2(Continuation<? super GetUserCoroutine2> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        User user = (User) obj;
        Continuation typedContinuation = (Continuation) continuation;
        // A new instance is made for each call, so calls share no state, and the body runs without
        // suspending.
        return new GetUserCoroutine2(typedContinuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new GetUserCoroutine2((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the resume value carries a failure; otherwise the block completes with Unit at
        // once.
        kotlin.ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
