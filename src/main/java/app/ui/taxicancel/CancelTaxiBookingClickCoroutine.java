package app.ui.taxicancel;

import app.ui.p3_2;

import br.l_2;

import nq.z_2;

import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;

import sq.d_2;

/**
 * Runs on the positive button click; it only turns the loading flag on and finishes without
 * suspending.
 */
@uq.e_2(c = "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel$onPositiveButtonClick$1", f = "CancelTaxiBookingViewModel.kt", l = {}, m = "invokeSuspend")
public final class CancelTaxiBookingClickCoroutine extends uq.i_2 implements l_2 {
    public final CancelTaxiBookingViewModel viewModel;

    public CancelTaxiBookingClickCoroutine(CancelTaxiBookingViewModel cancelTaxiBookingViewModel, d_2<? super CancelTaxiBookingClickCoroutine> continuation) {
        // Arity 1: the lambda takes only the continuation.
        super(1, (d_2) continuation);
        this.viewModel = cancelTaxiBookingViewModel;
    }

    @Override
    public final d_2<z_2> create(d_2<?> continuation) {
        return (d_2<z_2>) (d_2) new CancelTaxiBookingClickCoroutine(this.viewModel, (d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        // Loading is switched on before the cancel response is handled.
        this.viewModel.mutableIsLoading.setValue(Boolean.TRUE);
        return z_2.a;
    }

    @Override // br.l_2
    public final Object invoke(Object obj) {
        return invoke((d_2) obj);
    }

    public final Object invoke(d_2<? super z_2> continuation) {
        return ((CancelTaxiBookingClickCoroutine) (Object) create(continuation)).invokeSuspend(z_2.a);
    }
}
