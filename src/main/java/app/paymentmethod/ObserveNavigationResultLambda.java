/*
 * Sets the view model's add-payment-card action to "" when a SerializableSingleton navigation
 * result arrives. The write runs inside a nested MutableSnapshot taken from the current snapshot.
 * If the current snapshot is not a MutableSnapshot, the method throws IllegalStateException
 * instead of writing.
 */
package app.paymentmethod;

import app.ui.p3_2;

import app.ui.paymentcardadded.SerializableSingleton;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import p2.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import p2.n_2;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$observeNavigationResult$1$2",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
/* compiled from: PaymentMethodViewModel.kt */
public final class ObserveNavigationResultLambda
        extends SuspendLambda
        implements Function2 {
    // Captured view model whose add-payment-card action is cleared.
    public final PaymentMethodViewModel viewModel;

    public ObserveNavigationResultLambda(PaymentMethodViewModel paymentMethodViewModel, Continuation<? super ObserveNavigationResultLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ObserveNavigationResultLambda(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The SerializableSingleton cast only checks the type; create ignores the value.
        return ((ObserveNavigationResultLambda) (Object) create((SerializableSingleton) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        PaymentMethodViewModel viewModel = this.viewModel;
        Snapshot currentSnapshot = n_2.i();
        MutableSnapshot mutableSnapshot;
        // Any other snapshot type leaves mutableSnapshot null and reaches the throw at the end.
        if (currentSnapshot instanceof MutableSnapshot) {
            mutableSnapshot = (MutableSnapshot) currentSnapshot;
        } else {
            mutableSnapshot = null;
        }
        if (mutableSnapshot != null) {
            // The update runs in a nested mutable snapshot that is applied afterwards
            MutableSnapshot nestedSnapshot = mutableSnapshot.B(null, null);
            // A null from B also falls through to the IllegalStateException below.
            if (nestedSnapshot != null) {
                try {
                    Snapshot previousSnapshot = nestedSnapshot.j();
                    try {
                        PaymentMethodViewModel.Companion companion = PaymentMethodViewModel.Companion;
                        viewModel.setAddPaymentCardAction("");
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        // Because this is a finally, Snapshot.p always receives previousSnapshot,
                        // even when setAddPaymentCardAction throws.
                        Snapshot.p(previousSnapshot);
                    }
                    // v().a() runs only if the write finished without throwing. c() in the outer
                    // finally runs in every case, including when v().a() throws.
                    nestedSnapshot.v().a();
                } finally {
                    nestedSnapshot.c();
                }
                return Unit.INSTANCE;
            }
        }
        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
    }
}
