/*
 * Coroutine body run for each TaxiCancelScheduledRideResult passed to it. It stores the result's
 * scheduled-ride info in the view model's ride-id state. When the home screen is ready and not
 * loading, it also requests the taxi classes again for the current places. invoke builds a fresh
 * instance through create, which keeps the result in result, then runs invokeSuspend once without
 * suspending. The request uses the scope captured at construction, not one supplied per call.
 */
package tormevan.app.ui.screens.home.taxi;

import app.ui.taxi.DismissAction;
import app.ui.taxi.NoOpAction2;
import app.ui.taxicancel.TaxiCancelScheduledRideResult;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel$observeNavigationResult$1$4", f = "TaxiHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveNavigationResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final TaxiHomeViewModel viewModel;
    // Given at construction and copied into every instance that create builds; requestTaxiClasses
    // runs in it.
    public final CoroutineScope scope;

    public ObserveNavigationResultHandler(TaxiHomeViewModel taxiHomeViewModel, CoroutineScope coroutineScope, Continuation<? super ObserveNavigationResultHandler> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = taxiHomeViewModel;
        this.scope = coroutineScope;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveNavigationResultHandler observeNavigationResultHandler = new ObserveNavigationResultHandler(this.viewModel, this.scope, (Continuation) continuation);
        observeNavigationResultHandler.result = obj;
        return (Continuation<Unit>) (Continuation) observeNavigationResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Here the first argument is the navigation result, cast before create stores it, rather
        // than a scope.
        return ((ObserveNavigationResultHandler) (Object) create((TaxiCancelScheduledRideResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        TaxiCancelScheduledRideResult taxiCancelScheduledRideResult = (TaxiCancelScheduledRideResult) this.result;
        // Written before any check, so the ride-id state changes even when no request follows.
        this.viewModel.getRideIdState().setValue(taxiCancelScheduledRideResult.getScheduledRideInfo());
        TaxiHomeUiState uiState = (TaxiHomeUiState) this.viewModel.getHomeUiState().getValue();
        // Re-request the taxi classes unless the ready state is still loading.
        if (uiState instanceof TaxiHomeUiState.Ready) {
            TaxiHomeUiState.Ready state = (TaxiHomeUiState.Ready) uiState;
            if (!state.isLoading()) {
                RequestTaxiRide requestTaxiRide = this.viewModel.getRideStore();
                // Places are read from the ride store at this moment, not captured earlier.
                List listValue = (List) requestTaxiRide.getPlaces().getValue();
                // With no places yet, the result still reaches the ride-id state but no request is
                // made.
                if (listValue != null) {
                    requestTaxiRide.requestTaxiClasses(this.scope, listValue, NoOpAction2.INSTANCE, DismissAction.INSTANCE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
