/*
 * Copies one ModelDetailsResponse into three states of RentalHomeViewModel: the rental vehicle
 * model, the addons and the selected payment method, in that order. create stores the response in
 * L$0, and invokeSuspend reads it back because invokeSuspend itself only receives Unit.
 * ModelDetailsLoader does the same work but leaves out the payment method.
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import tormevan.app.data.rent.ModelDetailsResponse;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$observeNavigationResult$5$1", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ModelDetailsHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the response handed to create until invokeSuspend casts it back.
    public Object L$0;
    public final RentalHomeViewModel this$0;

    public ModelDetailsHandler(RentalHomeViewModel rentalHomeViewModel, Continuation<? super ModelDetailsHandler> continuation) {
        super(2, (Continuation) continuation);
        // The view model whose states receive the response fields.
        this.this$0 = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ModelDetailsHandler modelDetailsHandler = new ModelDetailsHandler(this.this$0, (Continuation) continuation);
        // Storing the argument on the new copy is the only path by which the response reaches
        // invokeSuspend.
        modelDetailsHandler.L$0 = obj;
        return (Continuation<Unit>) (Continuation) modelDetailsHandler;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ModelDetailsResponse, or the cast throws before any state
        // is written.
        return ((ModelDetailsHandler) (Object) create((ModelDetailsResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so a failure leaves all three states unchanged.
        ResultKt.throwOnFailure(obj);
        ModelDetailsResponse modelDetailsResponse = (ModelDetailsResponse) this.L$0;
        RentalHomeViewModel rentalHomeViewModel = this.this$0;
        // Written first, so a collector of this state can run before the addons and payment method
        // are updated.
        rentalHomeViewModel.getRentVehicleModelState().setValue(modelDetailsResponse.getRentVehicleModel());
        rentalHomeViewModel.getAddonsState().setValue(modelDetailsResponse.getAddons());
        // The payment method is written into selectedPaymentMethodState.
        rentalHomeViewModel.getSelectedPaymentMethodState().setValue(modelDetailsResponse.getSelectedPaymentMethod());
        return Unit.INSTANCE;
    }
}
