/*
 * Builds the app's side drawer in Jetpack Compose. SidebarScreen collects the localization, rider
 * settings, user and selected fleet from SidebarViewModel and passes plain values plus click
 * lambdas to SidebarContent. SidebarContent lays out a status-bar scrim, the UserHeader logo and
 * slogan, a list of MenuItem rows and an optional GetFreeRidesButton. Each click lambda either
 * calls onNavigated and then sends a NavigationAction through viewModel.analytics.sendEvent, or
 * hands an action object to viewModel.requireIdVerification. Items for loyalty, subscription and
 * fleet appear only when appMode is "SHARING" and their own condition holds.
 */
package app.ui.sidebar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.navOptions
import app.gesture.clickableSimple as appClickable
import app.theme2.AppTheme as AtomTheme
import app.theme2.AppTheme as ThemeValuesHolder
import app.ui.components2.StyledText as BalanceText
import app.ui.components2.StyledText
import app.image.NetworkImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.ui.base.resolveString as localizedText
import qickscooters.app.R
import tormevan.app.data.user.Fleet
import app.navigation.NavigationAction
import urlutil.encodeUrl as encodeNavArgument
import loyalty.EnableFlagLambda as loyaltyNavOptions
import tormevan.app.ui.screens.ridehistorylist.RideHistoryListArgs
import app.ridehistory.map.EnableFlagSetter as rideHistoryListNavOptions
import selbetor.EnableFlagLambda as selectFleetNavOptions
import tormevan.app.ui.screens.sidebar.SidebarViewModel
import tormevan.app.ui.screens.support.SupportArgs
import app.ui.support.SupportRoutes

/**
 * One drawer row, with an icon, a single-line title, an optional right-aligned value and an
 * optional dimmed subtitle underneath. The whole row is at least 56dp tall.
 */
@Composable
fun MenuItem(
    title: String,
    subtitle: String? = null,
    iconRes: Int,
    onClick: () -> Unit,
    value: Float? = null,
    valueText: String? = null
) {
    // The click modifier comes before the padding, so taps on the 24dp/16dp padding also fire
    // onClick.
    Column(
        modifier = Modifier
            .appClickable(onClick = { onClick() })
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 16.dp
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ThemeValuesHolder.colors.primary
            )

            // weight(1f) lets the title take all the width the icon and value leave over, which
            // pushes the value to the row's end.
            StyledText(
                text = title,
                modifier = Modifier.padding(start = 12.dp).weight(1f),
                color = ThemeValuesHolder.colors.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                maxLines = 1
            )

            // The value shows only when both the number and its text are given. The number picks
            // the colour and the text is what is drawn. For example, -2.5 uses the error colour,
            // while 0 or 3.0 use primary.
            if (value != null && valueText != null) {
                // The value is capped at 150dp wide so a long amount cannot squeeze the title out.
                BalanceText(
                    modifier = Modifier.widthIn(max = 150.dp).padding(start = 8.dp),
                    text = valueText,
                    color = if (value >= 0f) {
                        ThemeValuesHolder.colors.primary
                    } else {
                        ThemeValuesHolder.colors.error
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    maxLines = 1
                )
            }
        }

        // Null and "" both hide the subtitle. Its 36dp start padding is the 24dp icon plus the
        // title's 12dp padding, so it lines up under the title. The -3dp offset pulls it closer to
        // the title.
        if (!subtitle.isNullOrEmpty()) {
            StyledText(
                text = subtitle,
                modifier = Modifier.padding(start = 36.dp).offset(y = (-3).dp),
                color = ThemeValuesHolder.colors.onSurface.copy(alpha = 0.5f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Light,
                lineHeight = 24.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * Full-width call-to-action row shown at the foot of the drawer, with centred text and a trailing
 * icon in the primary colour.
 */
@Composable
fun GetFreeRidesButton(text: String, onClick: () -> Unit) {
    val colors = AtomTheme.colors

    // The background is drawn before navigationBarsPadding, so the surface colour extends under
    // the navigation bar. The click area and text sit inside that inset.
    Row(
        modifier = Modifier
            .background(colors.surface)
            .navigationBarsPadding()
            .clickable { onClick() }
            .heightIn(min = 55.dp)
            .padding(
                start = 24.dp, top = 14.dp, end = 24.dp, bottom = 14.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val contentColor = AtomTheme.colors.primary

        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = contentColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
        Icon(
            painter = painterResource(R.drawable.ic_get_free_riders),
            contentDescription = null,
            tint = contentColor
        )
    }
}

/**
 * Centred header with an optional network logo and a one-line slogan.
 */
@Composable
fun UserHeader(
    slogan: String?, logoHeight: Int?, logoUrl: String?
) {
    Column(
        modifier = Modifier
            .padding(start = 24.dp, top = 40.dp, end = 24.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is drawn only when the URL is non-empty and a height is given. logoHeight is
        // read as dp, so 48 gives a 48dp tall image.
        if (!logoUrl.isNullOrEmpty() && logoHeight != null) {
            NetworkImage(logoUrl, Modifier.height(logoHeight.dp))
        }
        val defaultSlogan = stringResource(R.string.sidebar_slogan)
        // A slogan from the settings wins over the string resource. If the settings slogan is null
        // and the resource is empty, no Text is drawn. A settings slogan of "" still draws an
        // empty Text, because only null falls back to the resource.
        if (slogan != null || defaultSlogan.isNotEmpty()) {
            Text(
                text = slogan ?: defaultSlogan,
                modifier = Modifier.padding(top = 5.dp),
                color = AtomTheme.colors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
        }
    }
}

/**
 * Stateless drawer layout. All data and callbacks come in as parameters, so it can be shown
 * without the view model.
 */
@Composable
fun SidebarContent(
    localization: Localization,
    onGetFreeRides: () -> Unit,
    slogan: String?,
    logoHeight: Int?,
    logoUrl: String?,
    showFreeRides: Boolean,
    showSubscription: Boolean,
    showLoyalty: Boolean,
    balance: Float?,
    balanceText: String?,
    onWallet: () -> Unit,
    onSubscription: () -> Unit,
    onLoyalty: () -> Unit,
    onHistory: () -> Unit,
    onSupport: () -> Unit,
    onProfile: () -> Unit,
    onFleet: () -> Unit,
    fleets: List<Fleet>?,
    selectedFleetId: Int?,
    appMode: String
) {
    // The drawer takes 80% of the available width, so 400dp becomes 320dp. It fills the height and
    // scrolls when the items overflow.
    Column(
        modifier = Modifier
            .background(AtomTheme.colors.background)
            .fillMaxWidth(0.8f)
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
    ) {
        val density = LocalDensity.current
        // The top spacer is the status-bar inset converted to dp plus 8dp. A 24dp inset gives a
        // 32dp box.
        val statusBarHeight = 8.dp + with(density) {
            WindowInsets.statusBars.getTop(LocalDensity.current).toDp()
        }

        // Darkens the status bar area when its icons would be light on a light background
        val isLightBackground = AtomTheme.colors.background.luminance() > 0.5f
        val systemUiController = rememberSystemUiController()
        // The scrim is drawn only when the background is light, measured as luminance above 0.5,
        // and the status bar does not use dark icons. It is 40% black fading to transparent down
        // the box.
        val statusBarScrim = if (isLightBackground && !systemUiController.statusBarDarkContentEnabled) {
            Color.Black.copy(alpha = 0.4f)
        } else {
            Color.Transparent
        }
        Box(
            modifier = Modifier
                .background(Brush.verticalGradient(listOf(statusBarScrim, Color.Transparent)))
                .height(statusBarHeight)
                .fillMaxWidth()
        )

        UserHeader(slogan, logoHeight, logoUrl)
        Spacer(modifier = Modifier.height(45.dp))

        // The wallet row is always shown and carries the balance. balance decides the colour and
        // balanceText is what is drawn, as described in MenuItem.
        MenuItem(
            title = localizedText(localization, "menu.wallet"),
            iconRes = R.drawable.ic_wallet,
            onClick = onWallet,
            value = balance,
            valueText = balanceText
        )

        // Loyalty and subscription each need both their settings flag and appMode "SHARING".
        if (showLoyalty && appMode == "SHARING") {
            MenuItem(
                title = localization.translate("menu.loyalty"),
                iconRes = R.drawable.hart,
                onClick = onLoyalty
            )
        }
        if (showSubscription && appMode == "SHARING") {
            MenuItem(
                title = localization.translate("menu.subscription"),
                iconRes = R.drawable.subscriptions,
                onClick = onSubscription
            )
        }
        MenuItem(
            title = localization.translate("menu.ride.history"),
            iconRes = R.drawable.ic_history,
            onClick = onHistory
        )
        MenuItem(
            title = localization.translate("menu.support"),
            iconRes = R.drawable.ic_support,
            onClick = onSupport
        )
        MenuItem(
            title = localization.translate("menu.profile"),
            iconRes = R.drawable.ic_profile,
            onClick = onProfile
        )
        // The fleet row needs "SHARING" mode and at least one fleet. The selected name is
        // recomputed only when fleets or selectedFleetId change. If no fleet id matches, including
        // while selectedFleetId is null, the name is "" and MenuItem hides the subtitle.
        if (appMode == "SHARING" && !fleets.isNullOrEmpty()) {
            val selectedFleetName = remember(fleets, selectedFleetId) {
                fleets.firstOrNull {
                    it.id == selectedFleetId
                }?.name ?: ""
            }
            MenuItem(
                title = localization.translate("menu.fleet"),
                subtitle = selectedFleetName,
                iconRes = R.drawable.ic_fleet,
                onClick = onFleet
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // Until settings arrive, SidebarScreen passes false here, so the button stays hidden.
        if (showFreeRides) {
            GetFreeRidesButton(
                text = localizedText(localization, "get.free.rides"),
                onClick = onGetFreeRides
            )
        }
    }
}


/**
 * Connects SidebarContent to SidebarViewModel state and turns each menu click into a navigation or
 * verification request.
 */
@Composable
fun SidebarScreen(
    viewModel: SidebarViewModel,
    onNavigated: () -> Unit,
    appMode: String
) {
    val localization by viewModel.localization.collectAsState()
    val settings by viewModel.riderSettings.collectAsState()
    val user by viewModel.user.collectAsState()
    // The initial value is null, so selectedFleetId starts as null until the flow emits.
    val selectedFleet by viewModel.selectedFleet().collectAsState(initial = null)

    // Each direct navigation calls onNavigated before it sends its action. Wallet and subscription
    // instead pass onNavigated into the action objects given to requireIdVerification.
    SidebarContent(
        localization = localization,
        onGetFreeRides = {
            onNavigated()
            viewModel.analytics.sendEvent(
                NavigationAction.NavigateToAction(
                    "sharePromoCodeRoute", navOptions { launchSingleTop = true }, null
                )
            )
        },
        slogan = settings?.sidebarSlogan,
        logoHeight = settings?.logoHeight,
        logoUrl = settings?.logoUrl,
        showFreeRides = settings?.freeRidesEnabled ?: false,
        showSubscription = settings?.subscriptionsEnabled ?: false,
        showLoyalty = settings?.loyaltyEnabled ?: false,
        balance = user?.totalAmountUnformatted,
        balanceText = user?.totalAmount,
        onWallet = {
            viewModel.requireIdVerification(SidebarWalletAction(appMode, onNavigated, viewModel))
        },
        onSubscription = {
            viewModel.requireIdVerification(SidebarSubscriptionAction(onNavigated, viewModel))
        },
        onLoyalty = {
            onNavigated()
            viewModel.analytics.sendEvent(
                NavigationAction.NavigateToAction(
                    "loyaltyRoute", navOptions(loyaltyNavOptions), null
                )
            )
        },
        onHistory = {
            onNavigated()
            val args = RideHistoryListArgs(appMode)
            val json = Moshi.Builder().build().adapter(RideHistoryListArgs::class.java).toJson(args)
            // The arguments travel as JSON inside the route path
            val route = "rideHistoryListRoute/{argumentPlaceholder}".replace(
                "{argumentPlaceholder}",
                encodeNavArgument(json.replace("%", "%25").replace("+", "%2B"))
            )
            viewModel.analytics.sendEvent(
                NavigationAction.NavigateToAction(
                    route, navOptions(rideHistoryListNavOptions), null
                )
            )
        },
        onSupport = {
            onNavigated()
            viewModel.analytics.sendEvent(SupportRoutes.support(SupportArgs(appMode)))
        },
        onProfile = {
            onNavigated()
            viewModel.analytics.sendEvent(
                NavigationAction.NavigateToAction(
                    "profileRoute", navOptions { launchSingleTop = true }, null
                )
            )
        },
        onFleet = {
            onNavigated()
            viewModel.analytics.sendEvent(
                NavigationAction.NavigateToAction(
                    "selectFleetRoute", navOptions(selectFleetNavOptions), null
                )
            )
        },
        fleets = user?.fleets,
        selectedFleetId = selectedFleet?.fleetId,
        appMode = appMode
    )
}
