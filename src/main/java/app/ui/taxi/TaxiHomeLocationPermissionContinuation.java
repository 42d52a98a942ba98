/*
 * Continuation for TaxiHomeViewModel.requestLocationSettings. When resumed, it saves the result,
 * sets the top bit of label and calls requestLocationSettings again with itself, so that method
 * can pick up from the saved label and result.
 */
package app.ui.taxi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel", f = "TaxiHomeViewModel.kt", l = 452, m = "onHasLocationPermission")
public final class TaxiHomeLocationPermissionContinuation extends ContinuationImpl {
    public int label;
    public TaxiHomeViewModel viewModel;
    public final TaxiHomeViewModel this$0;

    public Object result;

    public TaxiHomeLocationPermissionContinuation(Continuation continuation, TaxiHomeViewModel taxiHomeViewModel) {
        super(continuation);
        this.this$0 = taxiHomeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this as a resumption, apart from the step number held in the lower
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestLocationSettings(this);
    }
}
