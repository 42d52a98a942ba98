package evleren;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import nq.z_2;

import pr.c2_2;

import tormevan.app.ui.screens.evleren.CancelBookingViewModel;

import app.coroutines.i_2;

/**
 * Handles errors
 */
@uq.e_2(c = "tormevan.app.ui.screens.evleren.CancelBookingViewModel$onPositiveButtonClick$4", f = "CancelBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class ResetCancelBookingLoading extends i_2 implements Function2 {
    // Error path of the cancel booking call. It clears the processing flag and returns to the
    // cancel booking screen.
    public final CancelBookingViewModel viewModel;

    public ResetCancelBookingLoading(CancelBookingViewModel viewModel, sq.d_2<? super ResetCancelBookingLoading> continuation) {
        super(2, (sq.d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final sq.d_2<z_2> create(Object controller, sq.d_2<?> handler) {
        return (sq.d_2<z_2>) (sq.d_2) new ResetCancelBookingLoading(this.viewModel, (sq.d_2) handler);
    }

    @Override
    public final Object invoke(Object observer, Object continuation) {
        // The thrown error only passes through create; its value is never inspected.
        return ((ResetCancelBookingLoading) (Object)
                create((Throwable) observer, (sq.d_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        tq.a_2 coroutineSuspended = tq.a_2.COROUTINE_SUSPENDED;
        p3_2.w(o);
        CancelBookingViewModel viewModel = this.viewModel;
        c2_2 mutableStateFlow = viewModel.isProcessing;
        Boolean bl = Boolean.FALSE;
        // Cleared before navigating, so the screen is not left in the processing state after a
        // failure.
        mutableStateFlow.setValue(bl);

        viewModel.navigateToCancelBooking();
        // Returns Boolean.FALSE rather than the unit value.
        return bl;
    }
}
