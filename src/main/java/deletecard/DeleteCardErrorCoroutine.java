/*
 * Error handler for the card-deletion request in DeleteCardViewModel. On any throwable it switches
 * the loading flag off. It never suspends and returns Boolean.FALSE rather than Unit.
 */
package deletecard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.deletecard.DeleteCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.deletecard.DeleteCardViewModel$onPositiveButtonClick$4", f = "DeleteCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteCardErrorCoroutine extends SuspendLambda implements Function2<Throwable, Continuation<? super Unit>, Object> {
    public final DeleteCardViewModel this$0;

    public DeleteCardErrorCoroutine(DeleteCardViewModel deleteCardViewModel, Continuation<? super DeleteCardErrorCoroutine> continuation) {
        // Arity 2: the throwable plus the continuation.
        super(2, (Continuation) continuation);
        this.this$0 = deleteCardViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The throwable passed in is not stored, so the handler behaves the same for every error.
        return (Continuation<Unit>) (Continuation) new DeleteCardErrorCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Throwable th, Continuation<? super Unit> continuation) {
        return ((DeleteCardErrorCoroutine) (Object) create(th, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only a failed resume value; the throwable it handles arrives through create,
        // not here.
        ResultKt.throwOnFailure(obj);
        // Clears loading, matching DeleteCardSetLoadingCoroutine, which sets it when the request
        // begins.
        this.this$0.mutableLoading.setValue(Boolean.FALSE);
        return Boolean.FALSE;
    }
}
