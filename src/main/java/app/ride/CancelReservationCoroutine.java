/*
 * Runs as a no-argument suspend block that sets the card view model's isLocating flag to true.
 * invoke makes a fresh copy bound to the same view model through create and runs its body at once.
 * Nothing in the body suspends, so the flag is set before invoke returns.
 */
package app.ride;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$cancelReservation$1", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelReservationCoroutine extends SuspendLambda implements Function1<Object, Object> {
    // The view model whose isLocating flag this block sets; create copies it into every new
    // instance.
    public final VehicleCardViewModel this$0;

    public CancelReservationCoroutine(VehicleCardViewModel vehicleCardViewModel, Continuation<? super CancelReservationCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = vehicleCardViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final java.lang.Object invoke(java.lang.Object continuation) {
        return ((CancelReservationCoroutine) (java.lang.Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation) new CancelReservationCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, so the flag is set only on a normal
        // start.
        kotlin.ResultKt.throwOnFailure(obj);
        // Nothing in this block sets the flag back to false.
        this.this$0.isLocating.setValue(java.lang.Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
