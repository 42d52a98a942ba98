/*
 * Suspend lambda that takes only a completion and switches the cancel-subscription view model's
 * loading flag on. invoke builds a fresh instance through create and runs invokeSuspend, which
 * sets loadingState to true without suspending and returns Unit. HideLoadingOnErrorContinuation
 * sets the same flag back to false.
 */
package app.subscriptioncancel;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel$onPositiveButtonClick$1", f = "CancelSubscriptionViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowLoadingContinuation extends SuspendLambda implements Function1<Object, Object> {
    // View model whose loadingState this lambda sets; each copy made by create shares the same
    // reference.
    public final CancelSubscriptionViewModel viewModel;

    public ShowLoadingContinuation(CancelSubscriptionViewModel viewModel, Continuation<? super ShowLoadingContinuation> completion) {
        super(1, (Continuation)completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        // This lambda takes no input value, so the new copy holds only the view model and its
        // completion.
        return (Continuation)(new ShowLoadingContinuation(this.viewModel, (Continuation)completion));
    }

    @Override
    public final Object invoke(Object completion) {
        return ((ShowLoadingContinuation)(Object)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Runs after throwOnFailure, so a failed resume rethrows and the loading flag stays off.
        this.viewModel.loadingState.setValue(true);
        return Unit.INSTANCE;
    }
}
