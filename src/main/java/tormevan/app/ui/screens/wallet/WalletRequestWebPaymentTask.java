/*
 * Handles the response to a web payment request for the wallet view model. An empty or missing
 * message counts as success: it opens the payment page through WebPaymentNavigator, then replaces
 * the current destination with another one in a nested block. Any other message is shown as a
 * payment error, and the destination stays as it was. create stores the response in a fresh copy,
 * and invokeSuspend reads it there along with the callback URL given at construction.
 */
package tormevan.app.ui.screens.wallet;

import app.ui.p3_2;

import app.usecases.WebPaymentNavigator;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$requestWebPayment$2", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletRequestWebPaymentTask extends SuspendLambda implements Function2 {
    // Holds the PaymentRequestResponse from invoke; it is null on an instance not made by create.
    public Object response;
    public final WalletViewModel viewModel;
    public final String $callbackUrl;

    public WalletRequestWebPaymentTask(WalletViewModel walletViewModel, String callbackUrl, Continuation<? super WalletRequestWebPaymentTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
        this.$callbackUrl = callbackUrl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        WalletRequestWebPaymentTask walletRequestWebPaymentTask = new WalletRequestWebPaymentTask(this.viewModel, this.$callbackUrl, (Continuation) completion);
        walletRequestWebPaymentTask.response = obj;
        return (Continuation<Unit>) (Continuation) walletRequestWebPaymentTask;
    }

    @Override
    public final Object invoke(Object paymentRequestResponse, Object completion) {
        return ((WalletRequestWebPaymentTask) (Object) create((PaymentRequestResponse) paymentRequestResponse, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(_argument);
        PaymentRequestResponse paymentRequestResponse = (PaymentRequestResponse) this.response;
        String message = paymentRequestResponse.message;
        WalletViewModel walletViewModel = this.viewModel;
        // A message of length zero is treated like null, while even a single space takes the error
        // branch.
        if (message == null || message.length() == 0) {
            WebPaymentNavigator webPaymentNavigator = walletViewModel.webPaymentNavigator;
            // Passed as the pop-up route only when args.afterSuccessPopUp is true; otherwise null
            // goes to the navigator.
            String popUpRoute = "walletRoute/{argumentPlaceholder}";
            if (!walletViewModel.args.afterSuccessPopUp) {
                popUpRoute = null;
            }
            String callbackUrl = this.$callbackUrl;
            boolean externalBrowserFlow = paymentRequestResponse.externalBrowserFlow;
            // Navigation runs before the destination update below, so if the nested block throws,
            // the payment page has still been requested.
            webPaymentNavigator.navigateToWebPayment(paymentRequestResponse.paymentPageUrl, callbackUrl, popUpRoute, externalBrowserFlow);
            // Updates the destination inside a nested mutable snapshot.
            p2.h_2 current = p2.n_2.i();
            p2.b_2 mutableSnapshot;
            if (current instanceof p2.b_2) {
                mutableSnapshot = (p2.b_2) current;
            } else {
                mutableSnapshot = null;
            }
            p2.b_2 nested;
            // The right side of || runs only when the cast succeeded. Either failure ends in the
            // IllegalStateException.
            if (mutableSnapshot == null || (nested = mutableSnapshot.B(null, null)) == null) {
                String errorMessage = "Cannot create a mutable snapshot of an read-only snapshot".toString();
                throw new IllegalStateException(errorMessage);
            }
            try {
                p2.h_2 previous = nested.j();
                try {
                    // The switch maps by ordinal: 0 gives None, 1 or 2 gives Debt, 3 or 4 gives
                    // AddEditCard, 5 or 6 gives PromoAddCard, and 7 or 8 gives AutoTopUp. Ordinals
                    // 9 and 10 keep the TopUp default set below, and 11 gives PayRequiredAmount.
                    // For example, ordinal 4 stores AddEditCard. An ordinal above 11 throws
                    // NoWhenBranchMatchedException, and nothing is stored.
                    int ordinal = walletViewModel.getDestination().ordinal();
                    // Starts as TopUp so that cases 9 and 10, which only break, leave it
                    // unchanged.
                    WalletViewModel.Destination destination = WalletViewModel.Destination.TopUp;
                    WalletViewModel.Destination autoTopUp = WalletViewModel.Destination.AutoTopUp;
                    WalletViewModel.Destination promoAddCard = WalletViewModel.Destination.PromoAddCard;
                    WalletViewModel.Destination addEditCard = WalletViewModel.Destination.AddEditCard;
                    WalletViewModel.Destination debt = WalletViewModel.Destination.Debt;
                    // Each pair of destination ordinals maps onto one destination.
                    switch (ordinal) {
                        case 0:
                            destination = WalletViewModel.Destination.None;
                            break;
                        case 1:
                        case 2:
                            destination = debt;
                            break;
                        case 3:
                        case 4:
                            destination = addEditCard;
                            break;
                        case 5:
                        case 6:
                            destination = promoAddCard;
                            break;
                        case 7:
                        case 8:
                            destination = autoTopUp;
                            break;
                        case 9:
                        case 10:
                            break;
                        case 11:
                            destination = WalletViewModel.Destination.PayRequiredAmount;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    walletViewModel.setDestination(destination);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    // This sits in finally, so it runs even when the switch throws.
                    p2.h_2.p(previous);
                }
                nested.v().a();
            } finally {
                // This also sits in finally, so it runs whether the inner block finished or threw.
                nested.c();
            }
        } else {
            // A static helper that takes the message and the view model. No navigation or
            // destination change happens in this branch.
            WalletViewModel.showPaymentError(paymentRequestResponse.message, walletViewModel);
        }
        return Unit.INSTANCE;
    }
}
