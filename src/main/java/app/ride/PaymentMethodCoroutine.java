/*
 * Copies a selected payment method, received as a navigation result, into the sharing home view
 * model. invoke passes the value to create, which stores it in L$0 on a fresh instance.
 * invokeSuspend then writes it to the view model's selected payment method state without
 * suspending.
 */
package app.ride;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.vehicle.SelectedPaymentMethod;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$7", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the SelectedPaymentMethod from create; only invokeSuspend reads it.
    public java.lang.Object L$0;
    public final SharingHomeViewModel this$0;

    public PaymentMethodCoroutine(SharingHomeViewModel sharingHomeViewModel, Continuation<? super PaymentMethodCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sharingHomeViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object selectedPaymentMethod, java.lang.Object continuation) {
        return ((PaymentMethodCoroutine) (java.lang.Object) create((SelectedPaymentMethod) selectedPaymentMethod, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        PaymentMethodCoroutine paymentMethodCoroutine = new PaymentMethodCoroutine(this.this$0, (Continuation) continuation);
        // The value must be stored here, because invokeSuspend receives only Unit and takes the
        // payment method from this field.
        paymentMethodCoroutine.L$0 = obj;
        return (Continuation) paymentMethodCoroutine;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The value replaces the current selection as it is, and a null value clears it.
        // ObserveNavigationCoroutine reads this same state to pick the payment id for vehicle
        // status requests.
        this.this$0.getSelectedPaymentMethod().setValue((SelectedPaymentMethod) this.L$0);
        return Unit.INSTANCE;
    }
}
