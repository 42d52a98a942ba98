/*
 * Handles a TaxiClassesResult for the controller. On an error it calls openWhereToGo and then
 * sends an API error dialog route through the navigator. On a success it passes the places
 * captured at construction and the response to the taxi settings, then clears the selection. The
 * result comes in as the first invoke argument, and create stores it in L$0 on a fresh instance
 * before invokeSuspend reads it. Results of any other type do nothing.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import app.taxi.TaxiClassesResult;
import core.ui.apierror.ApiErrorDialogRoute;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.data.taxi.Place;
import tormevan.app.data.taxi.TaxiClassesResponseError;
import tormevan.app.data.taxi.TaxiClassesResponseSuccess;
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController;
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs;

import java.util.List;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMap$confirm$4", f = "ChoosePlaceOnMap.kt", l = {}, m = "invokeSuspend")
public final class ConfirmTaxiClassesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<Place> $places;
    public Object L$0;
    public final ChoosePlaceOnMapController viewModel;

    public ConfirmTaxiClassesCoroutine(ChoosePlaceOnMapController choosePlaceOnMapController, List<Place> list, Continuation<? super ConfirmTaxiClassesCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = choosePlaceOnMapController;
        this.$places = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ConfirmTaxiClassesCoroutine confirmTaxiClassesCoroutine = new ConfirmTaxiClassesCoroutine(this.viewModel, this.$places, (Continuation) continuation);
        // L$0 carries the incoming result from create to invokeSuspend.
        confirmTaxiClassesCoroutine.L$0 = obj;
        return (Continuation) confirmTaxiClassesCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmTaxiClassesCoroutine) (Object) create((TaxiClassesResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TaxiClassesResult taxiClassesResult = (TaxiClassesResult) this.L$0;
        if (taxiClassesResult instanceof TaxiClassesResponseError) {
            // openWhereToGo runs before the dialog route is sent.
            this.viewModel.openWhereToGo();
            TaxiClassesResponseError taxiClassesResponseError = (TaxiClassesResponseError) taxiClassesResult;
            // The dialog uses the error's message and title, with a fixed "alert.ok" key and a
            // fixed symbol string. The remaining arguments are passed exactly as written.
            this.viewModel.getNavigator().sendEvent(ApiErrorDialogRoute.createRoute(new ApiErrorDialogArgs(taxiClassesResponseError.getMessage(), null, null, taxiClassesResponseError.getTitle(), null, null, "alert.ok", "\u26a0\ufe0f", 40, null, false)));
        } else if (taxiClassesResult instanceof TaxiClassesResponseSuccess) {
            this.viewModel.getTaxiSettings().onTaxiClassesLoaded(this.$places, (TaxiClassesResponseSuccess) taxiClassesResult);
            // The selection is cleared only after the settings have received the loaded classes.
            this.viewModel.clearSelection();
        }
        return Unit.INSTANCE;
    }
}
