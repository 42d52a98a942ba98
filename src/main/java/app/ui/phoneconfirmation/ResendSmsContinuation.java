package app.ui.phoneconfirmation;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import tormevan.app.data.user.RequestSmsResponse;
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import tormevan.app.ui.screens.phoneconfirmation.ResendLoadingReducer;

/**
 * Success handler for the SMS resend; it stores the retry deadline and the phone token, then
 * restarts the countdown.
 */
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
        a2.p3_2.w(obj);
        RequestSmsResponse requestSmsResponse = (RequestSmsResponse) this.L$0;
        // The spinner is cleared first, so it goes away even if a later step throws.
        this.this$0.reduce(null, new ResendLoadingReducer(false));
        // Deadline in milliseconds since boot, for example 30 s left at 500000 ms gives 530000 ms.
        long timestamp = (requestSmsResponse.leftSeconds * 1000) + requestSmsResponse.millisSinceBootTimestamp;
        String phoneToken = requestSmsResponse.phoneToken;
        p2.b_2 firstSnapshot = p2.h_2.a_2.c();
        KProperty[] delegatedProperties;

        // Each state write is applied through its own mutable snapshot
        try {
            p2.h_2 previous = firstSnapshot.j();

            try {
                delegatedProperties = PhoneConfirmationViewModel.$$delegatedProperties;
                this.this$0.resendTimestampMillisSinceBoot$delegate.setValue(delegatedProperties[0], Long.valueOf(timestamp));
            } finally {
                p2.h_2.p(previous);
            }
            // Applying commits the write so readers outside the snapshot see it.
            firstSnapshot.v().a();
        } finally {
            firstSnapshot.c();
        }

        p2.b_2 secondSnapshot = p2.h_2.a_2.c();

        try {
            p2.h_2 previous = secondSnapshot.j();

            try {
                // A null token is stored as an empty string, so the property never holds null.
                this.this$0.tokenForPhoneVerification$delegate.setValue(delegatedProperties[1], phoneToken == null ? "" : phoneToken);
            } finally {
                p2.h_2.p(previous);
            }
            secondSnapshot.v().a();
        } finally {
            secondSnapshot.c();
        }

        // Remaining time is deadline minus now on the same boot clock; it may be zero or negative
        // if the deadline has already passed.
        PhoneConfirmationViewModel.restartResendTimer(timestamp - SystemClock.elapsedRealtime(), this.this$0);
        return Unit.INSTANCE;
    }
}
