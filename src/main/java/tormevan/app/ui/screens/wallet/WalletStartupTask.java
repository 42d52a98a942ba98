/*
 * Startup body for the wallet view model. When walletState is still null, it may first send the
 * user to add a payment card. Then, on every run, it calls WalletViewModel.initialize with the
 * scope and passes a WalletRefreshLoop to mr.f_2.b. Finally it registers seven result observers on
 * the wallet route's result handle. Among them, WalletPromoAddCardResultTask takes the card-added
 * result and WalletResetStateTask takes web payment success.
 */
package tormevan.app.ui.screens.wallet;

import app.ui.p3_2;

import androidx.lifecycle.u0_2;

import app.gesture.NavigationResultKt;

import app.ui.addpaymentcard.AddPaymentCardRouteKt;

import com.onesignal.q4_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import navigation.NavigationResultKeys;

import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs;

import wallet.NavigationResultObserver;

import wallet.PaymentMethodNavigator;

import wallet.PaymentSuccessObserver;

import wallet.ReturnNavigationObserver;

import wallet.WalletRefreshLoop;

import wallet.WebPaymentCardAddedObserver;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$container$1$1", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletStartupTask extends SuspendLambda implements Function2 {
    // Set by create from the invoke argument, and read back as a CoroutineScope.
    public Object scope;
    public final WalletViewModel viewModel;

    public WalletStartupTask(WalletViewModel walletViewModel, Continuation<? super WalletStartupTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        WalletStartupTask walletStartupTask = new WalletStartupTask(this.viewModel, (Continuation) completion);
        walletStartupTask.scope = obj;
        return (Continuation<Unit>) (Continuation) walletStartupTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((WalletStartupTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(_argument);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        WalletViewModel walletViewModel = this.viewModel;
        // A non-null walletState skips the whole add-card branch, but initialization and the
        // observers below run either way.
        if (walletViewModel.walletState.getValue() == null) {
            q4_2.e("wallet");
            WalletArgs walletArgs = walletViewModel.args;
            // The add-card path needs both isNeedAddCard and a false Boolean from
            // addEditCardDelegate for this view model.
            if (walletArgs.isNeedAddCard) {
                KProperty<Object>[] properties = WalletViewModel.delegatedProperties;
                KProperty<Object> property = properties[3];
                er.c_2 addEditCardDelegate = walletViewModel.addEditCardDelegate;
                if (!(Boolean) addEditCardDelegate.b(walletViewModel)) {
                    // Applies the state change inside a nested mutable snapshot.
                    p2.h_2 current = p2.n_2.i();
                    p2.b_2 mutableSnapshot;
                    if (current instanceof p2.b_2) {
                        mutableSnapshot = (p2.b_2) current;
                    } else {
                        mutableSnapshot = null;
                    }
                    p2.b_2 nested;
                    // The right side of || runs only when a p2.b_2 was found. Either failure
                    // throws before the destination or the delegate is touched.
                    if (mutableSnapshot == null || (nested = mutableSnapshot.B(null, null)) == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot"
                                .toString());
                    }
                    try {
                        p2.h_2 previous = nested.j();
                        try {
                            // Both writes sit in one try, so an exception from the first skips the
                            // second.
                            walletViewModel.setDestination(WalletViewModel.Destination.AddEditCard);
                            addEditCardDelegate.a(properties[3], Boolean.TRUE);
                            Unit unit = Unit.INSTANCE;
                        } finally {
                            // This sits in finally, so it runs even if either write throws.
                            p2.h_2.p(previous);
                        }
                        nested.v().a();
                    } finally {
                        nested.c();
                    }
                    // Reached only after the nested block finished without an exception. The
                    // wallet route pattern is passed as the first argument, along with
                    // args.controlFlow.
                    walletViewModel.getNavigator().navigate(AddPaymentCardRouteKt.buildRoute(new AddPaymentCardArgs("walletRoute/{argumentPlaceholder}", null, walletArgs.controlFlow, 2, null)));
                }
            }
        }
        // Runs on every start, whether or not the add-card branch ran, with the scope stored by
        // create.
        WalletViewModel.initialize(walletViewModel, coroutineScope);
        mr.f_2.b(coroutineScope, null, 0, new WalletRefreshLoop(walletViewModel, null), 3);
        // One handle for the wallet route pattern serves all seven observations below. Each
        // observation has its own key and uses the same scope.
        u0_2 resultHandle = walletViewModel.getNavigator().getResultHandle("walletRoute/{argumentPlaceholder}");
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.WebPaymentCardAddedNavigationResult, coroutineScope, new WebPaymentCardAddedObserver(walletViewModel, null));
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.FenbeTroNavigationResult, coroutineScope, new NavigationResultObserver(walletViewModel, null));
        // WalletPromoAddCardResultTask takes the card-added result and may send the add-promo-code
        // navigation event.
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.PaymentCardAddedNavigationResult, coroutineScope, new WalletPromoAddCardResultTask(walletViewModel, null));
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.AddPaymentCardNavigationResult, coroutineScope, new PaymentMethodNavigator(walletViewModel, null));
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.PaymentSuccessNavigationResult, coroutineScope, new PaymentSuccessObserver(walletViewModel, null));
        // WalletResetStateTask takes the web payment success result, refreshes the wallet and
        // resets the destination to None.
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.WebPaymentSuccessNavigationResult, coroutineScope, new WalletResetStateTask(walletViewModel, null));
        NavigationResultKt.observe(resultHandle, NavigationResultKeys.PaymentMethodUpdatedResult, coroutineScope, new ReturnNavigationObserver(walletViewModel, null));
        return Unit.INSTANCE;
    }
}
