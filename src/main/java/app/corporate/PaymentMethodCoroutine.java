/*
 * Reacts to each emitted corporate payment method by asking the corporate account view model to
 * refresh its payment button state. invoke builds a fresh instance holding the method through
 * create and runs invokeSuspend at once. The body never suspends, so each call ends either with
 * Unit or with an exception.
 */
package app.corporate;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import tormevan.app.data.payment.CorporatePaymentMethod;
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel$paymentMethod$2", f = "CorporateAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class PaymentMethodCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Value passed to create; invokeSuspend casts it to CorporatePaymentMethod.
    public Object paymentMethod;
    public final CorporateAccountViewModel model;

    public PaymentMethodCoroutine(CorporateAccountViewModel model, Continuation continuation) {
        super(2, continuation);
        this.model = model;
    }

    @Override
    public final Continuation create(Object paymentMethod, Continuation continuation) {
        PaymentMethodCoroutine coroutine = new PaymentMethodCoroutine(model, continuation);
        coroutine.paymentMethod = paymentMethod;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object paymentMethod, Object continuation) {
        return ((PaymentMethodCoroutine)this.create((CorporatePaymentMethod) paymentMethod, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the resume value is a Result failure; invoke passes Unit, which goes through
        // unchanged.
        ResultKt.throwOnFailure(p);
        CorporatePaymentMethod it = (CorporatePaymentMethod)this.paymentMethod;
        CorporateAccountViewModel.Companion companion = CorporateAccountViewModel.Companion;
        this.model.updatePaymentButtonState(it);
        return Unit.INSTANCE;
    }
}
