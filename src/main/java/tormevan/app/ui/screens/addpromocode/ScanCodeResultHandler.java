/*
 * Coroutine body that, given a CoroutineScope, registers a listener for the scan-code navigation
 * result on the saved-state handle of the add-promo-code route and then finishes. Each invoke
 * builds a fresh instance through create, which stores the scope in result, and then runs
 * invokeSuspend once. The body never suspends and returns Unit right away, and the same scope is
 * passed on to observe.
 */
package tormevan.app.ui.screens.addpromocode;

import app.gesture.NavigationResultKt;
import app.promocode.NavigationResultHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;
import navresult.NavigationResult;

/* Starts observing the scan-code navigation result when the view model's container is created. */
@DebugMetadata(c = "tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel$container$2$1", f = "AddPromoCodeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ScanCodeResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final AddPromoCodeViewModel viewModel;

    public ScanCodeResultHandler(AddPromoCodeViewModel addPromoCodeViewModel, Continuation<? super ScanCodeResultHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = addPromoCodeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ScanCodeResultHandler scanCodeResultHandler = new ScanCodeResultHandler(this.viewModel, (Continuation) continuation);
        // The scope arrives as the first argument and is kept here, because invokeSuspend casts
        // result back to a CoroutineScope. Without it, that cast would see null.
        scanCodeResultHandler.result = obj;
        return (Continuation<Unit>) (Continuation) scanCodeResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScanCodeResultHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value; otherwise the
        // argument is not used.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        // The handle is looked up by the route name string and given the scan-code key.
        // NavigationResultHandler receives the view model and a null continuation, and the final
        // argument is passed as true.
        NavigationResultKt.observe(this.viewModel.sessionRepository.getSavedStateHandle("addPromoCodeRoute"), NavigationResult.ScanCodeNavigationResult, scope, new NavigationResultHandler(this.viewModel, null), true);
        return Unit.INSTANCE;
    }
}
