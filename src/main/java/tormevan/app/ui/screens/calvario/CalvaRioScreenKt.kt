/*
 * Shows a price sheet for one state object: a title, a badge and background colour picked from
 * whether an increased or decreased price is present, rows of label and value pairs split into
 * groups, and a footer pinned to the bottom with extra text and an optional subscription button.
 * CalvaRioScreen collects the localization and UI state from the view model and passes them to
 * PricingContent, together with the view model's close and subscription handlers. calvaRioGraph
 * registers the bottom-sheet route. Inside PricingContent, the footer writes its measured height
 * into headerHeightPx, which sizes the spacer at the end of the scrolling rows. The scrollState
 * passed to SheetDialog also decides whether the footer draws a shadow.
 */
package tormevan.app.ui.screens.calvario

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.rememberScrollState as rememberSheetScrollState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import app.calvario.ui.CalvaRioComposableSingletons
import app.theme2.AppTheme
import app.ui.components2.SheetDialog
import app.ui.components2.StyledSurface
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import core.data.localization.Localization
import qickscooters.app.R
import app.theme2.BrandColors
import core.ui.base.resolveString as CommonString

@Composable
internal fun PricingContent(
    localization: Localization,
    uiState: CalvaRioUiState,
    onClose: () -> Unit,
    onSubscriptionClick: (subAccountId: Int?) -> Unit
) {
    Box(modifier = Modifier.padding(top = 56.dp)) {
        // Height of the footer below, kept free at the end of the scrolling content
        var headerHeightPx by remember { mutableIntStateOf(0) }
        val sp = LocalDensity.current
        // Converts the measured pixel height with the current density, so 300 px at density 2.0
        // becomes 150.dp. It stays 0.dp until the footer has been measured once.
        val headerHeightDp = with(sp) { headerHeightPx.toDp() }

        val title = CommonString(localization, "vehicle.pricing.info.title")
        // The badge keeps the same order of checks as containerColor: increasedPrice wins over
        // decreasedPrice, and with neither set, or outside Success, it draws nothing.
        val priceChangeBadge: @Composable () -> Unit = {
            val icon = if (uiState is CalvaRioUiState.Success) {
                if (uiState.increasedPrice != null) {
                    R.drawable.ic_increased_pricing
                } else if (uiState.decreasedPrice != null) {
                    R.drawable.ic_decreased_pricing
                } else {
                    null
                }
            } else {
                null
            }
            if (icon != null) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The tint is Palette02 only for an increase. A decrease is drawn in white, on
                    // the primary-coloured background chosen below.
                    val badgeColor =
                        if (uiState is CalvaRioUiState.Success && uiState.increasedPrice != null) {
                            BrandColors.Palette02
                        } else {
                            Color.White
                        }
                    Icon(painter = painterResource(icon), contentDescription = null, tint = badgeColor)
                    val badgeText = if (uiState is CalvaRioUiState.Success) {
                        // Takes the same precedence as the icon, so when both prices are set the
                        // text and icon both show the increase.
                        uiState.increasedPrice ?: uiState.decreasedPrice ?: ""
                    } else {
                        ""
                    }
                    Text(
                        text = badgeText,
                        modifier = Modifier.padding(start = 4.dp),
                        color = badgeColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }
            }
        }
        val scrollState = rememberSheetScrollState()
        val containerColor = if (uiState is CalvaRioUiState.Success) {
            if (uiState.increasedPrice != null) {
                BrandColors.Palette30
            } else if (uiState.decreasedPrice != null) {
                AppTheme.colors.primary
            } else {
                Color.White
            }
        } else {
            Color.White
        }

        SheetDialog(
            onDismiss = onClose,
            title = title,
            scrollState = scrollState,
            colors = containerColor,
            headerContent = { priceChangeBadge() }
        ) {
            // Any state other than Loading or Success leaves the sheet body empty.
            when (uiState) {
                CalvaRioUiState.Loading -> {
                    // Starts false and is flipped in LaunchedEffect after the first composition,
                    // so AnimatedVisibility runs its fade-in instead of appearing already visible.
                    var showLoading by remember { mutableStateOf(false) }
                    AnimatedVisibility(visible = showLoading, enter = fadeIn(tween())) {
                        Box(
                            modifier = Modifier.fillMaxWidth()
                        ) {
                        }
                    }
                    LaunchedEffect(Unit) {
                        showLoading = true
                    }
                }

                is CalvaRioUiState.Success -> {
                    Spacer(modifier = Modifier.height(12.dp))
                    // A divider is drawn only between groups, never above the first one.
                    uiState.priceGroups.forEachIndexed { i, group ->
                        if (i > 0) {
                            Divider(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                color = BrandColors.Palette02.copy(alpha = 0.2f)
                            )
                        }
                        // This is the 60dp limit in pixels, compared with the measured label
                        // width. At density 2.5 it is 150 px: a label measured at 120 px switches
                        // to the fixed 60dp column, while one measured at 200 px keeps its weight.
                        // Once fixed, the label reports 150 px, which still passes the check, so
                        // it stays fixed.
                        val maxLabelWidthPx = with(LocalDensity.current) { 60.dp.roundToPx() }
                        val mainPrice = group.mainPrice
                        // A group with no additional prices gets a 46dp minimum height and 6dp of
                        // vertical padding. A group with additional prices gets only 8dp on top,
                        // and the 9dp spacers below space it out.
                        Row(
                            modifier = Modifier.padding(horizontal = 24.dp).then(
                                if (group.additionalPrices.isEmpty()) {
                                    Modifier.heightIn(min = 46.dp).padding(vertical = 6.dp)
                                } else {
                                    Modifier.padding(top = 8.dp)
                                }
                            ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(verticalAlignment = Alignment.Top) {
                                // The label width starts at Int.MAX_VALUE, so the first pass lays
                                // the label out with weight(1f) and measures its real width. After
                                // onSizeChanged reports it, a label no wider than 60dp switches to
                                // a fixed 60dp column, so the values in every row start at the
                                // same x. A wider label keeps the weight and may take up to the
                                // rest of the row. The state resets when mainPrice.value changes.
                                var labelWidthPx by remember(mainPrice.value) { mutableIntStateOf(Int.MAX_VALUE) }
                                Text(
                                    text = mainPrice.label,
                                    modifier = Modifier.alignByBaseline().then(
                                        if (labelWidthPx <= maxLabelWidthPx) {
                                            Modifier.width(60.dp)
                                        } else {
                                            Modifier.weight(1f, fill = false)
                                        }
                                    ).onSizeChanged { labelWidthPx = it.width },
                                    color = BrandColors.Palette02,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 22.sp,
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = mainPrice.value,
                                    modifier = Modifier.alignByBaseline(),
                                    color = BrandColors.Palette08,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1
                                )
                            }
                        }
                        // A 9dp spacer comes before the first additional row and after every row,
                        // so all the gaps are 9dp, including the one before the next divider.
                        group.additionalPrices.forEachIndexed { j, price ->
                            if (j == 0) {
                                Spacer(modifier = Modifier.height(9.dp))
                            }
                            Row(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(verticalAlignment = Alignment.Top) {
                                    // Uses the same two-pass measuring as the main label, but it
                                    // is keyed on the group's mainPrice.value, not on this row's
                                    // value, so each row keeps its own state while the main value
                                    // stays the same.
                                    var priceLabelWidthPx by remember(mainPrice.value) {
                                        mutableIntStateOf(Int.MAX_VALUE)
                                    }
                                    Text(
                                        text = price.label,
                                        modifier = Modifier.alignByBaseline().then(
                                            if (priceLabelWidthPx <= maxLabelWidthPx) {
                                                Modifier.width(60.dp)
                                            } else {
                                                Modifier.weight(1f, fill = false)
                                            }
                                        ).onSizeChanged { priceLabelWidthPx = it.width },
                                        color = BrandColors.Palette02,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 19.sp,
                                        maxLines = 1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(
                                        text = price.value,
                                        modifier = Modifier.alignByBaseline(),
                                        color = BrandColors.Palette08,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        lineHeight = 19.sp,
                                        maxLines = 1
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(9.dp))
                        }
                    }
                    // The padding sits outside the 12dp height, so the spacer takes the footer
                    // height plus 12dp. This lets the last row scroll clear of the footer that
                    // overlaps the sheet. On the first frame it is only 12dp, because
                    // headerHeightPx is still 0.
                    Spacer(modifier = Modifier.padding(bottom = headerHeightDp).height(12.dp))
                }

                else -> {}
            }
        }

        // The footer is drawn over SheetDialog, aligned to the bottom of the Box, not inside the
        // scrolling content. That is why the spacer above has to reserve its height.
        if (uiState is CalvaRioUiState.Success) {
            // Shadow only while the sheet content can scroll under the footer
            val footerModifier = if (scrollState.canScrollForward || scrollState.canScrollBackward) {
                Modifier.shadow(24.dp)
            } else {
                Modifier
            }
            Column(
                modifier = footerModifier.fillMaxWidth().background(Color.White).align(Alignment.BottomCenter)
                    .navigationBarsPadding().onSizeChanged { headerHeightPx = it.height }
            ) {
                val success = uiState
                // The card is shown when a subscription is applied or available. When it is shown,
                // the info text drops its bottom padding because the card brings its own 24dp top
                // padding.
                val showSubscriptionCard = success.subscriptionApplied || success.subscriptionAvailable
                if (success.additionalInfo.isNotEmpty()) {
                    Text(
                        text = success.additionalInfo,
                        modifier = Modifier.fillMaxWidth().padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp,
                            bottom = if (showSubscriptionCard) 0.dp else 16.dp
                        ),
                        color = BrandColors.Palette02,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    )
                }
                if (showSubscriptionCard) {
                    val subscriptionApplied = success.subscriptionApplied
                    // Keyed on both localization and the applied flag, so the text is translated
                    // again only when the language data or the applied state changes.
                    val subscriptionCardText = remember(localization, subscriptionApplied) {
                        localization.translate(
                            if (subscriptionApplied) {
                                "vehicle.pricing.subscription.applied"
                            } else {
                                "vehicle.pricing.subscription.available"
                            }
                        )
                    }
                    // The click passes subscriptionSubAccountId through unchanged, even when it is
                    // null.
                    StyledSurface(
                        onClick = {
                            onSubscriptionClick(success.subscriptionSubAccountId)
                        },
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp),
                        text = subscriptionCardText,
                        colors = if (success.subscriptionApplied) ButtonDefaults.buttonColors(AppTheme.colors.primary)
                        else ButtonDefaults.buttonColors(Color.White, AppTheme.colors.primary)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}

@Composable
fun CalvaRioScreen(
    svm: CalvaRioViewModel = viewModel()
) {
    // The localization is kept as a State, and its value is read when PricingContent is called, so
    // a new emission recomposes the sheet with the new strings.
    val localization = svm.localizationFetcher.localizationFlow().collectAsState()
    val uiState = svm.calvaRioUiState.collectAsState().value

    PricingContent(
        localization = localization.value,
        uiState = uiState,
        onClose = svm::onCloseButtonClick,
        onSubscriptionClick = svm::onSubscriptionButtonClick
    )
    // The system back gesture goes to the same handler as the sheet's own dismiss, so both ways of
    // closing behave alike.
    BackHandler {
        svm.onCloseButtonClick()
    }
}

/** The pricing sheet of a vehicle, over the home map. */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.calvaRioGraph() {
    // The route has one path argument. The sheet body is the content lambda taken from
    // CalvaRioComposableSingletons.
    bottomSheet(route = "calvaRioRoute/{argumentPlaceholder}", content = CalvaRioComposableSingletons.lambda)
}
