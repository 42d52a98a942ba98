/*
 * Applies a payment-method payload received by the corporate account view model to that model's
 * observable payment-method state. Each call to invoke creates a fresh instance holding the
 * payload and runs invokeSuspend on it. invokeSuspend builds a CorporatePaymentMethod and writes
 * it inside a nested mutable snapshot taken from the current snapshot, then applies that snapshot.
 * The body never suspends: it returns Unit once the write is applied, and throws when the current
 * snapshot is not mutable or cannot be nested.
 */
package app.corporate;

import app.ui.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import reflect.KProperty;

import core.Unit;

import snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import snapshots.SnapshotKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.paymentmethod.PaymentMethodPayload;

import tormevan.app.data.payment.CorporatePaymentMethod;
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel$observeNavigationResult$1$1", f = "CorporateAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveNavigationResultCoroutine extends SuspendLambda implements Function2 {

    // Payload for this run, set by create before invokeSuspend reads it; it is stored as Object
    // and cast to PaymentMethodPayload there.
    public Object payload;
    public final CorporateAccountViewModel model;

    public ObserveNavigationResultCoroutine(CorporateAccountViewModel model, Continuation continuation) {
        super(2, continuation);
        this.model = model;
    }

    @Override
    public final Continuation create(Object payload, Continuation continuation) {
        ObserveNavigationResultCoroutine coroutine = new ObserveNavigationResultCoroutine(model, continuation);
        coroutine.payload = payload;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ObserveNavigationResultCoroutine) create((PaymentMethodPayload) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        PaymentMethodPayload payload = (PaymentMethodPayload) this.payload;
        CorporateAccountViewModel model = this.model;
        Snapshot current = SnapshotKt.currentSnapshot();
        MutableSnapshot mutableCurrent;
        if (current instanceof MutableSnapshot) {
            mutableCurrent = (MutableSnapshot) current;
        } else {
            mutableCurrent = null;
        }

        if (mutableCurrent != null) {
            // The state write is staged in a nested snapshot, so other snapshots see it only once
            // apply succeeds.
            MutableSnapshot nested = mutableCurrent.takeNestedMutableSnapshot(null, null);
            if (nested != null) {
                try {
                    // makeCurrent returns the previously current snapshot, which the finally block
                    // restores even if building the method or writing the state throws.
                    Snapshot previous = nested.makeCurrent();
                    try {
                        CorporatePaymentMethod method = new CorporatePaymentMethod(payload.id, payload.name);
                        CorporateAccountViewModel.Companion companion = CorporateAccountViewModel.Companion;

                        // The first delegated property is handed to the state delegate's setValue
                        // as the property reference.
                        KProperty<Object> property = CorporateAccountViewModel.delegatedProperties[0];
                        model.paymentMethodState.setValue(property, method);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        Snapshot.restoreCurrent(previous);
                    }

                    // apply publishes the nested changes to the parent, and check throws if the
                    // apply result reports a failure, such as a conflicting write.
                    nested.apply().check();
                } finally {
                    // Dispose runs whether or not apply succeeded, so the nested snapshot is
                    // always released.
                    nested.dispose();
                }

                return Unit.INSTANCE;
            }
        }

        // Reached when the current snapshot is not a MutableSnapshot or when nesting returned
        // null.
        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
    }
}
