/*
 * Writes the rental vehicle model and then the addons from a ModelDetailsResponse into
 * RentalHomeViewModel states. As a two-argument suspending lambda, create keeps the response in
 * L$0, and invokeSuspend reads it back after checking its input result. Unlike
 * ModelDetailsHandler, it leaves the selected payment method state untouched.
 */
package app.rental;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import tormevan.app.data.rent.ModelDetailsResponse;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$getModelDetails$2", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ModelDetailsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // Carries the response from create to invokeSuspend.
    public Object L$0;
    public final RentalHomeViewModel this$0;

    public ModelDetailsLoader(RentalHomeViewModel rentalHomeViewModel, Continuation<? super ModelDetailsLoader> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = rentalHomeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ModelDetailsLoader modelDetailsLoader = new ModelDetailsLoader(this.this$0, (Continuation) continuation);
        // The response must be placed here before invokeSuspend runs, since the cast on the next
        // read expects it.
        modelDetailsLoader.L$0 = obj;
        return (Continuation<Unit>) (Continuation) modelDetailsLoader;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ModelDetailsResponse; any other type throws
        // ClassCastException.
        return ((ModelDetailsLoader) (Object) create((ModelDetailsResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ModelDetailsResponse modelDetailsResponse = (ModelDetailsResponse) this.L$0;
        RentalHomeViewModel rentalHomeViewModel = this.this$0;
        rentalHomeViewModel.getRentVehicleModelState().setValue(modelDetailsResponse.getRentVehicleModel());
        // Updated after the vehicle model, so the two states change one after the other rather
        // than together.
        rentalHomeViewModel.getAddonsState().setValue(modelDetailsResponse.getAddons());
        return Unit.INSTANCE;
    }
}
