/*
 * Sets the vehicle card view model's isRefreshing flag to true as a one-step suspend action.
 * create builds a fresh instance tied to the same view model, and invoke runs its body at once.
 * invokeSuspend writes the flag without suspending and returns Unit.
 */
package app.ride;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$onStartRideButtonClick$1$1", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class StartRideStateSetter extends SuspendLambda implements Function1<Object, Object> {
    public final VehicleCardViewModel viewModel;

    public StartRideStateSetter(VehicleCardViewModel viewModel, Continuation<? super StartRideStateSetter> completion) {
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation) new StartRideStateSetter(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Takes no input beyond the continuation, so repeated calls all have the same effect.
        return ((StartRideStateSetter) (Object) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only ever writes TRUE; nothing in this class clears the flag again.
        viewModel.isRefreshing.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
