/*
 * Takes the AvailableCarsResponse and starts navigation to the car list. The captured RentalZones
 * and RentalDates, together with the current allowed addon ids, are packed into a CarListArgs.
 * That value is serialised into the carListRoute route. The resulting NavigateToAction is saved as
 * the view model's pendingNavigation and then sent through its navigator.
 */
package app.rental;

import app.ui.p3_2;

import kotlin.jvm.functions.Function2;

import java.util.List;

import app.navigation.NavigationAction;

import app.rent.ui.ReadyFlagSetter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import tormevan.app.data.rent.AvailableCarsResponse;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;
import tormevan.app.ui.screens.rentalcarlist.CarListArgs;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.home.rental.RentalHomeViewModel$onShowAvailableCarsClick$3", f = "RentalHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowAvailableCarsCoroutine extends SuspendLambda implements Function2 {
    // A RentalDates whose startDate and endDate go into the car list arguments.
    public final RentalDates $filterArgs;
    // Holds the AvailableCarsResponse from create until invokeSuspend reads it.
    public Object L$0;
    // A RentalZones whose start and end zone ids go into the car list arguments.
    public final RentalZones $sortArgs;
    public final RentalHomeViewModel this$0;

    public ShowAvailableCarsCoroutine(RentalHomeViewModel rentalHomeViewModel, RentalZones rentalZones, RentalDates rentalDates, Continuation<? super ShowAvailableCarsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = rentalHomeViewModel;
        this.$sortArgs = rentalZones;
        this.$filterArgs = rentalDates;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each copy keeps both captured argument objects, so every run uses the zones and dates
        // fixed when this lambda was built.
        ShowAvailableCarsCoroutine showAvailableCarsCoroutine = new ShowAvailableCarsCoroutine(this.this$0, this.$sortArgs, this.$filterArgs, (Continuation) continuation);
        showAvailableCarsCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) showAvailableCarsCoroutine;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an AvailableCarsResponse, or the cast throws.
        return ((ShowAvailableCarsCoroutine) (Object) create((AvailableCarsResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        AvailableCarsResponse availableCarsResponse = (AvailableCarsResponse) this.L$0;
        RentalZones sortArgs = this.$sortArgs;
        int startZoneId = sortArgs.startZoneId;
        int endZoneId = sortArgs.endZoneId;
        RentalDates filterArgs = this.$filterArgs;
        String startDate = filterArgs.startDate;
        String endDate = filterArgs.endDate;
        RentalHomeViewModel rentalHomeViewModel = this.this$0;
        // The addon ids are read only when the response is handled, so any addon change made after
        // the click and before the response still reaches the car list.
        List list = oq.y_2.o0((Iterable) rentalHomeViewModel.allowedAddonIdsState.getValue());
        // The argument order is response, start zone, end zone, start date, end date, addon ids;
        // for example, zones 3 and 7 give CarListArgs(response, 3, 7, startDate, endDate, list).
        CarListArgs carListArgs = new CarListArgs(availableCarsResponse, startZoneId, endZoneId, startDate, endDate, list);
        wi.b0_2.a_2 serializerBuilder = new wi.b0_2.a_2();
        // Serialize the arguments, escape '%' and '+', encode them and put them into the route template
        String route = kr.p_2.N0("carListRoute/{argumentPlaceholder}", "{argumentPlaceholder}",
                cs.n_2.g(kr.p_2.N0(kr.p_2.N0(new wi.b0_2(serializerBuilder).a(CarListArgs.class).e(carListArgs), "%", "%25"), "+", "%2B")));
        // The navigation options are built from ReadyFlagSetter.INSTANCE and sent along with the
        // route.
        k6.k0_2 navOptions = androidx.activity.z_2.H(ReadyFlagSetter.INSTANCE);
        // The same action object is stored in pendingNavigation before it is sent, so the view
        // model holds exactly what the navigator received.
        NavigationAction.NavigateToAction navigateToAction = (NavigationAction.NavigateToAction) (rentalHomeViewModel.pendingNavigation = new NavigationAction.NavigateToAction(route, navOptions, null));
        rentalHomeViewModel.navigator.sendEvent(navigateToAction);
        return Unit.INSTANCE;
    }
}
