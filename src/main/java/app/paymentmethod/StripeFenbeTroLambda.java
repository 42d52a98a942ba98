/*
 * Navigates to the FenbeTro route for a Stripe payment. It reads the selected add-payment-method
 * string from the view model and runs it through s1_2.d with a new Moshi builder to get an
 * AddPaymentMethod. It then builds FenbeTroArgs from that method's order and client ids, the
 * captured payment method id and "STRIPE". It runs as a block with a CoroutineScope argument,
 * which it ignores.
 */
package app.paymentmethod;

import app.ui.p3_2;

import app.navigation.NavigationAction;
import fenbetro.FenbeTroRouteKt;

import kotlin.jvm.functions.Function2;

import com.onesignal.s1_2;

import ir.KProperty;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import tormevan.app.data.payment.AddPaymentMethod;
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;
import tormevan.app.ui.screens.fenbetro.FenbeTroArgs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.squareup.moshi.Moshi;

/**
 * Wrapper class for the coroutine block used in stripeNavigateToFenbeTro.
 */
@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$stripeNavigateToFenbeTro$1",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StripeFenbeTroLambda
        extends SuspendLambda
        implements Function2 {
    // Captured id, passed as the third FenbeTroArgs value; create copies it into each new
    // instance.
    public final String paymentMethodId;
    public final PaymentMethodViewModel viewModel;

    public StripeFenbeTroLambda(PaymentMethodViewModel paymentMethodViewModel, String str, Continuation<? super StripeFenbeTroLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
        this.paymentMethodId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StripeFenbeTroLambda(this.viewModel, this.paymentMethodId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The CoroutineScope cast only checks the argument type; create discards it.
        return ((StripeFenbeTroLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        PaymentMethodViewModel.Companion companion = PaymentMethodViewModel.Companion;
        PaymentMethodViewModel paymentMethodViewModel = this.viewModel;
        paymentMethodViewModel.getClass();
        KProperty<Object> property = PaymentMethodViewModel.$$delegatedProperties[1];
        // The string comes from selectedAddPaymentMethodState. The result of s1_2.d is cast to
        // AddPaymentMethod, so a result of another type throws ClassCastException.
        AddPaymentMethod addPaymentMethod = (AddPaymentMethod) s1_2.d(new Moshi.Builder(), AddPaymentMethod.class, (String) paymentMethodViewModel.selectedAddPaymentMethodState.getValue(paymentMethodViewModel));
        String clientId = addPaymentMethod.clientId;
        // A null clientId becomes "", so FenbeTroArgs never gets null there. For example, orderId
        // "42" with no client id yields args starting ("42", "", paymentMethodId, "STRIPE").
        NavigationAction.NavigateToAction action = FenbeTroRouteKt.buildRoute(new FenbeTroArgs(addPaymentMethod.orderId, clientId == null ? "" : clientId, this.paymentMethodId, "STRIPE", null, 16, null));
        // Navigation happens synchronously inside the block; nothing here suspends.
        paymentMethodViewModel.navigator.navigate(action);
        return Unit.INSTANCE;
    }
}
