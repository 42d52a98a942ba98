/*
 * Error handler for the SMS resend request: on failure it clears the resend loading flag by
 * reducing the view model's state with a ResendLoadingReducer set to false. The error is not read,
 * and it never suspends.
 */
package app.ui.phoneconfirmation;

import core.ui.base.BaseViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import tormevan.app.ui.screens.phoneconfirmation.ResendLoadingReducer;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$onResendClick$4", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResendErrorContinuation extends SuspendLambda implements Function2<Throwable, Continuation<? super Unit>, Object> {
    public final PhoneConfirmationViewModel this$0;

    public ResendErrorContinuation(PhoneConfirmationViewModel phoneConfirmationViewModel, Continuation<? super ResendErrorContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The throwable is not stored; only the view model is carried into the new instance.
        return (Continuation<Unit>) (Continuation) new ResendErrorContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Throwable th2, Continuation<? super Unit> continuation) {
        // Builds a fresh copy and runs it at once with Unit as the resume value.
        return ((ResendErrorContinuation) (Object) create(th2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the state is reduced.
        kotlin.ResultKt.throwOnFailure(obj);
        BaseViewModel viewModel = this.this$0;
        viewModel.reduce(null, new ResendLoadingReducer(false));
        // Returns FALSE rather than Unit.
        return Boolean.FALSE;
    }
}
