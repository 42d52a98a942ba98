/*
 * Builds the app's root Compose navigation graph. The graph starts on an empty splash destination
 * and holds two nested graphs: registration, and home with its own sub-graphs for subscriptions,
 * wallet, fleet, profile, ride history and code scanning. Each call inside a graph builder adds
 * that feature's destinations to whichever graph encloses it. Error and mandatory-update screens
 * sit at the root, outside both nested graphs. The one NavHostController is shared by the host,
 * the few screens that take it, and the back-stack lookup that scopes the registration view model.
 */
package navigation

import androidx.compose.animation.core.tween
import app.home.homeScreen
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.ui.callbacks.ChooseCountryScreen
import tormevan.app.ui.screens.tutorial.tutorialScreen
import app.ui.support.supportScreen
import tormevan.app.ui.screens.scanid.scanIdScreen
import app.taxi.ui.taxiWhereToGoScreen
import tormevan.app.ui.screens.codescan.scanCodeScreen
import app.ridehistory.map.rideHistoryDetailsScreen
import loyalty.loyaltyScreen
import tormevan.app.ui.screens.cydezo.cydeZoScreen
import webview.webViewGraph
import tormevan.core.ui.screens.belmetra.belmeTraGraph
import tormevan.app.ui.screens.calvario.calvaRioGraph
import tormevan.app.ui.screens.idverificationrequired.idVerificationRequiredScreen
import app.changelanguage.changeLanguageGraph
import app.elrirel.taxiElriRelGraph
import app.rent.ui.carListGraph
import app.rental2.rentSelectLocationGraph
import app.reservation.ui.reservationScreen
import app.subscriptioncancel.cancelSubscriptionScreen
import app.ui.addpaymentcard.addPaymentCardScreen
import app.ui.cancel.cancelReservationScreen
import app.ui.codeinput.codeInputScreen
import app.ui.composables.addonInfoGraph
import app.ui.corporateaccountdelete.deleteCorporateAccountScreen
import app.ui.deleteacc.deleteAccountGraph
import app.ui.fleetjoin.joinFleetScreen
import app.ui.logout.logoutScreen
import app.ui.nocamera.noCameraFoundScreen
import app.ui.paymentcardadded.paymentCardAddedScreen
import app.ui.paymenterror.paymentErrorScreen
import app.ui.ridehistory.rideHistoryListScreen
import app.ui.taxicalendar.taxiCalendarScreen
import app.ui.taxicancel.cancelTaxiBookingScreen
import app.ui.taxidriverinfo.taxiDriverInfoScreen
import app.wrongemail.wrongEmailGraph
import app.zoneinfo.zoneInfoGraph
import cancelride.cancelTaxiRideScreen
import core.ui.apierror.apiErrorScreen
import dalletec.dalleTecScreen
import deletecard.deleteCardGraph
import evleren.cancelBookingScreen
import fenbetro.fenbeTroScreen
import insufficientfunds.insufficientFundsScreen
import locationrationale.ui.locationRationaleScreen
import nointernet.noInternetScreen
import pv.paymentSuccessScreen
import ratedialog.rateRideGooglePlayGraph
import selection.ui.selectionScreen
import tormevan.app.ui.screens.addpromocode.addPromoCodeScreen
import tormevan.app.ui.screens.corporateaccount.corporateAccountScreen
import tormevan.app.ui.screens.endride.endRideScreen
import tormevan.app.ui.screens.idverificationinprogress.idVerificationInProgressScreen
import tormevan.app.ui.screens.legaldocs.legalDocsGraph
import tormevan.app.ui.screens.login.loginScreen
import tormevan.app.ui.screens.paymentmethod.paymentMethodScreen
import tormevan.app.ui.screens.phoneconfirmation.phoneConfirmationScreen
import tormevan.app.ui.screens.profile.profileScreen
import tormevan.app.ui.screens.rateride.rateRideScreen
import tormevan.app.ui.screens.registration.registrationScreen
import tormevan.app.ui.screens.rentalcalendar.calendarGraph
import tormevan.app.ui.screens.sahrepromocode.sharePromoCodeScreen
import tormevan.app.ui.screens.selbetor.selectFleetScreen
import tormevan.app.ui.screens.startride.startRideScreen
import tormevan.app.ui.screens.subscriptions.faq.allaRoScreen
import tormevan.app.ui.screens.wallet.walletScreen
import tormevan.app.ui.screens.webpayment.webPaymentScreen
import tormevan.core.ui.screens.mandatoryupdate.mandatoryUpdateScreen
import unnamed.subscriptionsScreen
import valvavik.generalErrorScreen
import tormevan.app.ui.screens.registration.RegistrationViewModel

/**
 * The caller owns navController. The same instance drives the host, is passed to
 * registrationScreen, loginScreen and taxiWhereToGoScreen, and resolves the registration graph
 * entry below.
 */
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    // A tween(0) makes every default fade last zero milliseconds, so destinations switch instantly
    // unless they set their own transitions, as chooseCountryRoute does.
    NavHost(
        navController = navController,
        startDestination = "splashRoute",
        modifier = modifier,
        route = "rootGraph",
        enterTransition = {
            fadeIn(animationSpec = tween(0))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(0))
        }
    ) {
        // Being the start destination, this empty screen is what shows first, until some other
        // code navigates away from it.
        composable(route = "splashRoute", content = ScreenContentHolder.content)
        webViewGraph()
        // The route string "registrationGraph" is also looked up by chooseCountryRoute below, so
        // renaming it here means renaming it there too.
        navigation(startDestination = "registrationRoute", route = "registrationGraph") {
            registrationScreen(navController)
            loginScreen(navController)
            // This route string must match the one in ChooseCountryDestination. Only enter and
            // pop-exit are overridden, so exit and pop-enter keep the root's instant fades.
            composable(
                route = "chooseCountryRoute",
                enterTransition = PopEnterTransition,
                popExitTransition = PopExitTransition
            ) { entry ->
                // Shares the view model scoped to the registration graph.
                val parentEntry = remember(entry) {
                    // getBackStackEntry throws if "registrationGraph" is not on the back stack, so
                    // this screen only works when reached from inside that graph. remember(entry)
                    // repeats the lookup only when the entry changes, not on each recomposition.
                    navController.getBackStackEntry("registrationGraph")
                }
                // Using the graph entry as owner means the view model lives as long as the
                // registration graph does. Any screen that asks with the same entry gets this
                // instance and sees the same state.
                val viewModel = hiltViewModel<RegistrationViewModel>(parentEntry)
                ChooseCountryScreen(viewModel)
            }
            scanIdScreen()
            phoneConfirmationScreen()
        }
        // Everything after login lives under this graph, so popping up to "homeGraph" clears every
        // screen nested inside it.
        navigation(startDestination = "homeRoute", route = "homeGraph") {
            homeScreen()
            rateRideScreen()
            sharePromoCodeScreen()
            supportScreen()
            tutorialScreen()
            startRideScreen()
            endRideScreen()
            cydeZoScreen()
            loyaltyScreen()
            taxiDriverInfoScreen()
            // The start destination string must equal, character for character, the route pattern
            // that subscriptionsScreen registers, including the {argumentPlaceholder} segment, or
            // building the graph fails.
            navigation(
                startDestination = "subscriptionsRoute/{argumentPlaceholder}",
                route = "subscriptionGraph"
            ) {
                subscriptionsScreen()
                allaRoScreen()
                cancelSubscriptionScreen()
            }
            // Grouping the payment screens under "walletGraph" lets a single pop targeting that
            // route remove the whole payment flow at once.
            navigation(startDestination = "walletRoute/{argumentPlaceholder}", route = "walletGraph") {
                walletScreen()
                webPaymentScreen()
                addPromoCodeScreen()
                paymentMethodScreen()
                corporateAccountScreen()
                dalleTecScreen()
                fenbeTroScreen()
                paymentCardAddedScreen()
                addPaymentCardScreen()
                paymentSuccessScreen()
                paymentErrorScreen()
                selectionScreen()
                deleteCorporateAccountScreen()
            }
            navigation(startDestination = "selectFleetRoute", route = "fleetGraph") {
                selectFleetScreen()
                joinFleetScreen()
            }
            navigation(startDestination = "profileRoute", route = "profileGraph") {
                profileScreen()
                logoutScreen()
                deleteCardGraph()
                wrongEmailGraph()
                changeLanguageGraph()
                legalDocsGraph()
                deleteAccountGraph()
            }
            // As with the subscription graph, this start string must match the pattern that
            // rideHistoryListScreen registers, argument segment included.
            navigation(
                startDestination = "rideHistoryListRoute/{argumentPlaceholder}",
                route = "rideHistoryGraph"
            ) {
                rideHistoryListScreen()
                rideHistoryDetailsScreen()
            }
            navigation(startDestination = "scanCodeRoute/{argumentPlaceholder}", route = "scanCodeGraph") {
                scanCodeScreen()
                codeInputScreen()
            }
            // From here on, calls add their destinations straight into homeGraph, as siblings of
            // homeRoute rather than inside any sub-graph.
            calvaRioGraph()
            belmeTraGraph()
            zoneInfoGraph()
            addonInfoGraph()
            carListGraph()
            rentSelectLocationGraph()
            // Of this graph's members, only this screen receives navController.
            taxiWhereToGoScreen(navController)
            taxiCalendarScreen()
            taxiElriRelGraph()
            rateRideGooglePlayGraph()
            calendarGraph()
            idVerificationRequiredScreen()
            idVerificationInProgressScreen()
            cancelBookingScreen()
            reservationScreen()
            cancelReservationScreen()
            insufficientFundsScreen()
            locationRationaleScreen()
            noCameraFoundScreen()
            cancelTaxiRideScreen()
            cancelTaxiBookingScreen()
        }
        // These screens are outside both nested graphs, so routes to them resolve from either the
        // registration or the home flow.
        generalErrorScreen()
        apiErrorScreen()
        noInternetScreen()
        mandatoryUpdateScreen()
    }
}
