/*
 * Start step for deleting a corporate account: as a one-argument suspend lambda it sets the view
 * model's loading state to true. The error handler in this package sets the same state back to
 * false. It never suspends, so one invokeSuspend call finishes it.
 */
package app.ui.corporateaccountdelete;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel$onPositiveButtonClick$1", f = "DeleteCorporateAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetLoadingTrueContinuation extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    public final DeleteCorporateAccountViewModel this$0;

    public SetLoadingTrueContinuation(DeleteCorporateAccountViewModel deleteCorporateAccountViewModel, Continuation<? super SetLoadingTrueContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = deleteCorporateAccountViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Takes nothing but the continuation, so a new instance only needs the view model.
        return (Continuation<Unit>) (Continuation) new SetLoadingTrueContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super Unit> continuation) {
        // Builds a fresh copy and runs it at once with Unit as the resume value.
        return ((SetLoadingTrueContinuation) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.loading.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
