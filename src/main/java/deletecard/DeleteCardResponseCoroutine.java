/*
 * Response handler for the card-deletion request in DeleteCardViewModel. It stores the response
 * through create, and calls openDeleteCard on the view model every time. When the response carries
 * a non-empty error message, it also sends an API error dialog route through the navigator. It
 * never suspends and returns Unit.
 */
package deletecard;

import core.ui.apierror.ApiErrorDialogRoute;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.user.DeleteCardResponse;
import tormevan.app.ui.screens.deletecard.DeleteCardViewModel;
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs;

@DebugMetadata(c = "tormevan.app.ui.screens.deletecard.DeleteCardViewModel$onPositiveButtonClick$3", f = "DeleteCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteCardResponseCoroutine extends SuspendLambda implements Function2<DeleteCardResponse, Continuation<? super Unit>, Object> {
    public Object L$0;
    public final DeleteCardViewModel this$0;

    public DeleteCardResponseCoroutine(DeleteCardViewModel deleteCardViewModel, Continuation<? super DeleteCardResponseCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = deleteCardViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DeleteCardResponseCoroutine deleteCardResponseCoroutine = new DeleteCardResponseCoroutine(this.this$0, (Continuation) continuation);
        // The response is kept in L$0 so invokeSuspend can read it after create returns a fresh
        // instance.
        deleteCardResponseCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) deleteCardResponseCoroutine;
    }

    @Override
    public final Object invoke(DeleteCardResponse deleteCardResponse, Continuation<? super Unit> continuation) {
        return ((DeleteCardResponseCoroutine) (Object) create(deleteCardResponse, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DeleteCardResponse deleteCardResponse = (DeleteCardResponse) this.L$0;
        // Runs before the error check, so it happens whether or not the response reports an error.
        this.this$0.openDeleteCard();
        String str = deleteCardResponse.errorMessage;
        // Null and "" both skip the dialog; a message of a single space still shows it.
        if (!(str == null || str.length() == 0)) {
            // Only the message, the "alert.ok" key, the icon and the number 40 are set; the null
            // arguments and false are left to ApiErrorDialogArgs.
            this.this$0.navigator.sendEvent(ApiErrorDialogRoute.createRoute(new ApiErrorDialogArgs(deleteCardResponse.errorMessage, null, null, null, null, null, "alert.ok", "❗", 40, null, false)));
        }
        return Unit.INSTANCE;
    }
}
