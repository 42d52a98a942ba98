/*
 * Start handler for the card-deletion request in DeleteCardViewModel. It switches the view model's
 * loading flag on. It takes only a continuation, never suspends, and returns Unit.
 */
package deletecard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import tormevan.app.ui.screens.deletecard.DeleteCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.deletecard.DeleteCardViewModel$onPositiveButtonClick$1", f = "DeleteCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteCardSetLoadingCoroutine extends SuspendLambda implements Function1<Continuation<? super Unit>, Object> {
    public final DeleteCardViewModel this$0;

    public DeleteCardSetLoadingCoroutine(DeleteCardViewModel deleteCardViewModel, Continuation<? super DeleteCardSetLoadingCoroutine> continuation) {
        // Arity 1, since Function1 receives just the continuation.
        super(1, (Continuation) continuation);
        this.this$0 = deleteCardViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // A new instance per call, carrying only the view model reference.
        return (Continuation<Unit>) (Continuation) new DeleteCardSetLoadingCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Continuation<? super Unit> continuation) {
        return ((DeleteCardSetLoadingCoroutine) (Object) create(continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Paired with DeleteCardErrorCoroutine, which sets the flag back to false on failure.
        this.this$0.mutableLoading.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
