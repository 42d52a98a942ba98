/*
 * Handles a scan result delivered back to the promo code screen. create stores the result, and
 * when the block runs the scanned code is written into the view model and then submitted together
 * with its source. The block does no suspending work and finishes with Unit on its first run.
 */
package app.promocode;

import kotlin.ResultKt;

import app.barcode2.PromoCodeScanResult;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel$observeNavigationResult$1$1", f = "AddPromoCodeViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the PromoCodeScanResult handed to create; invokeSuspend reads it back, so invoke must
    // go through create before running the block.
    public Object L$0;
    public final AddPromoCodeViewModel this$0;

    public NavigationResultHandler(AddPromoCodeViewModel addPromoCodeViewModel, Continuation<? super NavigationResultHandler> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = addPromoCodeViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        NavigationResultHandler navigationResultHandler = new NavigationResultHandler(this.this$0, (Continuation) continuation);
        navigationResultHandler.L$0 = obj;
        return (Continuation<Unit>) (Continuation) navigationResultHandler;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((NavigationResultHandler) (Object) create((PromoCodeScanResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PromoCodeScanResult event = (PromoCodeScanResult) this.L$0;
        String promoCode = event.code;
        AddPromoCodeViewModel addPromoCodeViewModel = this.this$0;
        // setPromoCode runs before onSubmitButtonClick, so the view model already holds the
        // scanned code when submission starts; the code is also passed to the submit call
        // directly, alongside its source.
        addPromoCodeViewModel.setPromoCode(promoCode);
        addPromoCodeViewModel.onSubmitButtonClick(event.code, event.source);
        return Unit.INSTANCE;
    }
}
