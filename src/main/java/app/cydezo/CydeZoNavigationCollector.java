package app.cydezo;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import app.navigation.NavigationAction;

import nq.z_2;

import tormevan.app.ui.screens.cydezo.CydeZoViewModel;

import sq.d_2;

/**
 * Pops back from the end ride photo screen when a navigation result arrives.
 */
@uq.e_2(c = "tormevan.app.ui.screens.cydezo.CydeZoViewModel$observeNavigationResult$2$1", f = "CydeZoViewModel.kt", l = {}, m = "invokeSuspend")
public final class CydeZoNavigationCollector extends uq.i_2 implements Function2 {
    public final CydeZoViewModel viewModel;

    public CydeZoNavigationCollector(CydeZoViewModel cydeZoViewModel, d_2<? super CydeZoNavigationCollector> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = cydeZoViewModel;
    }

    @Override
    public final d_2<z_2> create(Object obj, d_2<?> continuation) {
        CydeZoNavigationCollector cydeZoNavigationCollector = new CydeZoNavigationCollector(this.viewModel, (d_2) continuation);
        return (d_2<z_2>) (d_2) cydeZoNavigationCollector;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return invoke(((Boolean) obj).booleanValue(), (d_2) obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        tq.a_2 coroutineSingletons = tq.a_2.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        // Pops to the end ride photo route and attaches no result item.
        this.viewModel.getNavigator().sendEvent(new NavigationAction.PopBackStackUpToAction("cydeZoRoute/{argumentPlaceholder}", true, null, false, 12));
        return z_2.a;
    }

    public final Object invoke(boolean z, d_2<? super z_2> continuation) {
        return ((CydeZoNavigationCollector) (Object) create(Boolean.valueOf(z), continuation)).invokeSuspend(z_2.a);
    }
}
