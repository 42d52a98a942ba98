/*
 * Sets the view model's vehicleAvailabilityLoadingState to true when run. It works as a
 * one-argument suspending lambda: invoke builds a fresh copy through create and runs it with Unit,
 * and the step finishes at once with Unit.
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$onShowAvailableCarsClick$1", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowCarsClickAction extends SuspendLambda implements Function1<Object, Object> {
    // Captured at construction and passed to each copy that create makes.
    public final RentalHomeViewModel $viewModel;

    public ShowCarsClickAction(RentalHomeViewModel rentalHomeViewModel, Continuation<? super ShowCarsClickAction> continuation) {
        super(1, (Continuation) continuation);
        this.$viewModel = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowCarsClickAction(this.$viewModel, (Continuation) continuation);
    }

    @Override // br.Function1
    public final Object invoke(Object obj) {
        // The only argument is a Continuation; it is cast here before create builds the copy.
        return ((ShowCarsClickAction) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input result is rethrown, and the loading state is then left unchanged.
        ResultKt.throwOnFailure(obj);
        // Boolean.TRUE is the boxed value written into the state.
        this.$viewModel.getVehicleAvailabilityLoadingState().setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
