/*
 * Handles a card-added navigation result for the wallet view model. If the destination is
 * PromoAddCard, it sends a navigation event to the add-promo-code route; otherwise it skips that
 * step. It then sets the destination to None inside a nested Compose snapshot. It throws
 * IllegalStateException when no mutable snapshot can be nested. The result value passed to invoke
 * is cast but never read.
 */
package tormevan.app.ui.screens.wallet;

import kotlin.ResultKt;

import app.promocode.AddPromoCodeDestinations;

import app.ui.paymentcardadded.SerializableSingleton;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.reflect.KProperty;

import androidx.compose.runtime.snapshots.MutableSnapshot;

import androidx.compose.runtime.snapshots.Snapshot;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$observeNavigationResult$1$3", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletPromoAddCardResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WalletViewModel viewModel;

    public WalletPromoAddCardResultTask(WalletViewModel walletViewModel, Continuation<? super WalletPromoAddCardResultTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new WalletPromoAddCardResultTask(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object serializableSingleton, Object completion) {
        return ((WalletPromoAddCardResultTask) (Object) create((SerializableSingleton) serializableSingleton, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(_argument);
        WalletViewModel walletViewModel = this.viewModel;
        // This is read before the reset below, so the check sees the destination that was set when
        // the result arrived.
        if (walletViewModel.getDestination() == WalletViewModel.Destination.PromoAddCard) {
            walletViewModel.getNavigator().sendEvent(AddPromoCodeDestinations.addPromoCodeRoute);
        }
        // Resets the destination inside a nested mutable snapshot.
        Snapshot current = Snapshot.Companion.getCurrent();
        MutableSnapshot mutableSnapshot;
        // Only a MutableSnapshot can nest a mutable child. When the current snapshot is read-only,
        // this stays null and control falls to the throw at the end.
        if (current instanceof MutableSnapshot) {
            mutableSnapshot = (MutableSnapshot) current;
        } else {
            mutableSnapshot = null;
        }
        if (mutableSnapshot != null) {
            MutableSnapshot nested = mutableSnapshot.takeNestedMutableSnapshot(null, null);
            if (nested != null) {
                try {
                    // The write below goes into the nested snapshot while it is current.
                    // restoreCurrent in finally puts the prior snapshot back even if
                    // setDestination throws.
                    Snapshot previous = nested.makeCurrent();
                    try {
                        walletViewModel.setDestination(WalletViewModel.Destination.None);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        nested.restoreCurrent(previous);
                    }
                    // apply publishes the write to the parent snapshot, and check throws if that
                    // apply failed.
                    nested.apply().check();
                } finally {
                    nested.dispose();
                }
                return Unit.INSTANCE;
            }
        }
        // Reached only when there is no mutable current snapshot or nesting returned null. The
        // navigation event above has already been sent by then.
        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
    }
}
