/*
 * Two-argument suspend lambda that takes a SelectedPaymentMethod and stores it in the view model's
 * destination state. create copies the lambda with the same RequestTaxiRideViewModel and saves the
 * incoming value in L$0. invoke then runs invokeSuspend on that copy straight away, so each call
 * finishes without suspending.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.data.vehicle.SelectedPaymentMethod;
import tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel$observeNavigationResult$1$1", f = "RequestTaxiRideViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodSelectedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final RequestTaxiRideViewModel this$0;

    public PaymentMethodSelectedCoroutine(RequestTaxiRideViewModel requestTaxiRideViewModel, Continuation<? super PaymentMethodSelectedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = requestTaxiRideViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PaymentMethodSelectedCoroutine paymentMethodSelectedCoroutine = new PaymentMethodSelectedCoroutine(this.this$0, (Continuation) continuation);
        // L$0 is the only path by which the selected value reaches invokeSuspend.
        paymentMethodSelectedCoroutine.L$0 = obj;
        return (Continuation) paymentMethodSelectedCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a SelectedPaymentMethod, or the cast throws
        // ClassCastException.
        return ((PaymentMethodSelectedCoroutine) (Object) create((SelectedPaymentMethod) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The value is written into destination as it is and replaces any earlier value.
        this.this$0.destination.setValue((SelectedPaymentMethod) this.L$0);
        return Unit.INSTANCE;
    }
}
