/*
 * Handles a successful SMS resend: it clears the resend loading flag, works out when the next
 * resend is allowed, stores that time and the new phone token on the view model, and restarts the
 * countdown with the milliseconds left. The response reaches invokeSuspend through L$0, which
 * create fills.
 */
package app.ui.phoneconfirmation;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.user.RequestSmsResponse;
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import tormevan.app.ui.screens.phoneconfirmation.ResendLoadingReducer;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$onResendClick$3", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResendSmsContinuation extends SuspendLambda implements Function2<RequestSmsResponse, Continuation<? super Unit>, Object> {
    public Object L$0;
    public final PhoneConfirmationViewModel this$0;

    public ResendSmsContinuation(PhoneConfirmationViewModel phoneConfirmationViewModel, Continuation<? super ResendSmsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ResendSmsContinuation resendSmsContinuation = new ResendSmsContinuation(this.this$0, (Continuation) continuation);
        // Stores the RequestSmsResponse for invokeSuspend.
        resendSmsContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) resendSmsContinuation;
    }

    @Override
    public final Object invoke(RequestSmsResponse requestSmsResponse, Continuation<? super Unit> continuation) {
        return ((ResendSmsContinuation) (Object) create(requestSmsResponse, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        RequestSmsResponse requestSmsResponse = (RequestSmsResponse) this.L$0;
        this.this$0.reduce(null, new ResendLoadingReducer(false));
        // The deadline is in the since-boot clock: 60 seconds left and a timestamp of 500000 give
        // 560000. The multiplication by 1000L is done in long.
        long timestamp = (requestSmsResponse.getLeftSeconds() * 1000L) + requestSmsResponse.getMillisSinceBootTimestamp();
        String phoneToken = requestSmsResponse.getPhoneToken();
        // Each state write is applied through its own mutable snapshot
        androidx.compose.runtime.snapshots.Snapshot.Companion.withMutableSnapshot(() -> {
            this.this$0.setNextSmsCodeResendMillisInFuture(timestamp);
            return Unit.INSTANCE;
        });
        androidx.compose.runtime.snapshots.Snapshot.Companion.withMutableSnapshot(() -> {
            // A missing token is stored as an empty string, so the state never holds null.
            this.this$0.setTokenForPhoneVerification(phoneToken == null ? "" : phoneToken);
            return Unit.INSTANCE;
        });

        // The remaining time is the deadline minus the current since-boot time: 560000 - 510000 =
        // 50000 ms.
        PhoneConfirmationViewModel.restartResendTimer(timestamp - SystemClock.elapsedRealtime(), this.this$0);
        return Unit.INSTANCE;
    }
}
