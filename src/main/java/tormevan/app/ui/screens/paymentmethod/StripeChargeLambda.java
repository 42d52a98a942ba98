/*
 * Starts adding a payment method from a token. It tags the view model's add-payment-method action
 * as in progress, parses the stored add-payment-method state, and then either refreshes the
 * payment methods with the token or resets the action. Each write to the action goes through a
 * mutable Compose snapshot, which is made current, has its previous snapshot restored, is applied
 * with a check, and is disposed, in that order. create copies the captured scope and token onto a
 * fresh instance and ignores its own argument.
 */
package tormevan.app.ui.screens.paymentmethod;

import results.ResultChecks;

import kotlin.jvm.functions.Function2;

import com.onesignal.s1_2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import reflect.KProperty;

import snapshots.MutableSnapshot;

import androidx.compose.runtime.snapshots.Snapshot;

import json.JsonMapper;

import tormevan.app.data.payment.AddPaymentMethod;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$stripeCharge$1", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class StripeChargeLambda extends SuspendLambda implements Function2 {
    public final PaymentMethodViewModel this$0;
    // Scope handed on to refreshPaymentMethods; the CoroutineScope passed to invoke is dropped by
    // create and never used.
    public final CoroutineScope $scope;
    // Token forwarded unchanged to refreshPaymentMethods and used only when the parsed id is
    // positive.
    public final String $token;

    public StripeChargeLambda(PaymentMethodViewModel paymentMethodViewModel, CoroutineScope coroutineScope, String str, Continuation<? super StripeChargeLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$scope = coroutineScope;
        this.$token = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CoroutineScope coroutineScope = this.$scope;
        String str = this.$token;
        return (Continuation<Unit>) (Continuation) new StripeChargeLambda(this.this$0, coroutineScope, str, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StripeChargeLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PaymentMethodViewModel paymentMethodViewModel = this.this$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // Mark the add action as in progress inside a mutable snapshot
        MutableSnapshot mutableSnapshotTakeMutableSnapshot$default = Snapshot.Companion.takeMutableSnapshot();
        try {
            // makeCurrent returns the snapshot that was current before, and the inner finally
            // gives it back to restoreCurrent even if the setter throws.
            Snapshot snapshotEnter = mutableSnapshotTakeMutableSnapshot$default.makeCurrent();
            try {
                PaymentMethodViewModel.InProgressKeys inProgressKeys = PaymentMethodViewModel.Companion;
                String addPaymentMethodAction = paymentMethodViewModel.getAddPaymentMethodAction();
                paymentMethodViewModel.setAddPaymentMethodAction(PaymentMethodViewModel.InProgressKeys.withInProgressSuffix(addPaymentMethodAction));
                Unit unit = Unit.INSTANCE;
            } finally {
                Snapshot.restoreCurrent(snapshotEnter);
            }
            // apply publishes the write to global state and check throws if applying failed; the
            // outer finally still disposes the snapshot in that case.
            mutableSnapshotTakeMutableSnapshot$default.apply().check();
        } finally {
            mutableSnapshotTakeMutableSnapshot$default.dispose();
        }
        KProperty<Object> property = PaymentMethodViewModel.$$delegatedProperties[1];
        // Read only after the in-progress tag has been applied, so the parse below runs with the
        // action already tagged.
        String selectedAddPaymentMethodState = (String) paymentMethodViewModel.selectedAddPaymentMethodState$delegate.getValue(paymentMethodViewModel);
        // The parse result is cast to AddPaymentMethod, so any other result throws
        // ClassCastException before either branch runs.
        long id = ((AddPaymentMethod) s1_2.d(new JsonMapper.Builder(), AddPaymentMethod.class, selectedAddPaymentMethodState)).id;
        // Zero and negative ids both take the reset branch; for example, id 0 resets the action
        // and id 42 starts a refresh. On the refresh path this method leaves the in-progress tag
        // in place.
        if (id > 0L) {
            // The captured scope is passed here, not the scope this coroutine runs in.
            paymentMethodViewModel.refreshPaymentMethods(id, this.$token, this.$scope);
        } else {
            // No valid payment method id, so clear the pending action
            MutableSnapshot mutableSnapshotTakeMutableSnapshot$default2 = Snapshot.Companion.takeMutableSnapshot();
            try {
                Snapshot snapshotEnter2 = mutableSnapshotTakeMutableSnapshot$default2.makeCurrent();
                try {
                    // Replaces the tagged action with an empty string.
                    paymentMethodViewModel.setAddPaymentMethodAction("");
                } finally {
                    Snapshot.restoreCurrent(snapshotEnter2);
                }
                // Same apply-and-check step as above, so a failed apply throws before Unit is
                // returned.
                mutableSnapshotTakeMutableSnapshot$default2.apply().check();
            } finally {
                mutableSnapshotTakeMutableSnapshot$default2.dispose();
            }
        }
        return Unit.INSTANCE;
    }
}
