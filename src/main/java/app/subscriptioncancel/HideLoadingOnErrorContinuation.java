/*
 * Suspend lambda run with a Throwable that turns the cancel-subscription view model's loading flag
 * off. create builds a fresh instance holding only the view model and drops the throwable, and
 * invokeSuspend sets loadingState to false without suspending and returns Boolean false rather
 * than Unit, which is what the caller receives as the lambda's result.
 */
package app.subscriptioncancel;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel$onPositiveButtonClick$4", f = "CancelSubscriptionViewModel.kt", l = {}, m = "invokeSuspend")
public final class HideLoadingOnErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose loadingState this lambda clears; ShowLoadingContinuation sets the same flag
    // to true.
    public final CancelSubscriptionViewModel viewModel;

    public HideLoadingOnErrorContinuation(CancelSubscriptionViewModel viewModel, Continuation<? super HideLoadingOnErrorContinuation> completion) {
        super(2, (Continuation)completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object throwable, Continuation<?> completion) {
        // The throwable is not stored anywhere, so the body cannot tell which error happened.
        return (Continuation)(new HideLoadingOnErrorContinuation(this.viewModel, (Continuation)completion));
    }

    @Override
    public final Object invoke(Object throwable, Object completion) {
        return ((HideLoadingOnErrorContinuation)(Object)this.create((Throwable)throwable, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Runs after throwOnFailure, so a failed resume rethrows and leaves the loading flag
        // unchanged.
        this.viewModel.loadingState.setValue(false);
        return false;
    }
}
