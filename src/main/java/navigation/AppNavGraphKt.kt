package navigation

import androidx.compose.animation.core.tween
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
import tormevan.app.ui.screens.registration.RegistrationViewModel

@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    // Both transitions use a zero-length tween, so screen changes without their own transitions
    // switch instantly.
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
        composable(route = "splashRoute", content = ScreenContentHolder.content)
        webViewGraph()
        navigation(startDestination = "registrationRoute", route = "registrationGraph") {
            registrationScreen(navController)
            loginScreen(navController)
            // Uses the pop transitions as its enter transition, so it slides in from the start
            // side when opened.
            composable(
                route = "chooseCountryRoute",
                enterTransition = PopEnterTransition,
                popExitTransition = PopExitTransition
            ) { entry ->
                // Shares the view model scoped to the registration graph.
                val parentEntry = remember(entry) {
                    // Throws if "registrationGraph" is not on the back stack; this holds only
                    // while the route stays nested inside that graph.
                    navController.getBackStackEntry("registrationGraph")
                }
                // Scoping to the parent entry lets the country screen and the registration screens
                // read and write one RegistrationViewModel instance.
                val viewModel = hiltViewModel<RegistrationViewModel>(parentEntry)
                ChooseCountryScreen(viewModel)
            }
            scanIdScreen()
            phoneConfirmationScreen()
        }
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
            // Start destinations with "{argumentPlaceholder}" must match a route pattern declared
            // by a screen inside the same graph.
            navigation(
                startDestination = "subscriptionsRoute/{argumentPlaceholder}",
                route = "subscriptionGraph"
            ) {
                subscriptionsScreen()
                allaRoScreen()
                cancelSubscriptionScreen()
            }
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
            calvaRioGraph()
            belmeTraGraph()
            zoneInfoGraph()
            addonInfoGraph()
            carListGraph()
            rentSelectLocationGraph()
            // Only this home-graph screen receives the controller; the others build their
            // navigation without it.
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
        // Error and update screens sit at the root, so they stay reachable from the splash,
        // registration and home graphs alike.
        generalErrorScreen()
        apiErrorScreen()
        noInternetScreen()
        mandatoryUpdateScreen()
    }
}
