package app.cydezo;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import nq.z_2;

import pr.h_2;

import sq.d_2;

/**
 * Body of a flow lambda from the end ride photo screen; it completes at once and does nothing.
 */
@uq.e_2(c = "tormevan.app.ui.screens.cydezo.ComposableSingletons$CydeZoScreenKt$lambda-2$1$6", f = "CydeZoScreen.kt", l = {}, m = "invokeSuspend")
public final class CydeZoPreviewCoroutine extends uq.i_2 implements Function2 {
    public CydeZoPreviewCoroutine(d_2<? super CydeZoPreviewCoroutine> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<z_2> create(Object obj, d_2<?> continuation) {
        // A new instance per call, so runs share no state.
        return (d_2<z_2>) (d_2) new CydeZoPreviewCoroutine((d_2) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        return z_2.a;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return invoke((h_2) obj, (d_2) obj2);
    }

    // The collector is passed to create but never kept or used.
    public final Object invoke(h_2 flowCollector, d_2<? super z_2> continuation) {
        return ((CydeZoPreviewCoroutine) (Object) create(flowCollector, continuation)).invokeSuspend(z_2.a);
    }
}
