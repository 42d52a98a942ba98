/*
 * Error handler for loading the user profile: when the request fails it turns off the continue
 * button's loading state through the view model's static helper. The error is not read, and the
 * handler never suspends.
 */
package app.ui.phoneconfirmation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$getUser$3", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadUserProfileErrorContinuation extends SuspendLambda implements Function2<Throwable, Continuation<? super Unit>, Object> {
    public final PhoneConfirmationViewModel this$0;

    public LoadUserProfileErrorContinuation(PhoneConfirmationViewModel phoneConfirmationViewModel, Continuation<? super LoadUserProfileErrorContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The throwable is not stored; only the view model is carried into the new instance.
        return (Continuation<Unit>) (Continuation) new LoadUserProfileErrorContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Throwable th2, Continuation<? super Unit> continuation) {
        // Builds a fresh copy and runs it at once with Unit as the resume value.
        return ((LoadUserProfileErrorContinuation) (Object) create(th2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the button state changes.
        kotlin.ResultKt.throwOnFailure(obj);
        PhoneConfirmationViewModel.setContinueButtonLoading(this.this$0, false);
        // Returns FALSE, matching the value given to the helper, rather than Unit.
        return Boolean.FALSE;
    }
}
