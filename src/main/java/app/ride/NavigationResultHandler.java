/*
 * Forwards an EndRideResult to the view model's end-ride handling. create stores the result on a
 * fresh instance that keeps the view model and the captured scope. invokeSuspend passes the
 * result's vehicle id and that scope to onEndRideButtonClick, then returns Unit without
 * suspending.
 */
package app.ride;

import endride.EndRideResult;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$observeNavigationResult$1$3", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    // Scope captured at construction and reused by every copy made in create; unlike the dialog
    // and location handlers, it is not the view model's own viewModelScope.
    public final CoroutineScope scope;
    public final VehicleCardViewModel viewModel;

    public NavigationResultHandler(VehicleCardViewModel viewModel, CoroutineScope scope, Continuation<? super NavigationResultHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.scope = scope;
    }

    @Override
    public final Continuation<Unit> create(Object result, Continuation<?> completion) {
        NavigationResultHandler handler = new NavigationResultHandler(viewModel, scope, (Continuation) completion);
        handler.result = result;
        return (Continuation) handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((NavigationResultHandler) (Object) create((EndRideResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Reuses the click handler, so ending a ride from a navigation result behaves like
        // pressing the end-ride button for that vehicle id.
        viewModel.onEndRideButtonClick(scope, ((EndRideResult) this.result).vehicleId);
        return Unit.INSTANCE;
    }
}
