/*
 * Handles a dialog result by cancelling the vehicle reservation. Each delivered DialogResult
 * produces a fresh instance through create. invokeSuspend calls cancelReservation in the view
 * model's own viewModelScope without looking at the result's content, then returns Unit without
 * suspending.
 */
package app.ride;

import api.ApiClientHolder;
import androidx.lifecycle.ViewModelKt;
import dialog.DialogResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$observeNavigationResult$1$2", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationDialogHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VehicleCardViewModel viewModel;

    public NavigationDialogHandler(VehicleCardViewModel viewModel, Continuation<? super NavigationDialogHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value is not kept, so every DialogResult, whatever it holds, leads to the same
        // cancellation.
        return (Continuation) new NavigationDialogHandler(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((NavigationDialogHandler) (Object) create((DialogResult) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        VehicleCardViewModel viewModel = this.viewModel;
        // Runs in viewModelScope, so the cancellation work is tied to the view model's lifetime
        // rather than to this short-lived handler.
        viewModel.cancelReservation(ViewModelKt.getViewModelScope(viewModel));
        return Unit.INSTANCE;
    }
}
