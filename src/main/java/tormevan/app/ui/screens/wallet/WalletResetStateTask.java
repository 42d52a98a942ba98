/*
 * Runs when a web payment success result arrives for the wallet view model. It asks the wallet
 * refresher to refresh, then sets the destination to None inside a nested block. It throws
 * IllegalStateException when that block cannot be opened. The event object passed to invoke is
 * cast but not read, and create does not keep it, so the result's content has no effect.
 */
package tormevan.app.ui.screens.wallet;

import app.ui.p3_2;

import app.ui.navigation.NavigationEvent;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$observeNavigationResult$1$6", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletResetStateTask extends SuspendLambda implements Function2 {
    public final WalletViewModel viewModel;

    public WalletResetStateTask(WalletViewModel walletViewModel, Continuation<? super WalletResetStateTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new WalletResetStateTask(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object navigationEvent, Object completion) {
        return ((WalletResetStateTask) (Object) create((NavigationEvent) navigationEvent, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(_argument);
        WalletViewModel walletViewModel = this.viewModel;
        // Called before the snapshot check, so the refresh is requested even on the path that
        // throws below.
        walletViewModel.walletRefresher.refresh();
        // Resets the destination inside a nested mutable snapshot.
        p2.h_2 current = p2.n_2.i();
        p2.b_2 mutableSnapshot;
        if (current instanceof p2.b_2) {
            mutableSnapshot = (p2.b_2) current;
        } else {
            mutableSnapshot = null;
        }
        // Both a failed cast and a null from B lead to the throw after this block.
        if (mutableSnapshot != null) {
            p2.b_2 nested = mutableSnapshot.B(null, null);
            if (nested != null) {
                try {
                    p2.h_2 previous = nested.j();
                    try {
                        walletViewModel.setDestination(WalletViewModel.Destination.None);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        // This sits in finally, so it runs even if setDestination throws.
                        p2.h_2.p(previous);
                    }
                    nested.v().a();
                } finally {
                    // Runs after the apply step, or after any exception inside the outer try.
                    nested.c();
                }
                return Unit.INSTANCE;
            }
        }
        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
    }
}
