/*
 * Serves as the per-activity dependency component: it is built from the app component, the
 * activity-retained component and one Activity, and passes those on to whatever it creates.
 * View-model lookups go through getHiltInternalFactoryFactory, which pairs the key map from
 * getViewModelKeys with a new ViewModelHolder. getViewModelComponentBuilder returns an equal
 * holder on its own. inject fills one activity's field from app-level providers, and
 * fragmentComponentBuilder hands this component down inside an ActivityHolder. Every field is
 * final and set at construction, so an instance never changes after it is built.
 */
package app.di;

import android.app.Activity;

import tormevan.app.features.BranchObserver;
import tormevan.app.features.SecondActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.HashMap;
import java.util.Map;

/**
 * DependencyHolder.build creates instances, and it first checks that an activity was set.
 */
public final class ActivityComponent extends BaseHiltActivity {
    /**
     * Source of app-level providers such as apiCache; it is used by inject and passed to every
     * holder built here.
     */
    public final AppComponent appComponent;
    /**
     * The activity-retained component this activity belongs to; every ViewModelHolder and
     * ActivityHolder built here receives it along with appComponent.
     */
    public final ApplicationComponent scopeComponent;
    /**
     * Same object as this; fragmentComponentBuilder passes it as the activity component of the new
     * ActivityHolder.
     */
    public final ActivityComponent self = this;
    /**
     * Non-null when built through DependencyHolder, whose activity setter and build both check it.
     */
    public final Activity activity;

    /**
     * Stores the three arguments as given, with no checks of its own; any null checks happen in
     * the builder before this runs.
     */
    public ActivityComponent(AppComponent appComponent, ApplicationComponent scopeComponent, Activity activity) {
        this.appComponent = appComponent;
        this.scopeComponent = scopeComponent;
        this.activity = activity;
    }

    /**
     * Calls getViewModelKeys, so every call rebuilds the key map from the name array. The
     * ViewModelHolder passed beside it is new on each call and built from the same two components
     * that getViewModelComponentBuilder uses.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new ViewModelHolder(this.appComponent, this.scopeComponent));
    }

    /**
     * Every value is TRUE, so the map only answers whether a fully qualified name is present; a
     * class whose name is not in the array finds no key.
     */
    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // 88 names. Two InsufficientFundsViewModel and two BelmeTraViewModel entries differ by
        // package and are separate keys, so match on full names only.
        String[] names = {"tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel", "tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel", "tormevan.app.ui.screens.addoninfo.AddonInfoViewModel", "tormevan.core.ui.screens.apierror.ApiErrorViewModel", "tormevan.app.ui.screens.rentalcalendar.CalendarViewModel", "tormevan.app.ui.screens.camera.permission.CameraPermissionRationaleViewModel", "tormevan.app.ui.screens.camera.CameraViewModel", "tormevan.app.ui.screens.evleren.CancelBookingViewModel", "tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel", "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel", "tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel", "tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel", "tormevan.app.ui.screens.rentalcarlist.CarListViewModel", "tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel", "tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel", "tormevan.app.ui.screens.codeinput.CodeInputViewModel", "tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel", "tormevan.app.ui.screens.dalletec.DalleTecViewModel", "tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel", "tormevan.app.ui.screens.deletecard.DeleteCardViewModel", "tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel", "tormevan.app.ui.screens.cydezo.CydeZoViewModel", "tormevan.app.ui.screens.endride.EndRideViewModel", "tormevan.app.ui.screens.subscriptions.faq.FaqViewModel", "tormevan.core.ui.screens.generalerror.GeneralErrorViewModel", "tormevan.app.ui.screens.home.HomeViewModel", "tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel", "tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel", "tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel", "tormevan.app.ui.screens.subscriptions.insufficientfunds.InsufficientFundsViewModel", "tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel", "tormevan.app.ui.screens.legaldocs.LegalDocsViewModel", "tormevan.app.ui.screens.belmetra.BelmeTraViewModel", "tormevan.core.ui.screens.belmetra.BelmeTraViewModel", "tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel", "tormevan.app.ui.screens.login.LoginViewModel", "tormevan.core.ui.screens.logout.LogoutViewModel", "tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel", "tormevan.app.ui.screens.loyalty.LoyaltyViewModel", "tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateViewModel", "tormevan.app.ui.screens.camera.nocamera.NoCameraFoundViewModel", "tormevan.core.ui.screens.nointernet.NoInternetViewModel", "tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedViewModel", "tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel", "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel", "tormevan.app.ui.screens.paymentsuccess.PaymentSuccessViewModel", "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel", "tormevan.app.ui.screens.profile.ProfileViewModel", "tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel", "tormevan.app.ui.screens.rateride.RateRideViewModel", "tormevan.app.ui.screens.login.error.RegisterViewModel", "tormevan.app.ui.screens.registration.RegistrationViewModel", "tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel", "tormevan.app.ui.screens.home.rental.RentalHomeViewModel", "tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel", "tormevan.app.ui.screens.reservation.ReservationViewModel", "tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel", "tormevan.app.ui.screens.ridehistorylist.RideHistoryListViewModel", "tormevan.app.ui.RiderAppViewModel", "tormevan.app.ui.screens.fenbetro.FenbeTroViewModel", "tormevan.app.ui.screens.codescan.ScanCodeViewModel", "tormevan.app.ui.screens.scanid.ScanIdViewModel", "tormevan.app.ui.screens.selbetor.SelectFleetViewModel", "tormevan.app.ui.screens.selection.SelectionViewModel", "tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel", "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel", "tormevan.app.ui.screens.sidebar.SidebarViewModel", "tormevan.app.ui.screens.startride.StartRideViewModel", "tormevan.app.ui.screens.subscriptions.purchasesuccess.SubscriptionPurchaseSuccessViewModel", "tormevan.app.ui.screens.subscriptions.SubscriptionViewModel", "tormevan.app.ui.screens.support.SupportViewModel", "tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel", "tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel", "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel", "tormevan.app.ui.screens.home.taxi.TaxiRideViewModel", "tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel", "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel", "tormevan.app.ui.screens.tutorial.TutorialViewModel", "tormevan.app.ui.screens.registration.uploadid.UploadIdViewModel", "tormevan.app.ui.screens.subscriptions.validfor.ValidForViewModel", "tormevan.app.ui.screens.subscriptions.validin.ValidInViewModel", "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel", "tormevan.app.ui.screens.calvario.CalvaRioViewModel", "tormevan.app.ui.screens.wallet.WalletViewModel", "tormevan.app.ui.screens.webpayment.WebPaymentViewModel", "tormevan.app.ui.screens.webview.WebViewViewModel", "tormevan.app.ui.screens.wrongemail.WrongEmailViewModel", "tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel"};
        // Each key is a view model the factory may build; the classes load only when looked up.
        Map<String, Boolean> keys = new HashMap<>();
        // A name listed twice would be put again with the same TRUE and leave one key, so the map
        // size counts distinct strings only.
        for (String name : names) {
            keys.put(name, Boolean.TRUE);
        }
        return LazyClassKeyMap.of(keys);
    }

    /**
     * Builds a new BranchObserver on every call from the stored activity, not the argument, and
     * the current apiCache value. Calling it twice replaces the field with a second observer.
     */
    @Override
    public final void inject(SecondActivity activity) {
        // The stored activity is cast to SecondActivity, so this only works when the component was
        // built for that activity; the listener comes from the app component.
        activity.branchObserver = new BranchObserver((SecondActivity) this.activity, this.appComponent.apiCache.get());
    }

    /**
     * Returns a new holder on each call; the locals only copy the two fields, so the result
     * matches the holder that getHiltInternalFactoryFactory builds.
     */
    @Override
    public final ViewModelHolder getViewModelComponentBuilder() {
        ApplicationComponent scopeComponent = this.scopeComponent;
        AppComponent appComponent = this.appComponent;
        return new ViewModelHolder(appComponent, scopeComponent);
    }

    /**
     * Not an override, unlike the other builders. Each call yields a new ActivityHolder;
     * scopeComponent is passed too, but ActivityHolder does not store it.
     */
    public final ActivityHolder fragmentComponentBuilder() {
        return new ActivityHolder(this.appComponent, this.scopeComponent, this.self);
    }
}
