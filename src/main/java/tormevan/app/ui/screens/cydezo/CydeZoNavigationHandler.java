/*
 * Coroutine body that, given a CoroutineScope, registers two listeners on the saved-state handle
 * of the CydeZo route, both bound to the same view model: one for the API-error result and one for
 * the no-camera result. create stores the scope in result on each fresh instance built by invoke.
 * invokeSuspend reads the scope back and fetches the handle once per listener with the same route
 * string. It passes the same scope to both listeners and returns Unit without suspending.
 */
package tormevan.app.ui.screens.cydezo;

import app.cydezo.CydeZoNavigationCollector;
import app.cydezo.ObserveNavigationResultCollector;
import app.gesture.NavigationResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* Starts observing the API-error and no-camera navigation results when the view model's container is created. */
@DebugMetadata(c = "tormevan.app.ui.screens.cydezo.CydeZoViewModel$container$1$1", f = "CydeZoViewModel.kt", l = {}, m = "invokeSuspend")
public final class CydeZoNavigationHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final CydeZoViewModel viewModel;

    public CydeZoNavigationHandler(CydeZoViewModel cydeZoViewModel, Continuation<? super CydeZoNavigationHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = cydeZoViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CydeZoNavigationHandler cydeZoNavigationHandler = new CydeZoNavigationHandler(this.viewModel, (Continuation) continuation);
        // Kept so invokeSuspend can cast it back to the scope; without it the cast there would see
        // null.
        cydeZoNavigationHandler.result = obj;
        return (Continuation<Unit>) (Continuation) cydeZoNavigationHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CydeZoNavigationHandler) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; otherwise the argument is ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        CydeZoViewModel cydeZoViewModel = this.viewModel;
        // Registered first: the API-error key, with a collector that wraps the view model and is
        // cast to Function2.
        NavigationResultKt.observe(cydeZoViewModel.sessionRepository.getSavedStateHandle("cydeZoRoute/{argumentPlaceholder}"), CydeZoViewModel.ApiErrorResultKey.INSTANCE, scope, (Function2) new ObserveNavigationResultCollector(cydeZoViewModel));
        CydeZoViewModel cydeZoViewModel2 = this.viewModel;
        // Registered second, on a handle fetched again with the identical route string. This
        // collector takes the view model and a null continuation.
        NavigationResultKt.observe(cydeZoViewModel2.sessionRepository.getSavedStateHandle("cydeZoRoute/{argumentPlaceholder}"), CydeZoViewModel.NoCameraFoundResultKey.INSTANCE, scope, new CydeZoNavigationCollector(cydeZoViewModel2, null));
        return Unit.INSTANCE;
    }
}
