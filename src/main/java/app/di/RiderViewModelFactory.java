/*
 * Builds view models and a few taxi helper objects on demand from two dependency components and
 * one SavedStateHandle. The constructor creates 91 indexed ViewModelProvider objects up front but
 * builds nothing yet. viewModelClasses then publishes 88 of them, keyed by fully qualified class
 * name. When a provider's get() is called, it switches on its index, fetches that object's
 * dependencies from the components, and constructs it. Static helpers assemble shared
 * collaborators such as ApiClientHolder and the Stripe dependency bundles, and inject* methods set
 * a navigator-backed field after construction. Three taxi helpers are cached per factory, so the
 * taxi home view model and its controllers share them.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import app.taxi.TaxiRepository;

import app.usecases.StripeBancontactDependencies;
import app.usecases.StripeIdealDependencies;


import tormevan.app.location.RiderLocationObserver;
import tormevan.app.ui.RiderAppViewModel;
import tormevan.app.ui.screens.addoninfo.AddonInfoViewModel;
import tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel;
import tormevan.app.ui.screens.camera.CameraViewModel;
import tormevan.app.ui.screens.camera.nocamera.NoCameraFoundViewModel;
import tormevan.app.ui.screens.camera.permission.CameraPermissionRationaleViewModel;
import tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel;
import tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel;
import tormevan.app.ui.screens.codeinput.CodeInputViewModel;
import tormevan.app.ui.screens.codescan.ScanCodeViewModel;
import tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel;
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel;
import tormevan.app.ui.screens.dalletec.DalleTecViewModel;
import tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel;
import tormevan.app.ui.screens.deletecard.DeleteCardViewModel;
import tormevan.app.ui.screens.endride.EndRideViewModel;
import tormevan.app.ui.screens.cydezo.CydeZoViewModel;
import tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel;
import tormevan.app.ui.screens.selbetor.SelectFleetViewModel;
import tormevan.app.ui.screens.home.HomeViewModel;
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel;
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController;
import tormevan.app.ui.screens.home.taxi.LookingForTaxiController;
import tormevan.app.ui.screens.home.taxi.RequestTaxiRide;
import tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel;
import tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel;
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel;
import tormevan.app.ui.screens.home.taxi.TaxiRideViewModel;
import tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel;
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel;
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel;
import tormevan.app.ui.screens.legaldocs.LegalDocsViewModel;
import tormevan.app.ui.screens.login.LoginViewModel;
import tormevan.app.ui.screens.login.error.RegisterViewModel;
import tormevan.app.ui.screens.loyalty.LoyaltyViewModel;
import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel;
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedViewModel;
import tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel;
import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;
import tormevan.app.ui.screens.paymentsuccess.PaymentSuccessViewModel;
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import tormevan.app.ui.screens.profile.ProfileViewModel;
import tormevan.app.ui.screens.rateride.RateRideViewModel;
import tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel;
import tormevan.app.ui.screens.registration.RegistrationViewModel;
import tormevan.app.ui.screens.registration.uploadid.UploadIdViewModel;
import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel;
import tormevan.app.ui.screens.evleren.CancelBookingViewModel;
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel;
import tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel;
import tormevan.app.ui.screens.reservation.ReservationViewModel;
import tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel;
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel;
import tormevan.app.ui.screens.ridehistorylist.RideHistoryListViewModel;
import tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel;
import tormevan.app.ui.screens.fenbetro.FenbeTroViewModel;
import tormevan.app.ui.screens.scanid.ScanIdViewModel;
import tormevan.app.ui.screens.selection.SelectionViewModel;
import tormevan.app.ui.screens.sidebar.SidebarViewModel;
import tormevan.app.ui.screens.startride.StartRideViewModel;
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel;
import tormevan.app.ui.screens.subscriptions.faq.FaqViewModel;
import tormevan.app.ui.screens.subscriptions.purchasesuccess.SubscriptionPurchaseSuccessViewModel;
import tormevan.app.ui.screens.subscriptions.validfor.ValidForViewModel;
import tormevan.app.ui.screens.subscriptions.validin.ValidInViewModel;
import tormevan.app.ui.screens.support.SupportViewModel;
import tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel;
import tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel;
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel;
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel;
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel;
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel;
import tormevan.app.ui.screens.tutorial.TutorialViewModel;
import tormevan.app.ui.screens.calvario.CalvaRioViewModel;
import tormevan.app.ui.screens.wallet.WalletViewModel;
import tormevan.app.ui.screens.webpayment.WebPaymentViewModel;
import tormevan.app.ui.screens.webview.WebViewViewModel;
import tormevan.app.ui.screens.wrongemail.WrongEmailViewModel;
import tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel;
import tormevan.core.ui.screens.apierror.ApiErrorViewModel;
import tormevan.core.ui.screens.generalerror.GeneralErrorViewModel;
import tormevan.core.ui.screens.belmetra.BelmeTraViewModel;
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel;
import tormevan.core.ui.screens.logout.LogoutViewModel;
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateViewModel;
import tormevan.core.ui.screens.nointernet.NoInternetViewModel;

/**
 * Holds the AppComponent, the SavedStateHandle and one provider per index. The providers keep a
 * back-reference to this factory and read savedStateHandle and the three taxi helper fields
 * through it when get() runs, not when they are created. So every view model from this factory
 * that takes a saved-state handle gets the same handle object. The taxi helper fields are public
 * and non-final, so what cases 73 to 75 receive is whatever those fields hold at the moment get()
 * runs.
 */
public final class RiderViewModelFactory extends BaseViewModelFactory {
  /**
   * The constructor passes this same AppComponent to each ViewModelProvider. Inside get(), the
   * provider's own component and factory.component are therefore one object, and the static
   * helpers reach it through this field.
   */
  public final AppComponent component;
  /**
   * Passed unchanged to each case that takes a saved-state handle, either read directly or through
   * getSavedStateHandle. Nothing here copies or replaces it, so values one view model stores
   * through it are in the same handle the others from this factory see.
   */
  public final SavedStateHandle savedStateHandle;
  /**
   * Each ViewModelProvider field is raw-typed and bound to one fixed switch index in
   * ViewModelProvider.get(). The field name suggests which view model it builds, but only the
   * index decides that. viewModelClasses pairs each field with a class-name key.
   */
  public ViewModelProvider addPaymentCardProvider;
  public ViewModelProvider addPromoCodeProvider;
  public ViewModelProvider addonInfoProvider;
  public ViewModelProvider apiErrorProvider;
  public ViewModelProvider calendarProvider;
  public ViewModelProvider cameraPermissionRationaleProvider;
  public ViewModelProvider cameraProvider;
  public ViewModelProvider cancelBookingProvider;
  public ViewModelProvider cancelReservationProvider;
  public ViewModelProvider cancelSubscriptionProvider;
  public ViewModelProvider cancelTaxiBookingProvider;
  public ViewModelProvider cancelTaxiRideProvider;
  public ViewModelProvider carListProvider;
  public ViewModelProvider changeLanguageProvider;
  public ViewModelProvider chooseCountryProvider;
  public ViewModelProvider codeInputProvider;
  public ViewModelProvider corporateAccountProvider;
  public ViewModelProvider dalleTecProvider;
  public ViewModelProvider deleteAccountProvider;
  public ViewModelProvider deleteCardProvider;
  public ViewModelProvider deleteCorporateAccountProvider;
  public ViewModelProvider cydeZoProvider;
  public ViewModelProvider endRideProvider;
  public ViewModelProvider faqProvider;
  public ViewModelProvider generalErrorProvider;
  public ViewModelProvider homeProvider;
  public ViewModelProvider idVerificationInProgressProvider;
  public ViewModelProvider idVerificationRequiredProvider;
  public ViewModelProvider insufficientFundsProvider;
  public ViewModelProvider subscriptionInsufficientFundsProvider;
  public ViewModelProvider joinFleetProvider;
  public ViewModelProvider legalDocsProvider;
  public ViewModelProvider belmeTraProvider;
  public ViewModelProvider coreBelmeTraProvider;
  public ViewModelProvider locationRationaleProvider;
  public ViewModelProvider loginProvider;
  public ViewModelProvider logoutProvider;
  public ViewModelProvider lookingForTaxiProvider;
  public ViewModelProvider loyaltyProvider;
  public ViewModelProvider mandatoryUpdateProvider;
  public ViewModelProvider noCameraFoundProvider;
  public ViewModelProvider noInternetProvider;
  public ViewModelProvider paymentCardAddedProvider;
  public ViewModelProvider paymentErrorProvider;
  public ViewModelProvider paymentMethodProvider;
  public ViewModelProvider paymentSuccessProvider;
  public ViewModelProvider phoneConfirmationProvider;
  public ViewModelProvider profileProvider;
  public ViewModelProvider rateRideGooglePlayProvider;
  public ViewModelProvider rateRideProvider;
  public ViewModelProvider registerProvider;
  public ViewModelProvider registrationProvider;
  public ViewModelProvider rentSelectLocationProvider;
  public ViewModelProvider rentalHomeProvider;
  public ViewModelProvider requestTaxiRideProvider;
  public ViewModelProvider reservationProvider;
  public ViewModelProvider rideHistoryDetailsProvider;
  public ViewModelProvider rideHistoryListProvider;
  public ViewModelProvider riderAppProvider;
  public ViewModelProvider fenbeTroProvider;
  public ViewModelProvider scanCodeProvider;
  public ViewModelProvider scanIdProvider;
  public ViewModelProvider selectFleetProvider;
  public ViewModelProvider selectionProvider;
  public ViewModelProvider sharePromoCodeProvider;
  public ViewModelProvider sharingHomeProvider;
  public ViewModelProvider sidebarProvider;
  public ViewModelProvider startRideProvider;
  public ViewModelProvider subscriptionPurchaseSuccessProvider;
  public ViewModelProvider subscriptionProvider;
  public ViewModelProvider supportProvider;
  public ViewModelProvider taxiCalendarProvider;
  public ViewModelProvider taxiDriverInfoProvider;
  public ViewModelProvider taxiHomeProvider;
  /**
   * These three fields hold SingleCheck-wrapped providers typed to the helper they return, and
   * viewModelClasses leaves them out. Cases 73 to 75 reach them through the static getters. Each
   * helper is built lazily on its first get() and that instance is returned afterwards.
   */
  public javax.inject.Provider<ChoosePlaceOnMapController> taxiRequestProvider;
  public javax.inject.Provider<RequestTaxiRide> taxiRouteProvider;
  public javax.inject.Provider<LookingForTaxiController> taxiStateProvider;
  public ViewModelProvider taxiRideProvider;
  public ViewModelProvider taxiElriRelProvider;
  public ViewModelProvider taxiWhereToGoProvider;
  public ViewModelProvider tutorialProvider;
  public ViewModelProvider uploadIdProvider;
  public ViewModelProvider validForProvider;
  public ViewModelProvider validInProvider;
  public ViewModelProvider vehicleCardProvider;
  public ViewModelProvider calvaRioProvider;
  public ViewModelProvider walletProvider;
  public ViewModelProvider webPaymentProvider;
  public ViewModelProvider webViewProvider;
  public ViewModelProvider wrongEmailProvider;
  public ViewModelProvider zoneInfoProvider;
  /**
   * Creates all 91 providers eagerly, but each one only stores the two components, this factory
   * and its index. The first object is constructed when someone calls get(). The factory does not
   * keep serviceModule; only the providers hold it, which is why cases read serviceModule from the
   * provider and not from the factory.
   */
  public RiderViewModelFactory(final AppComponent component, final ApplicationComponent serviceModule,
      final SavedStateHandle savedStateHandle) {
    this.component = component;
    this.savedStateHandle = savedStateHandle;
    // Indices 0 to 72 run in field order, one per provider, and each must equal the case number
    // that builds the matching class. For example, homeProvider gets 25, case 25 constructs
    // HomeViewModel, and viewModelClasses keys that provider by the HomeViewModel class name. A
    // wrong index would not fail here: get() casts with an unchecked (T), so the mismatch only
    // shows where the caller uses the returned object.
    this.addPaymentCardProvider = new ViewModelProvider<>(component, serviceModule, this, 0);
    this.addPromoCodeProvider = new ViewModelProvider<>(component, serviceModule, this, 1);
    this.addonInfoProvider = new ViewModelProvider<>(component, serviceModule, this, 2);
    this.apiErrorProvider = new ViewModelProvider<>(component, serviceModule, this, 3);
    this.calendarProvider = new ViewModelProvider<>(component, serviceModule, this, 4);
    this.cameraPermissionRationaleProvider = new ViewModelProvider<>(component, serviceModule, this, 5);
    this.cameraProvider = new ViewModelProvider<>(component, serviceModule, this, 6);
    this.cancelBookingProvider = new ViewModelProvider<>(component, serviceModule, this, 7);
    this.cancelReservationProvider = new ViewModelProvider<>(component, serviceModule, this, 8);
    this.cancelSubscriptionProvider = new ViewModelProvider<>(component, serviceModule, this, 9);
    this.cancelTaxiBookingProvider = new ViewModelProvider<>(component, serviceModule, this, 10);
    this.cancelTaxiRideProvider = new ViewModelProvider<>(component, serviceModule, this, 11);
    this.carListProvider = new ViewModelProvider<>(component, serviceModule, this, 12);
    this.changeLanguageProvider = new ViewModelProvider<>(component, serviceModule, this, 13);
    this.chooseCountryProvider = new ViewModelProvider<>(component, serviceModule, this, 14);
    this.codeInputProvider = new ViewModelProvider<>(component, serviceModule, this, 15);
    this.corporateAccountProvider = new ViewModelProvider<>(component, serviceModule, this, 16);
    this.dalleTecProvider = new ViewModelProvider<>(component, serviceModule, this, 17);
    this.deleteAccountProvider = new ViewModelProvider<>(component, serviceModule, this, 18);
    this.deleteCardProvider = new ViewModelProvider<>(component, serviceModule, this, 19);
    this.deleteCorporateAccountProvider = new ViewModelProvider<>(component, serviceModule, this, 20);
    this.cydeZoProvider = new ViewModelProvider<>(component, serviceModule, this, 21);
    this.endRideProvider = new ViewModelProvider<>(component, serviceModule, this, 22);
    this.faqProvider = new ViewModelProvider<>(component, serviceModule, this, 23);
    this.generalErrorProvider = new ViewModelProvider<>(component, serviceModule, this, 24);
    this.homeProvider = new ViewModelProvider<>(component, serviceModule, this, 25);
    this.idVerificationInProgressProvider = new ViewModelProvider<>(component, serviceModule, this, 26);
    this.idVerificationRequiredProvider = new ViewModelProvider<>(component, serviceModule, this, 27);
    this.insufficientFundsProvider = new ViewModelProvider<>(component, serviceModule, this, 28);
    this.subscriptionInsufficientFundsProvider = new ViewModelProvider<>(component, serviceModule, this, 29);
    this.joinFleetProvider = new ViewModelProvider<>(component, serviceModule, this, 30);
    this.legalDocsProvider = new ViewModelProvider<>(component, serviceModule, this, 31);
    this.belmeTraProvider = new ViewModelProvider<>(component, serviceModule, this, 32);
    this.coreBelmeTraProvider = new ViewModelProvider<>(component, serviceModule, this, 33);
    this.locationRationaleProvider = new ViewModelProvider<>(component, serviceModule, this, 34);
    this.loginProvider = new ViewModelProvider<>(component, serviceModule, this, 35);
    this.logoutProvider = new ViewModelProvider<>(component, serviceModule, this, 36);
    this.lookingForTaxiProvider = new ViewModelProvider<>(component, serviceModule, this, 37);
    this.loyaltyProvider = new ViewModelProvider<>(component, serviceModule, this, 38);
    this.mandatoryUpdateProvider = new ViewModelProvider<>(component, serviceModule, this, 39);
    this.noCameraFoundProvider = new ViewModelProvider<>(component, serviceModule, this, 40);
    this.noInternetProvider = new ViewModelProvider<>(component, serviceModule, this, 41);
    this.paymentCardAddedProvider = new ViewModelProvider<>(component, serviceModule, this, 42);
    this.paymentErrorProvider = new ViewModelProvider<>(component, serviceModule, this, 43);
    this.paymentMethodProvider = new ViewModelProvider<>(component, serviceModule, this, 44);
    this.paymentSuccessProvider = new ViewModelProvider<>(component, serviceModule, this, 45);
    this.phoneConfirmationProvider = new ViewModelProvider<>(component, serviceModule, this, 46);
    this.profileProvider = new ViewModelProvider<>(component, serviceModule, this, 47);
    this.rateRideGooglePlayProvider = new ViewModelProvider<>(component, serviceModule, this, 48);
    this.rateRideProvider = new ViewModelProvider<>(component, serviceModule, this, 49);
    this.registerProvider = new ViewModelProvider<>(component, serviceModule, this, 50);
    this.registrationProvider = new ViewModelProvider<>(component, serviceModule, this, 51);
    this.rentSelectLocationProvider = new ViewModelProvider<>(component, serviceModule, this, 52);
    this.rentalHomeProvider = new ViewModelProvider<>(component, serviceModule, this, 53);
    this.requestTaxiRideProvider = new ViewModelProvider<>(component, serviceModule, this, 54);
    this.reservationProvider = new ViewModelProvider<>(component, serviceModule, this, 55);
    this.rideHistoryDetailsProvider = new ViewModelProvider<>(component, serviceModule, this, 56);
    this.rideHistoryListProvider = new ViewModelProvider<>(component, serviceModule, this, 57);
    this.riderAppProvider = new ViewModelProvider<>(component, serviceModule, this, 58);
    this.fenbeTroProvider = new ViewModelProvider<>(component, serviceModule, this, 59);
    this.scanCodeProvider = new ViewModelProvider<>(component, serviceModule, this, 60);
    this.scanIdProvider = new ViewModelProvider<>(component, serviceModule, this, 61);
    this.selectFleetProvider = new ViewModelProvider<>(component, serviceModule, this, 62);
    this.selectionProvider = new ViewModelProvider<>(component, serviceModule, this, 63);
    this.sharePromoCodeProvider = new ViewModelProvider<>(component, serviceModule, this, 64);
    this.sharingHomeProvider = new ViewModelProvider<>(component, serviceModule, this, 65);
    this.sidebarProvider = new ViewModelProvider<>(component, serviceModule, this, 66);
    this.startRideProvider = new ViewModelProvider<>(component, serviceModule, this, 67);
    this.subscriptionPurchaseSuccessProvider = new ViewModelProvider<>(component, serviceModule, this, 68);
    this.subscriptionProvider = new ViewModelProvider<>(component, serviceModule, this, 69);
    this.supportProvider = new ViewModelProvider<>(component, serviceModule, this, 70);
    this.taxiCalendarProvider = new ViewModelProvider<>(component, serviceModule, this, 71);
    this.taxiDriverInfoProvider = new ViewModelProvider<>(component, serviceModule, this, 72);
    // Indices 74 to 76 build taxi helpers, not view models, and are the only providers wrapped
    // with dagger.internal.SingleCheck. Case 73 reads all three, case 74 reads the 75 provider, and case 75
    // reads the 76 provider, so all three fields must be set before any of those cases runs. The
    // constructor assigns them before it returns, and get() is only called later.
    this.taxiStateProvider = dagger.internal.SingleCheck.provider(new ViewModelProvider<>(component, serviceModule, this, 76));
    this.taxiRouteProvider = dagger.internal.SingleCheck.provider(new ViewModelProvider<>(component, serviceModule, this, 75));
    this.taxiRequestProvider = dagger.internal.SingleCheck.provider(new ViewModelProvider<>(component, serviceModule, this, 74));
    // taxiHomeProvider (index 73) is a plain, uncached provider even though it consumes the three
    // cached helpers. Each TaxiHomeViewModel is therefore a new object, while the controllers it
    // receives are the ones cached on this factory.
    this.taxiHomeProvider = new ViewModelProvider<>(component, serviceModule, this, 73);
    // Indices resume at 77 after the helper block, so the remaining fields map to cases 77 to 90.
    // An index outside 0 to 90 would reach the default branch and throw AssertionError on get().
    this.taxiRideProvider = new ViewModelProvider<>(component, serviceModule, this, 77);
    this.taxiElriRelProvider = new ViewModelProvider<>(component, serviceModule, this, 78);
    this.taxiWhereToGoProvider = new ViewModelProvider<>(component, serviceModule, this, 79);
    this.tutorialProvider = new ViewModelProvider<>(component, serviceModule, this, 80);
    this.uploadIdProvider = new ViewModelProvider<>(component, serviceModule, this, 81);
    this.validForProvider = new ViewModelProvider<>(component, serviceModule, this, 82);
    this.validInProvider = new ViewModelProvider<>(component, serviceModule, this, 83);
    this.vehicleCardProvider = new ViewModelProvider<>(component, serviceModule, this, 84);
    this.calvaRioProvider = new ViewModelProvider<>(component, serviceModule, this, 85);
    this.walletProvider = new ViewModelProvider<>(component, serviceModule, this, 86);
    this.webPaymentProvider = new ViewModelProvider<>(component, serviceModule, this, 87);
    this.webViewProvider = new ViewModelProvider<>(component, serviceModule, this, 88);
    this.wrongEmailProvider = new ViewModelProvider<>(component, serviceModule, this, 89);
    this.zoneInfoProvider = new ViewModelProvider<>(component, serviceModule, this, 90);
  }

  /**
   * Each call builds a new ApiClientHolder around the current component.navigator result. Every
   * case that calls it therefore gets its own holder object. getRideRepository below has the
   * identical body.
   */
  public static api.ApiClientHolder createRideClient(final RiderViewModelFactory instance) {
    AppComponent component = instance.component;
    return new api.ApiClientHolder(component.navigator.get());
  }

  /**
   * Used only by case 44. Bundles a fresh ApiClientHolder with the wallet and user repository
   * results into StripeBancontactDependencies. createPaymentService repeats the same three
   * arguments, so the two bundles hold separate holder objects.
   */
  public static StripeBancontactDependencies createBookingService(final RiderViewModelFactory instance) {
    AppComponent component = instance.component;
    return new StripeBancontactDependencies(new api.ApiClientHolder(component.navigator.get()),
        component.walletRepository.get(), component.userRepository.get());
  }

  /**
   * Used only by case 44. Same wiring as createBookingService, producing StripeIdealDependencies
   * with its own new ApiClientHolder plus the wallet and user repository results.
   */
  public static StripeIdealDependencies createPaymentService(final RiderViewModelFactory instance) {
    AppComponent component = instance.component;
    return new StripeIdealDependencies(new api.ApiClientHolder(component.navigator.get()),
        component.walletRepository.get(), component.userRepository.get());
  }

  /**
   * Returns the stored SingleCheck-wrapped provider for index 74 rather than a new one, so get()
   * on it builds ChoosePlaceOnMapController once and returns that instance afterwards. Only case
   * 73 calls it. The raw Provider return type is why that case casts the result.
   */
  public static javax.inject.Provider getTaxiRequestProvider(final RiderViewModelFactory instance) {
    return instance.taxiRequestProvider;
  }

  /**
   * Returns the cached provider for index 76, read by cases 73 and 75. Both therefore receive the
   * same LookingForTaxiController once it has been built.
   */
  public static javax.inject.Provider getTaxiStateProvider(final RiderViewModelFactory instance) {
    return instance.taxiStateProvider;
  }

  /**
   * Returns the cached provider for index 75, read by cases 73 and 74. TaxiHomeViewModel and
   * ChoosePlaceOnMapController therefore get one shared RequestTaxiRide.
   */
  public static javax.inject.Provider getTaxiRouteProvider(final RiderViewModelFactory instance) {
    return instance.taxiRouteProvider;
  }

  /**
   * Plain accessor used by several cases from 69 onward instead of reading
   * factory.savedStateHandle directly. Both routes yield the same object.
   */
  public static SavedStateHandle getSavedStateHandle(final RiderViewModelFactory instance) {
    return instance.savedStateHandle;
  }

  /**
   * Same body as createRideClient: a new ApiClientHolder per call. Only case 65 uses it, so
   * SharingHomeViewModel receives two distinct holder objects, one from each helper.
   */
  public static api.ApiClientHolder getRideRepository(final RiderViewModelFactory instance) {
    AppComponent component = instance.component;
    return new api.ApiClientHolder(component.navigator.get());
  }

  /**
   * Returns a new ApiErrorNavigator wrapping the navigator result. Only case 75 uses it, passing
   * it to RequestTaxiRide as the last argument.
   */
  public static app.usecases.ApiErrorNavigator getLocationSource(final RiderViewModelFactory instance) {
    return new app.usecases.ApiErrorNavigator(instance.component.navigator.get());
  }

  /**
   * Each inject* method sets one field on an already constructed view model from
   * component.navigator. The caller must construct first and inject before returning the object.
   * Because of that order, nothing the view model's constructor runs can see the value. This one
   * is called only from case 1.
   */
  public static void injectAddPromoCode(final RiderViewModelFactory instance,
      final AddPromoCodeViewModel addPromoCodeViewModel) {
    addPromoCodeViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 4. CalendarViewModel's target field is named navigator rather than
   * sessionRepository, but both kinds of target take the same component.navigator result.
   */
  public static void injectCalendar(final RiderViewModelFactory instance,
      final CalendarViewModel calendarViewModel) {
    calendarViewModel.navigator = instance.component.navigator.get();
  }

  /**
   * Called only from case 21, after CydeZoViewModel has been built with its seven constructor
   * arguments.
   */
  public static void injectCydeZo(final RiderViewModelFactory instance,
      final CydeZoViewModel cydeZoViewModel) {
    cydeZoViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 23. FaqViewModel's constructor gets just the subscription repository and
   * localization, so this field is the only navigator-backed value the factory gives it.
   */
  public static void injectFaq(final RiderViewModelFactory instance,
      final FaqViewModel faqViewModel) {
    faqViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Takes the core-package BelmeTraViewModel named by the import. Case 33 calls it, while the
   * app-package class built in case 32 gets its navigator through the constructor instead.
   */
  public static void injectBelmeTra(final RiderViewModelFactory instance,
      final BelmeTraViewModel belmeTraViewModel) {
    belmeTraViewModel.navigator = instance.component.navigator.get();
  }

  /**
   * Called only from case 35. LoginViewModel's constructor takes localization, a holder and the
   * user repository, so this is the only place the factory hands it a navigator.
   */
  public static void injectLogin(final RiderViewModelFactory instance,
      final LoginViewModel loginViewModel) {
    loginViewModel.navigator = instance.component.navigator.get();
  }

  /**
   * Called only from case 46, after PhoneConfirmationViewModel is built with its new
   * SmsRetrieverReceiver.
   */
  public static void injectPhoneConfirmation(final RiderViewModelFactory instance,
      final PhoneConfirmationViewModel phoneConfirmationViewModel) {
    phoneConfirmationViewModel.navigator = instance.component.navigator.get();
  }

  /**
   * Called only from case 47. ProfileViewModel's four constructor arguments include no navigator.
   */
  public static void injectProfile(final RiderViewModelFactory instance,
      final ProfileViewModel profileViewModel) {
    profileViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 49, once the seven-argument RateRideViewModel exists.
   */
  public static void injectRateRide(final RiderViewModelFactory instance,
      final RateRideViewModel rateRideViewModel) {
    rateRideViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 51. RegistrationViewModel's field is named navigator, like
   * CalendarViewModel's.
   */
  public static void injectRegistration(final RiderViewModelFactory instance,
      final RegistrationViewModel registrationViewModel) {
    registrationViewModel.navigator = instance.component.navigator.get();
  }

  /**
   * Called only from case 60. ScanCodeViewModel's constructor receives just the saved-state handle
   * and localization.
   */
  public static void injectScanCode(final RiderViewModelFactory instance,
      final ScanCodeViewModel scanCodeViewModel) {
    scanCodeViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 61. ScanIdViewModel's field is named navigator.
   */
  public static void injectScanId(final RiderViewModelFactory instance,
      final ScanIdViewModel scanIdViewModel) {
    scanIdViewModel.navigator = instance.component.navigator.get();
  }

  /**
   * Called only from case 62, after SelectFleetViewModel is built from preferences, user
   * repository and localization.
   */
  public static void injectSelectFleet(final RiderViewModelFactory instance,
      final SelectFleetViewModel selectFleetViewModel) {
    selectFleetViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 64.
   */
  public static void injectSharePromoCode(final RiderViewModelFactory instance,
      final SharePromoCodeViewModel sharePromoCodeViewModel) {
    sharePromoCodeViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 69. SubscriptionViewModel is built from accessor-based lookups and then
   * given this field.
   */
  public static void injectSubscription(final RiderViewModelFactory instance,
      final SubscriptionViewModel subscriptionViewModel) {
    subscriptionViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 80.
   */
  public static void injectTutorial(final RiderViewModelFactory instance,
      final TutorialViewModel tutorialViewModel) {
    tutorialViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 86, after the eight-argument WalletViewModel is constructed.
   */
  public static void injectWallet(final RiderViewModelFactory instance,
      final WalletViewModel walletViewModel) {
    walletViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Called only from case 87. WebPaymentViewModel's constructor takes only the saved-state handle
   * and localization.
   */
  public static void injectWebPayment(final RiderViewModelFactory instance,
      final WebPaymentViewModel webPaymentViewModel) {
    webPaymentViewModel.sessionRepository = instance.component.navigator.get();
  }

  /**
   * Used only by case 27. Pairs a fresh ApiClientHolder with the analyticsTracker result into
   * PaymentDependencies for IdVerificationRequiredViewModel.
   */
  public static app.usecases.PaymentDependencies createPricingSource(final RiderViewModelFactory instance) {
    AppComponent component = instance.component;
    return new app.usecases.PaymentDependencies(new api.ApiClientHolder(component.navigator.get()),
        component.analyticsTracker.get());
  }

  /**
   * Builds a new HashMap on every call, mapping class-name strings to the long-lived provider
   * fields. Calling get() through any returned map therefore runs the same index and shares the
   * same cached taxi helpers. Keys are plain strings, so a lookup must use the exact fully
   * qualified name. Which class a key yields rests entirely on the index its provider was given in
   * the constructor.
   */
  @Override
  public final java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> viewModelClasses() {
    // The initial capacity of 88 equals the number of entries put below: one per view-model
    // provider, with the three taxi helper providers left out.
    java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> builder = new java.util.HashMap<>(88);
    builder.put("tormevan.app.ui.screens.paymentaddcard.AddPaymentCardViewModel", this.addPaymentCardProvider);
    builder.put("tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel", this.addPromoCodeProvider);
    builder.put("tormevan.app.ui.screens.addoninfo.AddonInfoViewModel", this.addonInfoProvider);
    builder.put("tormevan.core.ui.screens.apierror.ApiErrorViewModel", this.apiErrorProvider);
    builder.put("tormevan.app.ui.screens.rentalcalendar.CalendarViewModel", this.calendarProvider);
    builder.put("tormevan.app.ui.screens.camera.permission.CameraPermissionRationaleViewModel", this.cameraPermissionRationaleProvider);
    builder.put("tormevan.app.ui.screens.camera.CameraViewModel", this.cameraProvider);
    builder.put("tormevan.app.ui.screens.evleren.CancelBookingViewModel", this.cancelBookingProvider);
    builder.put("tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel", this.cancelReservationProvider);
    builder.put("tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel", this.cancelSubscriptionProvider);
    builder.put("tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingViewModel", this.cancelTaxiBookingProvider);
    builder.put("tormevan.app.ui.screens.taxicancelride.CancelTaxiRideViewModel", this.cancelTaxiRideProvider);
    builder.put("tormevan.app.ui.screens.rentalcarlist.CarListViewModel", this.carListProvider);
    builder.put("tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel", this.changeLanguageProvider);
    builder.put("tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel", this.chooseCountryProvider);
    builder.put("tormevan.app.ui.screens.codeinput.CodeInputViewModel", this.codeInputProvider);
    builder.put("tormevan.app.ui.screens.corporateaccount.CorporateAccountViewModel", this.corporateAccountProvider);
    builder.put("tormevan.app.ui.screens.dalletec.DalleTecViewModel", this.dalleTecProvider);
    builder.put("tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel", this.deleteAccountProvider);
    builder.put("tormevan.app.ui.screens.deletecard.DeleteCardViewModel", this.deleteCardProvider);
    builder.put("tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel", this.deleteCorporateAccountProvider);
    builder.put("tormevan.app.ui.screens.cydezo.CydeZoViewModel", this.cydeZoProvider);
    builder.put("tormevan.app.ui.screens.endride.EndRideViewModel", this.endRideProvider);
    builder.put("tormevan.app.ui.screens.subscriptions.faq.FaqViewModel", this.faqProvider);
    builder.put("tormevan.core.ui.screens.generalerror.GeneralErrorViewModel", this.generalErrorProvider);
    builder.put("tormevan.app.ui.screens.home.HomeViewModel", this.homeProvider);
    builder.put("tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel", this.idVerificationInProgressProvider);
    builder.put("tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel", this.idVerificationRequiredProvider);
    // Two classes named InsufficientFundsViewModel live in different packages, so they need
    // separate keys. The insufficientfunds package maps to index 28 and the
    // subscriptions.insufficientfunds package to index 29.
    builder.put("tormevan.app.ui.screens.insufficientfunds.InsufficientFundsViewModel", this.insufficientFundsProvider);
    builder.put("tormevan.app.ui.screens.subscriptions.insufficientfunds.InsufficientFundsViewModel", this.subscriptionInsufficientFundsProvider);
    builder.put("tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel", this.joinFleetProvider);
    builder.put("tormevan.app.ui.screens.legaldocs.LegalDocsViewModel", this.legalDocsProvider);
    // Same situation for BelmeTraViewModel: the app package maps to index 32 and the core
    // package to index 33.
    builder.put("tormevan.app.ui.screens.belmetra.BelmeTraViewModel", this.belmeTraProvider);
    builder.put("tormevan.core.ui.screens.belmetra.BelmeTraViewModel", this.coreBelmeTraProvider);
    builder.put("tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel", this.locationRationaleProvider);
    builder.put("tormevan.app.ui.screens.login.LoginViewModel", this.loginProvider);
    builder.put("tormevan.core.ui.screens.logout.LogoutViewModel", this.logoutProvider);
    builder.put("tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel", this.lookingForTaxiProvider);
    builder.put("tormevan.app.ui.screens.loyalty.LoyaltyViewModel", this.loyaltyProvider);
    builder.put("tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateViewModel", this.mandatoryUpdateProvider);
    builder.put("tormevan.app.ui.screens.camera.nocamera.NoCameraFoundViewModel", this.noCameraFoundProvider);
    builder.put("tormevan.core.ui.screens.nointernet.NoInternetViewModel", this.noInternetProvider);
    builder.put("tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedViewModel", this.paymentCardAddedProvider);
    builder.put("tormevan.app.ui.screens.paymenterror.PaymentErrorViewModel", this.paymentErrorProvider);
    builder.put("tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel", this.paymentMethodProvider);
    builder.put("tormevan.app.ui.screens.paymentsuccess.PaymentSuccessViewModel", this.paymentSuccessProvider);
    builder.put("tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel", this.phoneConfirmationProvider);
    builder.put("tormevan.app.ui.screens.profile.ProfileViewModel", this.profileProvider);
    builder.put("tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel", this.rateRideGooglePlayProvider);
    builder.put("tormevan.app.ui.screens.rateride.RateRideViewModel", this.rateRideProvider);
    builder.put("tormevan.app.ui.screens.login.error.RegisterViewModel", this.registerProvider);
    builder.put("tormevan.app.ui.screens.registration.RegistrationViewModel", this.registrationProvider);
    builder.put("tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationViewModel", this.rentSelectLocationProvider);
    builder.put("tormevan.app.ui.screens.home.rental.RentalHomeViewModel", this.rentalHomeProvider);
    builder.put("tormevan.app.ui.screens.home.taxi.RequestTaxiRideViewModel", this.requestTaxiRideProvider);
    builder.put("tormevan.app.ui.screens.reservation.ReservationViewModel", this.reservationProvider);
    builder.put("tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel", this.rideHistoryDetailsProvider);
    builder.put("tormevan.app.ui.screens.ridehistorylist.RideHistoryListViewModel", this.rideHistoryListProvider);
    // RiderAppViewModel sits directly in tormevan.app.ui rather than under screens, so its key has
    // no screens segment.
    builder.put("tormevan.app.ui.RiderAppViewModel", this.riderAppProvider);
    builder.put("tormevan.app.ui.screens.fenbetro.FenbeTroViewModel", this.fenbeTroProvider);
    builder.put("tormevan.app.ui.screens.codescan.ScanCodeViewModel", this.scanCodeProvider);
    builder.put("tormevan.app.ui.screens.scanid.ScanIdViewModel", this.scanIdProvider);
    builder.put("tormevan.app.ui.screens.selbetor.SelectFleetViewModel", this.selectFleetProvider);
    builder.put("tormevan.app.ui.screens.selection.SelectionViewModel", this.selectionProvider);
    builder.put("tormevan.app.ui.screens.sahrepromocode.SharePromoCodeViewModel", this.sharePromoCodeProvider);
    builder.put("tormevan.app.ui.screens.home.sharing.SharingHomeViewModel", this.sharingHomeProvider);
    builder.put("tormevan.app.ui.screens.sidebar.SidebarViewModel", this.sidebarProvider);
    builder.put("tormevan.app.ui.screens.startride.StartRideViewModel", this.startRideProvider);
    builder.put("tormevan.app.ui.screens.subscriptions.purchasesuccess.SubscriptionPurchaseSuccessViewModel", this.subscriptionPurchaseSuccessProvider);
    builder.put("tormevan.app.ui.screens.subscriptions.SubscriptionViewModel", this.subscriptionProvider);
    builder.put("tormevan.app.ui.screens.support.SupportViewModel", this.supportProvider);
    builder.put("tormevan.app.ui.screens.taxicalendar.TaxiCalendarViewModel", this.taxiCalendarProvider);
    builder.put("tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel", this.taxiDriverInfoProvider);
    // Requesting TaxiHomeViewModel through this key runs index 73. On the first such request for
    // this factory, that in turn builds and caches the helpers at indices 74 to 76.
    builder.put("tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel", this.taxiHomeProvider);
    builder.put("tormevan.app.ui.screens.home.taxi.TaxiRideViewModel", this.taxiRideProvider);
    builder.put("tormevan.app.ui.screens.taxibookings.TaxiElriRelViewModel", this.taxiElriRelProvider);
    builder.put("tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel", this.taxiWhereToGoProvider);
    builder.put("tormevan.app.ui.screens.tutorial.TutorialViewModel", this.tutorialProvider);
    builder.put("tormevan.app.ui.screens.registration.uploadid.UploadIdViewModel", this.uploadIdProvider);
    builder.put("tormevan.app.ui.screens.subscriptions.validfor.ValidForViewModel", this.validForProvider);
    builder.put("tormevan.app.ui.screens.subscriptions.validin.ValidInViewModel", this.validInProvider);
    builder.put("tormevan.app.ui.screens.home.sharing.VehicleCardViewModel", this.vehicleCardProvider);
    builder.put("tormevan.app.ui.screens.calvario.CalvaRioViewModel", this.calvaRioProvider);
    builder.put("tormevan.app.ui.screens.wallet.WalletViewModel", this.walletProvider);
    builder.put("tormevan.app.ui.screens.webpayment.WebPaymentViewModel", this.webPaymentProvider);
    builder.put("tormevan.app.ui.screens.webview.WebViewViewModel", this.webViewProvider);
    builder.put("tormevan.app.ui.screens.wrongemail.WrongEmailViewModel", this.wrongEmailProvider);
    builder.put("tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel", this.zoneInfoProvider);
    // The caller receives a mutable map. Changing it does not touch the provider fields or later
    // calls, because each call builds a fresh map.
    return builder;
  }

  /**
   * One Provider class serves all 91 entries: the index picked at construction selects a branch in
   * get(). It keeps no result of its own, so each get() constructs a new object. The caching for
   * indices 74 to 76 comes only from the SingleCheck wrapper applied in the factory constructor.
   */
  public static final class ViewModelProvider<T> implements javax.inject.Provider<T> {
    /**
     * The same object as factory.component, since the factory constructor passes its own component
     * argument to each provider.
     */
    public final AppComponent component;
    public final RiderViewModelFactory factory;
    /**
     * Selects the branch in get(). Values run from 0 to 90, are set once at construction and never
     * change.
     */
    public final int index;
    /**
     * The cases' only route to the second component, since the factory does not store it. Cases
     * needing rideProvider, userProvider, locationProvider, walletProvider or rideHistoryProvider
     * read it here.
     */
    public final ApplicationComponent serviceModule;
    public ViewModelProvider(final AppComponent component, final ApplicationComponent serviceModule,
        final RiderViewModelFactory factory, final int index) {
      this.component = component;
      this.serviceModule = serviceModule;
      this.factory = factory;
      this.index = index;
    }

    /**
     * Copies the four fields into locals, then dispatches on the index. Each branch with
     * dependencies fetches them from the component providers at call time, so how long a
     * dependency lives is decided by its own provider, not here. The result is cast to T
     * unchecked, which compiles for any T and defers any type mismatch to the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      ApplicationComponent serviceModule = this.serviceModule;
      RiderViewModelFactory factory = this.factory;
      AppComponent component = this.component;
      int index = this.index;
      // Cases are grouped by index, not by feature. Each branch returns directly, so no case falls
      // through into the next.
      switch (index) {
        // Saved-state handle, localization from rideRepository, and navigator, in that order. The
        // same pattern recurs in cases 2, 3, 8, 15, 28, 42, 45, 52, 55 and 59, each building a
        // separate object with its own lookups.
        case 0: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new AddPaymentCardViewModel(savedStateHandle, localization, session);
        }
        // Construct, then inject. The view model gets five constructor arguments, then
        // injectAddPromoCode fills sessionRepository before return, so the caller never holds it
        // without that field set.
        case 1: {
          AddPromoCodeViewModel model = new AddPromoCodeViewModel(factory.savedStateHandle,
              component.analytics.get(), component.rideRepository.get(),
              RiderViewModelFactory.createRideClient(factory), component.userRepository.get());
          RiderViewModelFactory.injectAddPromoCode(factory, model);
          return (T) model;
        }
        case 2: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new AddonInfoViewModel(savedStateHandle, localization, session);
        }
        case 3: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new ApiErrorViewModel(savedStateHandle, localization, session);
        }
        // The RentRepository here comes from serviceModule.userProvider, the same source cases 7,
        // 12 and 53 use. CalendarViewModel then goes through injectCalendar for its navigator
        // field.
        case 4: {
          CalendarViewModel model = new CalendarViewModel(factory.savedStateHandle,
              component.rideRepository.get(), component.configRepository.get(),
              component.apiCache.get(), serviceModule.userProvider.get(),
              RiderViewModelFactory.createRideClient(factory));
          RiderViewModelFactory.injectCalendar(factory, model);
          return (T) model;
        }
        // Needs no navigator or saved state: only localization and the ApiCache result, held in a
        // local named clock.
        case 5: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          base.ApiCache clock = component.apiCache.get();
          return (T) new CameraPermissionRationaleViewModel(localization, clock);
        }
        // CameraViewModel takes the ApiCache result first and the navigator second. No
        // localization is passed.
        case 6: {
          base.ApiCache clock = component.apiCache.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new CameraViewModel(clock, session);
        }
        // Uses the RentRepository from serviceModule.userProvider plus a new ApiClientHolder. It
        // gets no saved-state handle, unlike CancelReservationViewModel in case 8.
        case 7: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          rent.RentRepository rentRepository = serviceModule.userProvider.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          return (T) new CancelBookingViewModel(localization, session, rentRepository, apiClientHolder);
        }
        case 8: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new CancelReservationViewModel(savedStateHandle, localization, session);
        }
        // serviceModule.locationProvider supplies the subscription.SubscriptionRepository here and
        // in case 23. It comes from the second component, not from AppComponent.
        case 9: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          subscription.SubscriptionRepository subscriptionRepository = serviceModule.locationProvider.get();
          return (T) new CancelSubscriptionViewModel(savedStateHandle, localization, session, apiClientHolder,
              subscriptionRepository);
        }
        // Cases 10 and 11 fetch identical dependencies in identical order and differ only in the
        // class constructed. Both take the TaxiRepository from AppComponent.
        case 10: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          TaxiRepository taxiRepository = component.taxiRepository.get();
          return (T) new CancelTaxiBookingViewModel(savedStateHandle, localization, session, apiClientHolder,
              taxiRepository);
        }
        case 11: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          TaxiRepository taxiRepository = component.taxiRepository.get();
          return (T) new CancelTaxiRideViewModel(savedStateHandle, localization, session, apiClientHolder,
              taxiRepository);
        }
        // CarListViewModel gets a holder and the serviceModule RentRepository but no localization.
        case 12: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          rent.RentRepository rentRepository = serviceModule.userProvider.get();
          return (T) new CarListViewModel(savedStateHandle, session, apiClientHolder, rentRepository);
        }
        // Takes six collaborators, none from serviceModule. The CarSettings value comes from
        // component.locationRepository, the same source HomeViewModel, RentalHomeViewModel and
        // SharingHomeViewModel use.
        case 13: {
          base.ApiCache clock = component.apiCache.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          app.network.CarSettings languageSelectionHandler = component.locationRepository.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          return (T) new ChangeLanguageViewModel(clock, localization, session, languageSelectionHandler,
              userRepository, apiClientHolder);
        }
        case 14: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new ChooseCountryViewModel(localization, session);
        }
        case 15: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new CodeInputViewModel(savedStateHandle, localization, session);
        }
        // The argument order puts the payment repository third and the navigator fourth, even
        // though the locals are declared the other way round. Case 20 uses the same order for
        // DeleteCorporateAccountViewModel.
        case 16: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.navigation.Navigator session = component.navigator.get();
          app.payment.PaymentRepository paymentRepository = component.walletRepository.get();
          return (T) new CorporateAccountViewModel(savedStateHandle, localization, paymentRepository, session,
              apiClientHolder);
        }
        // Same sources as case 16 minus the holder, but here the navigator comes before the
        // payment repository in the call.
        case 17: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          app.payment.PaymentRepository paymentRepository = component.walletRepository.get();
          return (T) new DalleTecViewModel(savedStateHandle, localization, session, paymentRepository);
        }
        // The fifth argument comes from the static AppComponent.hiltContextHolder(component) and
        // is typed account.DeleteAccountUseCase at this call site. Cases 44 and 86 pass that
        // call's result to CustomPaymentRepository, and case 65 passes it to MapRepository.
        case 18: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          account.DeleteAccountUseCase apiContext = AppComponent.hiltContextHolder(component);
          return (T) new DeleteAccountViewModel(localization, session, userRepository, apiClientHolder, apiContext);
        }
        case 19: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          return (T) new DeleteCardViewModel(localization, session, userRepository, apiClientHolder);
        }
        // Same sources as case 16, plus the saved-state handle, in the same argument order.
        case 20: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.payment.PaymentRepository paymentRepository = component.walletRepository.get();
          return (T) new DeleteCorporateAccountViewModel(savedStateHandle, localization, paymentRepository, session,
              apiClientHolder);
        }
        // CydeZoViewModel takes seven arguments from both components: vehicle data from
        // serviceModule.rideProvider and the location observer from AppComponent. Its navigator
        // arrives afterwards through injectCydeZo.
        case 21: {
          CydeZoViewModel model = new CydeZoViewModel(factory.savedStateHandle,
              component.rideRepository.get(), component.configRepository.get(),
              component.riderLocationObserver.get(), RiderViewModelFactory.createRideClient(factory),
              serviceModule.rideProvider.get(), component.toastManager.get());
          RiderViewModelFactory.injectCydeZo(factory, model);
          return (T) model;
        }
        // Cases 22 and 67 pass the same first seven arguments in the same order.
        // EndRideViewModel's eighth is the RideContext from configRepository, while
        // StartRideViewModel's eighth is a PaymentMethodNavigator built on the spot.
        case 22: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.tutorial.TutorialRepository rideRepository = serviceModule.rideHistoryProvider.get();
          RiderLocationObserver observer = component.riderLocationObserver.get();
          app.vehicle.model.VehicleRepository vehicleRepository = serviceModule.rideProvider.get();
          app.navigation.Navigator session = component.navigator.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.network.RideContext preferences = component.configRepository.get();
          return (T) new EndRideViewModel(savedStateHandle, rideRepository, observer, vehicleRepository, session,
              localization, apiClientHolder, preferences);
        }
        // FaqViewModel takes the subscription repository before localization, then receives
        // sessionRepository through injectFaq.
        case 23: {
          subscription.SubscriptionRepository subscriptionRepository = serviceModule.locationProvider.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          FaqViewModel model = new FaqViewModel(subscriptionRepository, localization);
          RiderViewModelFactory.injectFaq(factory, model);
          return (T) model;
        }
        case 24: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new GeneralErrorViewModel(localization, session);
        }
        // HomeViewModel takes eleven arguments, the last fetched inline from configRepository. The
        // preferencesRepository result is cast to AppPreferencesRepository, so creation throws
        // ClassCastException if that provider returns another type.
        case 25: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          base.ApiCache clock = component.apiCache.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          preferences.AppPreferencesRepository preferences = (preferences.AppPreferencesRepository) component.preferencesRepository.get();
          app.network.CarSettings carSettings = component.locationRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.language.actions.LanguageSelectionHandler languageSelectionHandler = component.languageSelectionHandler.get();
          analytics.Analytics analytics = component.analytics.get();
          RiderLocationObserver observer = component.riderLocationObserver.get();
          return (T) new HomeViewModel(localization, session, clock, userRepository, preferences, carSettings,
              apiClientHolder, languageSelectionHandler, analytics, observer, component.configRepository.get());
        }
        // Builds a new IdVerificationGuard from a second navigator lookup and the user repository.
        // Cases 27, 66, 81 and 84 build their own guards the same way, so no guard object is
        // shared between view models.
        case 26: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          app.usecases.IdVerificationGuard idVerificationGuard = new app.usecases.IdVerificationGuard(component.navigator.get(), component.userRepository.get());
          return (T) new IdVerificationInProgressViewModel(localization, session, idVerificationGuard);
        }
        case 27: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          // createPricingSource contributes a fresh holder and the analytics tracker. The guard is
          // again built inline.
          app.usecases.PaymentDependencies paymentDependencies = RiderViewModelFactory.createPricingSource(factory);
          app.usecases.IdVerificationGuard idVerificationGuard = new app.usecases.IdVerificationGuard(component.navigator.get(), component.userRepository.get());
          return (T) new IdVerificationRequiredViewModel(savedStateHandle, localization, session,
              paymentDependencies, idVerificationGuard);
        }
        case 28: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new InsufficientFundsViewModel(savedStateHandle, localization, session);
        }
        // Builds the subscriptions-package InsufficientFundsViewModel with a no-argument
        // constructor. It receives none of the shared dependencies, not even the saved-state
        // handle.
        case 29: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          return (T) new tormevan.app.ui.screens.subscriptions.insufficientfunds.InsufficientFundsViewModel();
        }
        case 30: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          return (T) new JoinFleetViewModel(savedStateHandle, localization, session, apiClientHolder, userRepository);
        }
        // LegalDocsViewModel takes the ApiCache result, localization, the navigator and the
        // configRepository RideContext, and no saved state.
        case 31: {
          base.ApiCache clock = component.apiCache.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          app.network.RideContext preferences = component.configRepository.get();
          return (T) new LegalDocsViewModel(clock, localization, session, preferences);
        }
        // Unlike the core BelmeTraViewModel in case 33, this app-package class receives the
        // saved-state handle and its navigator through the constructor.
        case 32: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          base.ApiCache clock = component.apiCache.get();
          RiderLocationObserver observer = component.riderLocationObserver.get();
          // Fully qualified to keep it apart from the core BelmeTraViewModel imported
          // above, which case 33 builds.
          return (T) new tormevan.app.ui.screens.belmetra.BelmeTraViewModel(savedStateHandle,
              localization, session, clock, observer);
        }
        // Builds the core BelmeTraViewModel named by the import. The riderLocationObserver result
        // is taken as a location.LocationSource and the preferencesRepository result as a
        // PreferencesRepository; injectBelmeTra then sets its navigator.
        case 33: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          location.LocationSource locationSource = component.riderLocationObserver.get();
          app.data.preferences.PreferencesRepository clock = component.preferencesRepository.get();
          BelmeTraViewModel model = new BelmeTraViewModel(localization, locationSource, clock);
          RiderViewModelFactory.injectBelmeTra(factory, model);
          return (T) model;
        }
        // Reads the same preferencesRepository source as case 33, alongside localization and
        // navigator.
        case 34: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.data.preferences.PreferencesRepository clock = component.preferencesRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new LocationRationaleViewModel(localization, clock, session);
        }
        // LoginViewModel gets no navigator in its constructor; injectLogin supplies it after
        // construction.
        case 35: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          LoginViewModel model = new LoginViewModel(localization, apiClientHolder, userRepository);
          RiderViewModelFactory.injectLogin(factory, model);
          return (T) model;
        }
        // LogoutViewModel takes only localization, the navigator and the user repository. No
        // ApiClientHolder is created for it.
        case 36: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          user.repository.UserRepositoryImpl apiContext = component.userRepository.get();
          return (T) new LogoutViewModel(localization, session, apiContext);
        }
        // LookingForTaxiViewModel takes only the navigator. It is separate from the cached
        // LookingForTaxiController of index 76, which this case never touches.
        case 37: {
          app.navigation.Navigator session = component.navigator.get();
          return (T) new LookingForTaxiViewModel(session);
        }
        // LoyaltyViewModel's fourth argument is the ApiCache result and its fifth a new holder.
        case 38: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          loyalty.LoyaltyRepository loyaltyRepository = component.loyaltyRepository.get();
          base.ApiCache clock = component.apiCache.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          return (T) new LoyaltyViewModel(localization, session, loyaltyRepository, clock, apiClientHolder);
        }
        // MandatoryUpdateViewModel receives only the saved-state handle and localization, no
        // navigator.
        case 39: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          return (T) new MandatoryUpdateViewModel(savedStateHandle, localization);
        }
        case 40: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new NoCameraFoundViewModel(localization, session);
        }
        case 41: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new NoInternetViewModel(localization, session);
        }
        case 42: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new PaymentCardAddedViewModel(savedStateHandle, localization, session);
        }
        case 43: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new PaymentErrorViewModel(localization, session);
        }
        // The largest assembly. Beyond the usual handle, repository, localization, holder and
        // navigator, it builds a StripeManager, two Stripe dependency bundles, a
        // WebPaymentNavigator and a CustomPaymentRepository, all new for each
        // PaymentMethodViewModel.
        case 44: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.payment.PaymentRepository paymentRepository = component.walletRepository.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.navigation.Navigator session = component.navigator.get();
          // factoryComponent is the same AppComponent as component, because each provider was
          // given the factory's own component. These lookups therefore go to the same providers as
          // the ones above.
          AppComponent factoryComponent = factory.component;
          app.language.actions.LanguageSelectionHandler stripeManager = factoryComponent.languageSelectionHandler.get();
          app.navigation.Navigator apiSession = factoryComponent.navigator.get();
          api.ApiClientHolder coordinatorApiClientHolder = new api.ApiClientHolder(apiSession);
          app.payment.PaymentRepository coordinatorPaymentRepository = factoryComponent.walletRepository.get();
          // StripeManager is assembled from the languageSelectionHandler result, another new
          // ApiClientHolder and another wallet repository lookup. Case 86 repeats this wiring for
          // WalletViewModel.
          app.stripe.StripeManager paymentCoordinator = new app.stripe.StripeManager(stripeManager,
              coordinatorApiClientHolder, coordinatorPaymentRepository);
          // Each Stripe helper builds its own ApiClientHolder. Together with the one above and the
          // StripeManager's, this view model ends up with four distinct holder objects.
          StripeBancontactDependencies bancontactDependencies = RiderViewModelFactory.createBookingService(factory);
          StripeIdealDependencies idealDependencies = RiderViewModelFactory.createPaymentService(factory);
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.navigation.ToastManager toastManager = factoryComponent.toastManager.get();
          // Pairs a navigator lookup with the toast manager. Case 86 builds an equal
          // WebPaymentNavigator inline.
          app.usecases.WebPaymentNavigator webPaymentNavigator = new app.usecases.WebPaymentNavigator(navigatorSession, toastManager);
          // Retrofit's create builds an implementation of PaymentApi from the paymentsRetrofit
          // instance. That implementation, the hiltContextHolder result and Dispatchers.IO, the
          // coroutine dispatcher meant for blocking I/O, form a new repository here.
          app.payment.custom.CustomPaymentRepository walletRepository = new app.payment.custom.CustomPaymentRepository(component.paymentsRetrofit.get().create(app.payment.custom.PaymentApi.class), AppComponent.hiltContextHolder(component), kotlinx.coroutines.Dispatchers.getIO());
          // Ten arguments in this order: saved state, payment repository, localization, holder,
          // navigator, StripeManager, the Bancontact bundle, the iDEAL bundle, the web payment
          // navigator, and the custom repository.
          return (T) new PaymentMethodViewModel(savedStateHandle, paymentRepository, localization, apiClientHolder,
              session, paymentCoordinator, bancontactDependencies, idealDependencies, webPaymentNavigator,
              walletRepository);
        }
        case 45: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new PaymentSuccessViewModel(savedStateHandle, localization, session);
        }
        // Constructs a new SmsRetrieverReceiver for each PhoneConfirmationViewModel. The
        // saved-state handle is the third argument here, not the first.
        case 46: {
          PhoneConfirmationViewModel model = new PhoneConfirmationViewModel(new app.ui.phoneconfirmation.SmsRetrieverReceiver(),
              component.rideRepository.get(), factory.savedStateHandle,
              RiderViewModelFactory.createRideClient(factory), component.userRepository.get());
          RiderViewModelFactory.injectPhoneConfirmation(factory, model);
          return (T) model;
        }
        // ProfileViewModel takes the RideContext first and localization last. injectProfile then
        // sets sessionRepository.
        case 47: {
          app.network.RideContext preferences = component.configRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          ProfileViewModel model = new ProfileViewModel(preferences, apiClientHolder, userRepository, localization);
          RiderViewModelFactory.injectProfile(factory, model);
          return (T) model;
        }
        // RateRideGooglePlayViewModel gets localization, the navigator and the ApiCache result,
        // with no saved state.
        case 48: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          base.ApiCache clock = component.apiCache.get();
          return (T) new RateRideGooglePlayViewModel(localization, session, clock);
        }
        // RateRideViewModel draws on both components, including the TaxiRepository and vehicle
        // data from serviceModule.rideProvider. injectRateRide then sets sessionRepository.
        case 49: {
          RateRideViewModel model = new RateRideViewModel(factory.savedStateHandle,
              component.configRepository.get(), component.rideRepository.get(),
              serviceModule.rideProvider.get(), component.taxiRepository.get(),
              component.apiCache.get(), RiderViewModelFactory.createRideClient(factory),
              component.analytics.get());
          RiderViewModelFactory.injectRateRide(factory, model);
          return (T) model;
        }
        // RegisterViewModel is the login.error package class and takes only localization.
        case 50: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          return (T) new RegisterViewModel(localization);
        }
        // RegistrationViewModel takes six arguments, saved state first and the RideContext last.
        // injectRegistration then fills its navigator field.
        case 51: {
          RegistrationViewModel model = new RegistrationViewModel(factory.savedStateHandle,
              component.rideRepository.get(), component.analytics.get(),
              RiderViewModelFactory.createRideClient(factory), component.userRepository.get(),
              component.configRepository.get());
          RiderViewModelFactory.injectRegistration(factory, model);
          return (T) model;
        }
        case 52: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new RentSelectLocationViewModel(savedStateHandle, localization, session);
        }
        // RentalHomeViewModel gets the RentRepository and vehicle data from serviceModule and
        // everything else from AppComponent.
        case 53: {
          rent.RentRepository rentRepository = serviceModule.userProvider.get();
          base.ApiCache clock = component.apiCache.get();
          RiderLocationObserver observer = component.riderLocationObserver.get();
          app.vehicle.model.VehicleRepository vehicleRepository = serviceModule.rideProvider.get();
          app.network.RideContext preferences = component.configRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          AppComponent factoryComponent = factory.component;
          app.navigation.Navigator handlerSession = factoryComponent.navigator.get();
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.usecases.ApiErrorNavigator apiErrorNavigator = new app.usecases.ApiErrorNavigator(navigatorSession);
          // The same PaymentMethodNavigator composition appears in cases 65, 67, 75 and 84: one
          // navigator lookup, then an ApiErrorNavigator over a second navigator lookup.
          app.usecases.PaymentMethodNavigator reservationStateHandler = new app.usecases.PaymentMethodNavigator(handlerSession,
              apiErrorNavigator);
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          app.network.CarSettings carSettings = component.locationRepository.get();
          return (T) new RentalHomeViewModel(rentRepository, clock, observer, vehicleRepository, preferences, session,
              reservationStateHandler, apiClientHolder, localization, userRepository, userRepository,
              carSettings);
        }
        // RequestTaxiRideViewModel takes only the navigator. It is a different class from the
        // RequestTaxiRide helper cached at index 75.
        case 54: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new RequestTaxiRideViewModel(session);
        }
        case 55: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new ReservationViewModel(savedStateHandle, localization, session);
        }
        // serviceModule.walletProvider supplies the history.HistoryRepository here and in case 57.
        // Only the details screen also gets a holder and the toast manager.
        case 56: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          history.HistoryRepository historyRepository = serviceModule.walletProvider.get();
          app.navigation.Navigator session = component.navigator.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.navigation.ToastManager toastManager = component.toastManager.get();
          return (T) new RideHistoryDetailsViewModel(savedStateHandle, historyRepository, session, localization,
              apiClientHolder, toastManager);
        }
        case 57: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          history.HistoryRepository historyRepository = serviceModule.walletProvider.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new RideHistoryListViewModel(savedStateHandle, historyRepository, localization, session);
        }
        // RiderAppViewModel takes the configRepository result in two parameter slots, first and
        // fourth, each from its own get() call. The saved-state handle comes last in this
        // constructor.
        case 58: {
          app.network.RideContext preferences = component.configRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          app.navigation.ToastManager toastManager = component.toastManager.get();
          app.network.RideContext secondPreferences = component.configRepository.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          base.ApiCache clock = component.apiCache.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          return (T) new RiderAppViewModel(preferences, session, toastManager, secondPreferences, localization,
              userRepository, clock, apiClientHolder, savedStateHandle);
        }
        case 59: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          return (T) new FenbeTroViewModel(savedStateHandle, localization, session);
        }
        // ScanCodeViewModel is built from the saved-state handle and localization. Its
        // sessionRepository comes from injectScanCode.
        case 60: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          ScanCodeViewModel model = new ScanCodeViewModel(savedStateHandle, localization);
          RiderViewModelFactory.injectScanCode(factory, model);
          return (T) model;
        }
        // ScanIdViewModel gets localization, the RideContext and the toast manager, then its
        // navigator through injectScanId.
        case 61: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.network.RideContext preferences = component.configRepository.get();
          app.navigation.ToastManager toastManager = component.toastManager.get();
          ScanIdViewModel model = new ScanIdViewModel(localization, preferences, toastManager);
          RiderViewModelFactory.injectScanId(factory, model);
          return (T) model;
        }
        // SelectFleetViewModel gets preferences, the user repository and localization. Its
        // sessionRepository arrives through injectSelectFleet.
        case 62: {
          preferences.AppPreferencesRepository clock = component.preferencesRepository.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          SelectFleetViewModel model = new SelectFleetViewModel(clock, userRepository, localization);
          RiderViewModelFactory.injectSelectFleet(factory, model);
          return (T) model;
        }
        // Although the navigator is fetched before localization, the call passes localization
        // second and the navigator third, matching the common three-argument pattern.
        case 63: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.navigation.Navigator session = component.navigator.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          return (T) new SelectionViewModel(savedStateHandle, localization, session);
        }
        // SharePromoCodeViewModel takes analytics and the RideContext without a holder, then gets
        // sessionRepository through injectSharePromoCode.
        case 64: {
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          analytics.Analytics analytics = component.analytics.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          app.network.RideContext preferences = component.configRepository.get();
          SharePromoCodeViewModel model = new SharePromoCodeViewModel(localization, analytics, userRepository,
              preferences);
          RiderViewModelFactory.injectSharePromoCode(factory, model);
          return (T) model;
        }
        // SharingHomeViewModel takes fourteen arguments, including two PaymentMethodNavigator
        // objects (one direct, one inside the vehicle-status handler), two ApiClientHolder
        // objects, and a new MapRepository.
        case 65: {
          base.ApiCache clock = component.apiCache.get();
          RiderLocationObserver observer = component.riderLocationObserver.get();
          app.vehicle.model.VehicleRepository vehicleRepository = serviceModule.rideProvider.get();
          app.network.RideContext preferences = component.configRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          AppComponent factoryComponent = factory.component;
          app.navigation.Navigator paymentSession = factoryComponent.navigator.get();
          // This first PaymentMethodNavigator uses one navigator lookup for both itself and its
          // ApiErrorNavigator. The second one below is built from separate lookups. This one is
          // passed directly as the ninth constructor argument.
          app.usecases.PaymentMethodNavigator paymentMethodNavigator = new app.usecases.PaymentMethodNavigator(paymentSession,
              new app.usecases.ApiErrorNavigator(paymentSession));
          // A new MapRepository is built for each view model from the share API, the user
          // repository, the share DAO, the hiltContextHolder result and the IO dispatcher.
          app.zone.MapRepository shareRepository = new app.zone.MapRepository(component.shareApi.get(), userRepository, component.shareDao.get(), AppComponent.hiltContextHolder(component), kotlinx.coroutines.Dispatchers.getIO());
          // A second holder via getRideRepository, a different object from apiClientHolder above,
          // passed as the eleventh argument.
          api.ApiClientHolder rideApiClient = RiderViewModelFactory.getRideRepository(factory);
          app.network.CarSettings carSettings = component.locationRepository.get();
          // StationRepository is created with no arguments, so it takes nothing from either
          // component.
          zones.StationRepository shareConfig = new zones.StationRepository();
          app.navigation.Navigator statusSession = factoryComponent.navigator.get();
          app.navigation.Navigator handlerSession = factoryComponent.navigator.get();
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.usecases.ApiErrorNavigator apiErrorNavigator = new app.usecases.ApiErrorNavigator(navigatorSession);
          app.usecases.PaymentMethodNavigator reservationStateHandler = new app.usecases.PaymentMethodNavigator(handlerSession,
              apiErrorNavigator);
          // The vehicle-status handler gets its own PaymentMethodNavigator, built just above,
          // separate from the one passed to the constructor directly.
          app.usecases.HandleVehicleStatusResponseUseCase vehicleStatusHandler = new app.usecases.HandleVehicleStatusResponseUseCase(
              statusSession, reservationStateHandler);
          return (T) new SharingHomeViewModel(clock, observer, vehicleRepository, preferences, session,
              apiClientHolder, localization, userRepository, paymentMethodNavigator, shareRepository, rideApiClient,
              carSettings, shareConfig, vehicleStatusHandler);
        }
        // SidebarViewModel gets an IdVerificationGuard built from factoryComponent lookups, which
        // go to the same providers as component.
        case 66: {
          base.ApiCache clock = component.apiCache.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          app.network.RideContext preferences = component.configRepository.get();
          user.repository.UserRepositoryImpl userRepository = component.userRepository.get();
          app.navigation.Navigator session = component.navigator.get();
          AppComponent factoryComponent = factory.component;
          app.navigation.Navigator verificationSession = factoryComponent.navigator.get();
          user.repository.UserRepositoryImpl verificationUserRepository = factoryComponent.userRepository.get();
          app.usecases.IdVerificationGuard verificationClient = new app.usecases.IdVerificationGuard(verificationSession,
              verificationUserRepository);
          return (T) new SidebarViewModel(clock, localization, preferences, userRepository, session,
              verificationClient);
        }
        // Matches case 22 for the first seven arguments. The eighth is a PaymentMethodNavigator
        // built from two navigator lookups.
        case 67: {
          SavedStateHandle savedStateHandle = factory.savedStateHandle;
          app.tutorial.TutorialRepository rideRepository = serviceModule.rideHistoryProvider.get();
          RiderLocationObserver observer = component.riderLocationObserver.get();
          app.vehicle.model.VehicleRepository vehicleRepository = serviceModule.rideProvider.get();
          app.navigation.Navigator session = component.navigator.get();
          app.network.LocalizationFetcher localization = component.rideRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          AppComponent factoryComponent = factory.component;
          app.navigation.Navigator handlerSession = factoryComponent.navigator.get();
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.usecases.ApiErrorNavigator apiErrorNavigator = new app.usecases.ApiErrorNavigator(navigatorSession);
          app.usecases.PaymentMethodNavigator reservationStateHandler = new app.usecases.PaymentMethodNavigator(handlerSession,
              apiErrorNavigator);
          return (T) new StartRideViewModel(savedStateHandle, rideRepository, observer, vehicleRepository, session,
              localization, apiClientHolder, reservationStateHandler);
        }
        // From case 68 on, most lookups go through static accessors on AppComponent and
        // ApplicationComponent, with their results cast. The cast fixes the type the constructor
        // sees, here LocalizationFlowProvider, where earlier cases take localization as
        // LocalizationFetcher.
        case 68: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          return (T) new SubscriptionPurchaseSuccessViewModel(localization);
        }
        // Every argument is fetched inline. The subscription repository comes through
        // ApplicationComponent.locationProviderOf(serviceModule) and is cast to
        // SubscriptionRepository before injectSubscription runs.
        case 69: {
          SubscriptionViewModel model = new SubscriptionViewModel(RiderViewModelFactory.getSavedStateHandle(factory),
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get(),
              (subscription.SubscriptionRepository) ApplicationComponent.locationProviderOf(serviceModule).get(),
              RiderViewModelFactory.createRideClient(factory),
              (base.ApiCache) component.apiCache.get());
          RiderViewModelFactory.injectSubscription(factory, model);
          return (T) model;
        }
        // The support repository comes from ApplicationComponent.tutorialProviderOf and is cast to
        // SupportScreenRepository.
        case 70: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          app.support.SupportScreenRepository supportRepository =
              (app.support.SupportScreenRepository) ApplicationComponent.tutorialProviderOf(serviceModule).get();
          user.repository.UserRepositoryImpl userRepository = (user.repository.UserRepositoryImpl) component.userRepository.get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          return (T) new SupportViewModel(savedStateHandle, supportRepository, userRepository, session, localization);
        }
        // TaxiCalendarViewModel follows the saved-state, localization, navigator pattern, reached
        // through the static accessors.
        case 71: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          return (T) new TaxiCalendarViewModel(savedStateHandle, localization, session);
        }
        // TaxiDriverInfoViewModel's constructor takes the taxi repository first, then saved state,
        // then the navigator.
        case 72: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          TaxiRepository taxiRepository = (TaxiRepository) component.taxiRepository.get();
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          return (T) new TaxiDriverInfoViewModel(taxiRepository, savedStateHandle, session);
        }
        // TaxiHomeViewModel is the only view model that takes the three cached taxi helpers. A
        // second TaxiHomeViewModel from the same factory is a new object but receives the same
        // three helper objects as the first.
        case 73: {
          app.network.LocalizationFetcher localization =
              (app.network.LocalizationFetcher) AppComponent.rideRepositoryProvider(component).get();
          user.repository.UserRepositoryImpl clock = component.userRepository.get();
          RiderLocationObserver observer =
              (RiderLocationObserver) component.riderLocationObserver.get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          TaxiRepository taxiRepository = (TaxiRepository) component.taxiRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          // On a fresh factory this get() runs a chain. Case 74 asks index 75 for RequestTaxiRide,
          // which asks index 76 for a new LookingForTaxiController, and all three are cached. The
          // next two lines then return the cached RequestTaxiRide and controller, so
          // TaxiHomeViewModel and RequestTaxiRide hold the same LookingForTaxiController.
          ChoosePlaceOnMapController choosePlaceOnMapController =
              (ChoosePlaceOnMapController) RiderViewModelFactory.getTaxiRequestProvider(factory).get();
          RequestTaxiRide requestTaxiRide = (RequestTaxiRide) RiderViewModelFactory.getTaxiRouteProvider(factory).get();
          LookingForTaxiController lookingForTaxiController =
              (LookingForTaxiController) RiderViewModelFactory.getTaxiStateProvider(factory).get();
          app.network.RideContext preferences =
              (app.network.RideContext) component.configRepository.get();
          return (T) new TaxiHomeViewModel(localization, clock, observer, session, taxiRepository, apiClientHolder,
              choosePlaceOnMapController, requestTaxiRide, lookingForTaxiController, preferences);
        }
        // Builds the controller cached at index 74. It runs only through the SingleCheck wrapper,
        // via getTaxiRequestProvider from case 73.
        case 74: {
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          TaxiRepository taxiRepository = (TaxiRepository) component.taxiRepository.get();
          RiderLocationObserver observer =
              (RiderLocationObserver) component.riderLocationObserver.get();
          // Reaching index 75 from inside index 74 is why 75 must not depend back on 74. Such a
          // loop would re-enter the uncached wrapper and recurse until the stack overflows.
          RequestTaxiRide requestTaxiRide = (RequestTaxiRide) RiderViewModelFactory.getTaxiRouteProvider(factory).get();
          return (T) new ChoosePlaceOnMapController(session, apiClientHolder, taxiRepository, observer,
              requestTaxiRide);
        }
        // Builds the RequestTaxiRide cached at index 75. Its PaymentMethodNavigator follows the
        // same two-lookup composition as case 53.
        case 75: {
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          TaxiRepository taxiRepository = (TaxiRepository) component.taxiRepository.get();
          AppComponent factoryComponent = factory.component;
          app.navigation.Navigator handlerSession = factoryComponent.navigator.get();
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.usecases.ApiErrorNavigator apiErrorNavigator = new app.usecases.ApiErrorNavigator(navigatorSession);
          app.usecases.PaymentMethodNavigator reservationStateHandler = new app.usecases.PaymentMethodNavigator(handlerSession,
              apiErrorNavigator);
          RiderLocationObserver observer =
              (RiderLocationObserver) component.riderLocationObserver.get();
          // Reads the index 76 cache. If case 73 already triggered it, this is the same controller
          // TaxiHomeViewModel received.
          LookingForTaxiController lookingForTaxiController =
              (LookingForTaxiController) RiderViewModelFactory.getTaxiStateProvider(factory).get();
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          // The last argument is an ApiErrorNavigator from getLocationSource, a separate instance
          // from the one inside reservationStateHandler.
          app.usecases.ApiErrorNavigator locationSource = RiderViewModelFactory.getLocationSource(factory);
          return (T) new RequestTaxiRide(session, apiClientHolder, taxiRepository, reservationStateHandler, observer,
              lookingForTaxiController, localization, locationSource);
        }
        // The end of the chain: LookingForTaxiController has no dependencies. The SingleCheck
        // wrapper means this runs once per factory.
        case 76:
          return (T) new LookingForTaxiController();
        // TaxiRideViewModel takes only the navigator.
        case 77: {
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          return (T) new TaxiRideViewModel(session);
        }
        // TaxiElriRelViewModel takes localization, the navigator and the TaxiRepository, with no
        // saved state.
        case 78: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          TaxiRepository taxiRepository = (TaxiRepository) component.taxiRepository.get();
          return (T) new TaxiElriRelViewModel(localization, session, taxiRepository);
        }
        // TaxiWhereToGoViewModel takes six arguments, ending with the holder and the location
        // observer.
        case 79: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          TaxiRepository taxiRepository = (TaxiRepository) component.taxiRepository.get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          RiderLocationObserver observer =
              (RiderLocationObserver) component.riderLocationObserver.get();
          return (T) new TaxiWhereToGoViewModel(savedStateHandle, localization, session, taxiRepository,
              apiClientHolder, observer);
        }
        // TutorialViewModel's TutorialRepository comes from
        // ApplicationComponent.rideHistoryProviderOf. The saved-state handle is its last
        // constructor argument, and injectTutorial runs afterwards.
        case 80: {
          TutorialViewModel model = new TutorialViewModel(
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get(),
              (app.tutorial.TutorialRepository) ApplicationComponent.rideHistoryProviderOf(serviceModule).get(),
              RiderViewModelFactory.createRideClient(factory), RiderViewModelFactory.getSavedStateHandle(factory));
          RiderViewModelFactory.injectTutorial(factory, model);
          return (T) model;
        }
        // UploadIdViewModel receives localization and a new IdVerificationGuard only.
        case 81: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          app.usecases.IdVerificationGuard idVerificationGuard = new app.usecases.IdVerificationGuard(component.navigator.get(), component.userRepository.get());
          return (T) new UploadIdViewModel(localization, idVerificationGuard);
        }
        // Cases 82 and 83 each build their view model from localization alone.
        case 82: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          return (T) new ValidForViewModel(localization);
        }
        case 83: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          return (T) new ValidInViewModel(localization);
        }
        // VehicleCardViewModel gets two separately built PaymentMethodNavigator objects: one as
        // its fifth argument and one inside the vehicle-status handler, mirroring case 65.
        case 84: {
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          RiderLocationObserver observer =
              (RiderLocationObserver) component.riderLocationObserver.get();
          app.vehicle.model.VehicleRepository vehicleRepository =
              (app.vehicle.model.VehicleRepository) ApplicationComponent.rideProviderOf(serviceModule).get();
          AppComponent factoryComponent = factory.component;
          app.navigation.Navigator handlerSession = factoryComponent.navigator.get();
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.usecases.ApiErrorNavigator apiErrorNavigator = new app.usecases.ApiErrorNavigator(navigatorSession);
          app.usecases.PaymentMethodNavigator reservationStateHandler = new app.usecases.PaymentMethodNavigator(handlerSession,
              apiErrorNavigator);
          app.navigation.Navigator verificationSession = factoryComponent.navigator.get();
          user.repository.UserRepositoryImpl userRepository = factoryComponent.userRepository.get();
          // The guard is built from factoryComponent lookups, which reach the same providers as
          // component.
          app.usecases.IdVerificationGuard verificationClient = new app.usecases.IdVerificationGuard(verificationSession, userRepository);
          app.navigation.Navigator statusSession = factoryComponent.navigator.get();
          app.navigation.Navigator statusHandlerSession = factoryComponent.navigator.get();
          app.navigation.Navigator statusNavigatorSession = factoryComponent.navigator.get();
          app.usecases.ApiErrorNavigator statusApiErrorNavigator = new app.usecases.ApiErrorNavigator(statusNavigatorSession);
          app.usecases.PaymentMethodNavigator statusReservationStateHandler = new app.usecases.PaymentMethodNavigator(
              statusHandlerSession, statusApiErrorNavigator);
          // The status handler's navigator and its PaymentMethodNavigator come from three further
          // navigator lookups.
          app.usecases.HandleVehicleStatusResponseUseCase vehicleStatusHandler = new app.usecases.HandleVehicleStatusResponseUseCase(
              statusSession, statusReservationStateHandler);
          app.network.RideContext preferences =
              (app.network.RideContext) component.configRepository.get();
          return (T) new VehicleCardViewModel(session, apiClientHolder, observer, vehicleRepository,
              reservationStateHandler, verificationClient, vehicleStatusHandler, preferences);
        }
        // CalvaRioViewModel takes the navigator before localization, unlike the common pattern,
        // plus vehicle data from serviceModule.
        case 85: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          app.network.LocalizationFetcher localization =
              (app.network.LocalizationFetcher) AppComponent.rideRepositoryProvider(component).get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          app.vehicle.model.VehicleRepository vehicleRepository =
              (app.vehicle.model.VehicleRepository) ApplicationComponent.rideProviderOf(serviceModule).get();
          return (T) new CalvaRioViewModel(savedStateHandle, session, localization, vehicleRepository);
        }
        // Mirrors case 44's StripeManager, WebPaymentNavigator and CustomPaymentRepository wiring
        // for WalletViewModel. injectWallet then sets sessionRepository.
        case 86: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          app.payment.PaymentRepository paymentRepository =
              (app.payment.PaymentRepository) component.walletRepository.get();
          app.payment.custom.CustomPaymentRepository walletRepository =
              new app.payment.custom.CustomPaymentRepository(component.paymentsRetrofit.get().create(app.payment.custom.PaymentApi.class), AppComponent.hiltContextHolder(component), kotlinx.coroutines.Dispatchers.getIO());
          api.ApiClientHolder apiClientHolder = RiderViewModelFactory.createRideClient(factory);
          user.repository.UserRepositoryImpl userRepository = (user.repository.UserRepositoryImpl) component.userRepository.get();
          AppComponent factoryComponent = factory.component;
          app.language.actions.LanguageSelectionHandler stripeManager = factoryComponent.languageSelectionHandler.get();
          app.navigation.Navigator apiSession = factoryComponent.navigator.get();
          api.ApiClientHolder coordinatorApiClientHolder = new api.ApiClientHolder(apiSession);
          app.payment.PaymentRepository coordinatorPaymentRepository = factoryComponent.walletRepository.get();
          app.stripe.StripeManager paymentCoordinator = new app.stripe.StripeManager(stripeManager,
              coordinatorApiClientHolder, coordinatorPaymentRepository);
          app.navigation.Navigator navigatorSession = factoryComponent.navigator.get();
          app.navigation.ToastManager toastManager = factoryComponent.toastManager.get();
          WalletViewModel model = new WalletViewModel(savedStateHandle, localization, paymentRepository,
              walletRepository, apiClientHolder, userRepository, paymentCoordinator,
              new app.usecases.WebPaymentNavigator(navigatorSession, toastManager));
          RiderViewModelFactory.injectWallet(factory, model);
          return (T) model;
        }
        // WebPaymentViewModel gets the saved-state handle and localization, then sessionRepository
        // through injectWebPayment.
        case 87: {
          WebPaymentViewModel model = new WebPaymentViewModel(
              RiderViewModelFactory.getSavedStateHandle(factory),
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get());
          RiderViewModelFactory.injectWebPayment(factory, model);
          return (T) model;
        }
        // WebViewViewModel takes only the saved-state handle and the navigator.
        case 88: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          return (T) new WebViewViewModel(savedStateHandle, session);
        }
        // WrongEmailViewModel takes localization and the navigator.
        case 89: {
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          return (T) new WrongEmailViewModel(localization, session);
        }
        // ZoneInfoViewModel takes four arguments, with the ApiCache result third.
        case 90: {
          SavedStateHandle savedStateHandle = RiderViewModelFactory.getSavedStateHandle(factory);
          core.data.localization.LocalizationFlowProvider localization =
              (core.data.localization.LocalizationFlowProvider) AppComponent.rideRepositoryProvider(component).get();
          base.ApiCache clock = (base.ApiCache) component.apiCache.get();
          app.navigation.Navigator session =
              (app.navigation.Navigator) AppComponent.navigatorProvider(component).get();
          return (T) new ZoneInfoViewModel(savedStateHandle, localization, clock, session);
        }
        // Reached only for an index outside 0 to 90. The factory constructor never assigns one, so
        // it stays unreachable unless a provider is created elsewhere with another index.
        default: {
          throw new AssertionError(index);
        }
      }
    }
  }
}
