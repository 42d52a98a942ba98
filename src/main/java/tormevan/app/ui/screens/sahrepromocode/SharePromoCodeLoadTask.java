/*
 * Startup body for the promo-code sharing view model. Run with a CoroutineScope, it launches one
 * child in that scope that runs an ObserveUserLambda built on the view model, and returns Unit
 * without waiting. create puts the scope argument into a fresh copy's scope field, which
 * invokeSuspend then reads, so each run is bound to the scope it was invoked with.
 */
package tormevan.app.ui.screens.sahrepromocode;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

@DebugMetadata(c = "tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel$container$2$1", f = "SharePromoCodeViewModel.kt", l = {}, m = "invokeSuspend")
public final class SharePromoCodeLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null until create fills it, so only the copy made by create carries the scope.
    public Object scope;
    public final SharePromoCodeViewModel viewModel;

    public SharePromoCodeLoadTask(SharePromoCodeViewModel sharePromoCodeViewModel, Continuation<? super SharePromoCodeLoadTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = sharePromoCodeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        SharePromoCodeLoadTask sharePromoCodeLoadTask = new SharePromoCodeLoadTask(this.viewModel, (Continuation) completion);
        sharePromoCodeLoadTask.scope = obj;
        return (Continuation<Unit>) (Continuation) sharePromoCodeLoadTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((SharePromoCodeLoadTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(_argument);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        SharePromoCodeViewModel sharePromoCodeViewModel = this.viewModel;
        // The launch has no guard, so each run of this body starts one more child. The child's
        // lifetime follows the scope, not this task.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new ObserveUserLambda(sharePromoCodeViewModel).invoke(completion));
        return Unit.INSTANCE;
    }
}
