/*
 * Start step for an SMS resend: as a one-argument suspend lambda it sets the resend loading flag
 * by reducing the view model's state with a ResendLoadingReducer set to true; the success and
 * error handlers clear it again. It never suspends.
 */
package app.ui.phoneconfirmation;

import core.ui.base.BaseViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import tormevan.app.ui.screens.phoneconfirmation.ResendLoadingReducer;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$onResendClick$1", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowResendLoadingContinuation extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    public final PhoneConfirmationViewModel this$0;

    public ShowResendLoadingContinuation(PhoneConfirmationViewModel phoneConfirmationViewModel, Continuation<? super ShowResendLoadingContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Takes nothing but the continuation, so a new instance only needs the view model.
        return (Continuation<Unit>) (Continuation) new ShowResendLoadingContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super Unit> continuation) {
        // Builds a fresh copy and runs it at once with Unit as the resume value.
        return ((ShowResendLoadingContinuation) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the state is reduced.
        kotlin.ResultKt.throwOnFailure(obj);
        BaseViewModel viewModel = this.this$0;
        viewModel.reduce(null, new ResendLoadingReducer(true));
        return Unit.INSTANCE;
    }
}
