/*
 * Handles a successful token refresh by calling refreshTokenSuccessCoroutine with the rider app
 * view model and a coroutine scope. invoke casts the incoming RefreshTokenResponse only to pass it
 * to create. create drops it and copies just the view model and scope into a new instance, so the
 * response content is never read.
 */
package app.ui.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.RiderAppViewModel;
import tormevan.core.data.user.RefreshTokenResponse;

@DebugMetadata(c = "tormevan.app.ui.RiderAppViewModel$refreshToken$2", f = "RiderAppViewModel.kt", l = {}, m = "invokeSuspend")
public final class RefreshTokenCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope captured at construction and passed to refreshTokenSuccessCoroutine on each run.
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final RiderAppViewModel this$0;

    public RefreshTokenCoroutine2(RiderAppViewModel riderAppViewModel, kotlinx.coroutines.CoroutineScope coroutineScope, Continuation<? super RefreshTokenCoroutine2> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = riderAppViewModel;
        this.$scope = coroutineScope;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object refreshTokenResponse, Object continuation) {
        return ((RefreshTokenCoroutine2) (Object) create((RefreshTokenResponse) refreshTokenResponse, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a new instance that carries the same view model and scope, so runs share
        // nothing else.
        return (Continuation) new RefreshTokenCoroutine2(this.this$0, this.$scope, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // All follow-up work is handed off here; the block does nothing after the call and
        // completes with Unit.
        RefreshTokenCoroutineKt.refreshTokenSuccessCoroutine(this.this$0, this.$scope);
        return Unit.INSTANCE;
    }
}
