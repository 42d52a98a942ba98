/*
 * Error handler for deleting a corporate account, run as a suspend lambda that takes the thrown
 * error: it sets the view model's loading state back to false. The error itself is not read. It
 * never suspends, so one invokeSuspend call runs it to the end.
 */
package app.ui.corporateaccountdelete;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel$onPositiveButtonClick$4", f = "DeleteCorporateAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetLoadingFalseOnErrorContinuation extends SuspendLambda implements Function2<Throwable, Continuation<? super Unit>, Object> {
    public final DeleteCorporateAccountViewModel this$0;

    public SetLoadingFalseOnErrorContinuation(DeleteCorporateAccountViewModel deleteCorporateAccountViewModel, Continuation<? super SetLoadingFalseOnErrorContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = deleteCorporateAccountViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets a fresh instance bound to the same view model; the incoming throwable is
        // not stored.
        return (Continuation<Unit>) (Continuation) new SetLoadingFalseOnErrorContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Throwable th2, Continuation<? super Unit> continuation) {
        // Runs the fresh copy at once with Unit as its resume value.
        return ((SetLoadingFalseOnErrorContinuation) (Object) create(th2, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        kotlin.ResultKt.throwOnFailure(obj);
        Boolean loading = Boolean.FALSE;
        this.this$0.loading.setValue(loading);
        // Returns the FALSE it just wrote rather than Unit.
        return loading;
    }
}
