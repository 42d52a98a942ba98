/*
 * Coroutine step run with a Throwable after a failed cancel-booking attempt. It clears the view
 * model's processing flag and then navigates back to the cancel-booking screen. create and invoke
 * each build a fresh instance carrying only the view model. invoke runs it immediately, so each
 * error is handled by its own instance.
 */
package evleren;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import tormevan.app.ui.screens.evleren.CancelBookingViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Handles errors
 */
@DebugMetadata(c = "tormevan.app.ui.screens.evleren.CancelBookingViewModel$onPositiveButtonClick$4", f = "CancelBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResetCancelBookingLoading extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancelBookingViewModel viewModel;

    public ResetCancelBookingLoading(CancelBookingViewModel viewModel, Continuation<? super ResetCancelBookingLoading> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object controller, Continuation<?> handler) {
        return (Continuation<Unit>) (Continuation) new ResetCancelBookingLoading(this.viewModel, (Continuation) handler);
    }

    @Override
    public final Object invoke(Object observer, Object continuation) {
        // The error is only type-checked as a Throwable. Its message and cause are never used.
        return ((ResetCancelBookingLoading) (Object)
                create((Throwable) observer, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        CancelBookingViewModel viewModel = this.viewModel;
        MutableStateFlow<Boolean> mutableStateFlow = viewModel.isProcessing();
        Boolean bl = Boolean.FALSE;
        // Clearing the processing flag comes first, so it already reads false when
        // navigateToCancelBooking runs.
        mutableStateFlow.setValue(bl);

        viewModel.navigateToCancelBooking();
        // The step returns Boolean.FALSE as its result, not Unit.
        return bl;
    }
}
