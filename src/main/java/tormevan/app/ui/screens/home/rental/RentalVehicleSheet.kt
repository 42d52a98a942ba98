/*
 * Draws the rental bottom sheet: a draggable panel of vehicle details, with a fixed white action
 * bar across its bottom whose buttons depend on the status string "BOOK", "BOOKED" or "RIDE".
 * RentalVehicleSheet turns the sheet state into a single expand fraction between 0 and 1. That
 * fraction drives the scrim darkness, the content fade, the handle drawing, back handling and
 * tap-to-collapse. The action bar measures its own height, which is added to the sheet's peek
 * height and reported to the caller through onPeekHeightChange. RentalCard draws a header whose
 * image and title shrink and slide up as its progress value falls, and RentalInfoText lays out one
 * label and value pair inside a row.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors
import app.ui.components2.StyledSurface
import app.theme.LocalAtomColorPalette
import core.data.localization.Localization
import common.ButtonState
import core.ui.base.resolveString
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.RectangleShape
import app.rental.RentalComposables
import components.AppButton
import components.AppText
import components.AppTextButton
import components.BottomSheet
import components.rememberSheetState
import images.RemoteImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import modifiers.clickableNoRipple
import scroll.rememberSheetScrollState
import theme.AppColors
import translations.localizedString


/**
 * Fills an equal weighted share of the surrounding Row. With expanded true it pads its end by 4dp,
 * and with false it pads its start, so the two items placed side by side in RentalCard end up with
 * an 8dp gap between them. The title is kept to one line and the value to at most two.
 */
@Composable
fun RowScope.RentalInfoText(title: String, subtitle: String, expanded: Boolean = true) {
    Column(
        modifier = Modifier.weight(1f, true).then(
            if (expanded) {
                Modifier.padding(end = 4.dp)
            } else {
                Modifier.padding(start = 4.dp)
            }
        )
    ) {
        AppText(
            text = title,
            color = AppColors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp,
            maxLines = 1
        )
        AppText(
            text = subtitle,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 19.sp,
            maxLines = 2
        )
    }
}

/**
 * The status string picks the starting sheet position, the action bar buttons and the start-up
 * animation. actionState 1 shows a spinner on the main button of each status and 2 on the lock
 * toggle. bottomPadding is in pixels, and 0 means the navigation bar inset is used instead.
 */
@Composable
fun RentalVehicleSheet(
    localization: Localization,
    bottomPadding: Int,
    onPeekHeightChange: (Int) -> Unit,
    status: String,
    imageUrl: String,
    title: String,
    subtitle: String,
    chargeLevel: String,
    returnLocation: String,
    rangeLeft: String,
    returnDate: String,
    bookPrice: String,
    onBook: () -> Unit,
    promoText: String,
    onPromoClick: () -> Unit,
    plans: List<RentalSheetState.Addon>,
    onPlanSelected: (Int) -> Unit,
    actionState: Int,
    tag: String?,
    onSignal: () -> Unit,
    onCancelBooking: () -> Unit,
    onStartRide: () -> Unit,
    canLock: Boolean,
    isLocked: Boolean,
    onEndRide: () -> Unit,
    onLockToggle: () -> Unit,
    unlockFee: String,
    minuteRate: String,
    pauseRate: String,
    onPriceInfoClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // For "BOOK" the sheet starts expanded and stays there. Any other status starts collapsed, and
    // the LaunchedEffects at the end then expand it and later animate it back to collapsed.
    val sheetState = rememberSheetState(
        if (status == "BOOK") BottomSheetValue.Expanded else BottomSheetValue.Collapsed
    )
    // Starts at 1px until the action bar reports its size through onSizeChanged. Every new
    // measurement changes barHeight and so recomputes peekHeight. For example, a 240px bar at
    // density 3 gives 80dp, a 240dp peek and a peekHeightPx of 720.
    val barHeightPx = remember { mutableFloatStateOf(1f) }
    val barHeight = with(LocalDensity.current) { barHeightPx.floatValue.toDp() }
    val peekHeight = remember(barHeight) { 160.dp + barHeight }
    val peekHeightPx = with(LocalDensity.current) { peekHeight.toPx() }

    // These two reads serve as keys for the remember below, so the fraction is recomputed whenever
    // the sheet moves or settles; the block itself reads sheetState directly.
    val progress = sheetState.progress
    val currentValue = sheetState.swipeableState.currentValue
    // Fraction of the way from collapsed (0) to expanded (1).
    val expandProgress = remember(progress, currentValue) {
        val fraction = sheetState.progress
        // From Expanded, progress is taken as the distance moved away from it, so a progress of
        // 0.25 yields 0.75. A progress of exactly 1 is read as settled, and the target value then
        // decides between 1 and 0.
        if (sheetState.swipeableState.currentValue == BottomSheetValue.Expanded) {
            if (fraction != 1f) {
                1 - sheetState.progress
            } else if (sheetState.swipeableState.targetValue == BottomSheetValue.Expanded) {
                1f
            } else {
                0f
            }
        } else {
            // From Collapsed, progress is the expand fraction itself. When settled at 1, the
            // result is 0 only if the target is Collapsed.
            if (fraction != 1f) {
                sheetState.progress
            } else if (sheetState.swipeableState.targetValue != BottomSheetValue.Collapsed) {
                1f
            } else {
                0f
            }
        }
    }
    // Sheet content fades in over the first 30% of expansion. At 0.15 the alpha is about 0.5, and
    // from 0.3 upward it is fully opaque.
    val contentAlpha = remember(expandProgress) {
        if (expandProgress >= 0.3f) 1f else 3.33333f * expandProgress
    }

    // A full-screen layer behind the sheet. Its grey scrim alpha is 0.3 × expandProgress, so it
    // peaks at 0.3 when fully expanded. Once the sheet is more than half open, tapping this layer
    // animates the sheet to collapsed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (expandProgress > 0.5f) {
                    Modifier.clickableNoRipple(interactionSource = null, indication = null) {
                        scope.launch { sheetState.swipeableState.animateTo(BottomSheetValue.Collapsed) }
                    }
                } else {
                    Modifier
                }
            )
            .background(Color.DarkGray.copy(alpha = 0.3f * expandProgress))
    ) {
        // Keeps the sheet below the status bar.
        Spacer(Modifier.statusBarsPadding())
        // The action bar Surface comes after the BottomSheet in this bottom-aligned Box, so it is
        // drawn over the sheet's lower edge. Because the peek height includes the bar height,
        // 160dp of the collapsed sheet stays visible above the bar.
        Box(contentAlignment = Alignment.BottomCenter) {
            BottomSheet(
                sheetContent = {
                    Box(contentAlignment = Alignment.TopCenter) {
                        val scrollState = rememberSheetScrollState()
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
                            color = AppColors.sheetBackground,
                            elevation = 14.dp
                        ) {
                            // Built with the sheet and scroll states, the vehicle data,
                            // contentAlpha and barHeight, then invoked right away as the sheet
                            // body.
                            RentalSheetContent(
                                sheetState,
                                scrollState,
                                localization,
                                status,
                                imageUrl,
                                title,
                                subtitle,
                                tag,
                                returnLocation,
                                returnDate,
                                contentAlpha,
                                barHeight,
                                chargeLevel,
                                rangeLeft,
                                unlockFee,
                                minuteRate,
                                pauseRate,
                                onPriceInfoClick,
                                promoText,
                                onPromoClick,
                                plans,
                                onPlanSelected
                            )()
                        }
                        // The tap target is 48dp wide with 12dp of padding above and below the 36
                        // × 8dp drawn handle. Tapping an expanded sheet first scrolls its content
                        // back to the top and then collapses it, so it reopens at the top. Tapping
                        // in any other state expands it.
                        Box(
                            modifier = Modifier
                                .clickableNoRipple(indication = null) {
                                    scope.launch {
                                        if (sheetState.swipeableState.currentValue == BottomSheetValue.Expanded) {
                                            scrollState.scrollTo(0)
                                            sheetState.swipeableState.animateTo(BottomSheetValue.Collapsed)
                                        } else {
                                            sheetState.expand()
                                        }
                                    }
                                }
                                .padding(top = 12.dp, bottom = 12.dp)
                                .width(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // drawBehind draws in pixels, so the corner radius is converted ahead
                            // of time. The handle shape follows the same expandProgress as the
                            // scrim.
                            val handleCornerRadius = with(LocalDensity.current) { 5.dp.toPx() }
                            Spacer(
                                Modifier
                                    .size(width = 36.dp, height = 8.dp)
                                    .drawBehind { drawSheetHandle(expandProgress, handleCornerRadius) }
                            )
                        }
                    }
                },
                sheetState = sheetState,
                sheetPeekHeight = peekHeight,
                content = {}
            )
            // Measures its own height into barHeightPx, which feeds peekHeight and, through it,
            // onPeekHeightChange.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .onSizeChanged { barHeightPx.floatValue = it.height.toFloat() },
                shape = RectangleShape,
                color = Color.White,
                elevation = 8.dp
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
                        .then(
                            if (bottomPadding == 0) {
                                Modifier.navigationBarsPadding()
                            } else {
                                Modifier.padding(bottom = with(LocalDensity.current) { bottomPadding.toDp() })
                            }
                        )
                ) {
                    // For any other status, the bar keeps its padding but shows no buttons.
                    when (status) {
                        "BOOK" -> {
                            val bookText = localizedString(localization, "rent.card.book")
                            AppButton(
                                onClick = { onBook() },
                                modifier = Modifier.fillMaxWidth().heightIn(min = 50.dp),
                                loading = actionState == 1,
                                content = {
                                    AppText(text = bookText)
                                    AppText(text = bookPrice)
                                }
                            )
                        }
                        "RIDE" -> {
                            Row {
                                // The lock toggle appears only when canLock is true. Its label and
                                // background swap with isLocked, and the label is cached per
                                // localization and lock state. Its spinner is tied to actionState
                                // 2 while End Ride uses 1, so only one of the two shows loading at
                                // a time.
                                if (canLock) {
                                    val lockText = remember(localization, isLocked) {
                                        localization.get(if (isLocked) "rent.card.unlock" else "rent.card.lock")
                                    }
                                    AppTextButton(
                                        onClick = { onLockToggle() },
                                        modifier = Modifier.height(50.dp).weight(1f),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = if (isLocked) {
                                                AppColors.lockedBackground
                                            } else {
                                                AppColors.unlockedBackground.copy(alpha = 0.5f)
                                            }
                                        ),
                                        text = lockText,
                                        loading = actionState == 2,
                                        textColor = if (isLocked) Color.White else AppColors.textPrimary,
                                        fontSize = 14.sp
                                    )
                                    Spacer(Modifier.width(8.dp))
                                }
                                AppTextButton(
                                    onClick = { onEndRide() },
                                    modifier = Modifier.weight(1f).height(50.dp),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.endRideBackground),
                                    text = localizedString(localization, "rent.card.end"),
                                    loading = actionState == 1,
                                    textColor = Color.White,
                                    fontSize = 14.sp
                                )
                            }
                        }
                        "BOOKED" -> {
                            Row {
                                // Repeated taps within 800ms are throttled. The icon comes from a
                                // slot defined in RentalComposables.
                                AppButton(
                                    onClick = { onCancelBooking() },
                                    modifier = Modifier.size(50.dp),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.secondaryBackground),
                                    contentPadding = PaddingValues(12.dp),
                                    iconOnly = true,
                                    throttleMillis = 800,
                                    content = RentalComposables.cancelBookingIconSlot
                                )
                                // Its uneven padding of 13dp at top and start and 10dp at end and
                                // bottom shifts the navigation icon inside the square button.
                                AppButton(
                                    onClick = { onSignal() },
                                    modifier = Modifier.padding(start = 8.dp).size(50.dp),
                                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.secondaryBackground),
                                    contentPadding = PaddingValues(start = 13.dp, top = 13.dp, end = 10.dp, bottom = 10.dp),
                                    iconOnly = true,
                                    content = RentalComposables.navigationIconSlot
                                )
                                // Takes the remaining width after the two 50dp square buttons.
                                AppTextButton(
                                    onClick = { onStartRide() },
                                    modifier = Modifier.weight(1f).height(50.dp).padding(start = 8.dp),
                                    text = localizedString(localization, "rent.card.start"),
                                    loading = actionState == 1,
                                    fontSize = 14.sp
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // Back is handled over the same range as the scrim tap, above half open, and collapses the
    // sheet. Below that range it is not intercepted here.
    BackHandler(enabled = expandProgress > 0.5f) {
        scope.launch { sheetState.swipeableState.animateTo(BottomSheetValue.Collapsed) }
    }

    // Re-runs each time the bar measurement changes the peek height, reporting it as whole pixels
    // truncated from the float.
    LaunchedEffect(peekHeightPx) {
        onPeekHeightChange(peekHeightPx.toInt())
    }

    // Also runs on first composition. Every status other than "BOOK" expands the sheet whenever
    // the status changes.
    LaunchedEffect(status) {
        if (status != "BOOK") {
            sheetState.expand()
        }
    }

    // Runs once. For statuses other than "BOOK", it waits 100ms and then animates the sheet to
    // collapsed, after the expand requested by the status effect above.
    LaunchedEffect(Unit) {
        if (status != "BOOK") {
            delay(100)
            sheetState.swipeableState.animateTo(BottomSheetValue.Collapsed)
        }
    }
}

/**
 * progress runs from 0, shrunk, to 1, full size. For "RIDE", the image is left out and the header
 * does not slide, and the return location and date are shown below.
 */
@Composable
fun RentalCard(
    localization: Localization,
    status: String,
    imageUrl: String,
    title: String,
    subtitle: String,
    tag: String?,
    returnLocation: String,
    returnDate: String,
    progress: Float
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(bottomEnd = 18.dp, bottomStart = 18.dp))
            .background(Color.White)
            .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 24.dp)
    ) {
        // Outside a ride the header slides up as the sheet collapses.
        val offsetY = if (status != "RIDE") (-((1 - progress) * 42)).dp else 0.dp
        if (status != "RIDE") {
            // Scales the image from about 0.588 at progress 0 up to 1.0 at progress 1. At 0.5 it
            // is about 0.794, and the image also slides by offsetY, from -42dp up to 0.
            val imageScale = remember(progress) { 0.41176468f * progress + 0.5882353f }
            RemoteImage(
                imageUrl,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp)
                    .height(102.dp)
                    .scale(imageScale)
                    .offset(y = offsetY),
                contentDescription = null
            )
        }
        // The title scales from 0.8 at progress 0 to 1.0 at progress 1, so 0.5 gives 0.9.
        val titleScale = remember(progress) { 0.19999999f * progress + 0.8f }
        // Holds 1px until the title is first measured.
        val titleHeight = remember { mutableIntStateOf(1) }
        val titleHeightDp = with(LocalDensity.current) { titleHeight.intValue.toDp() }
        // Shift that keeps the scaled title aligned to its top edge.
        val titleShift = remember(titleScale, titleHeightDp) {
            (titleHeightDp - titleHeightDp * titleScale) / 2f
        }
        // For example, a 36dp title at scale 0.8 gives a 3.6dp shift. Together with offsetY, this
        // moves the subtitle row and the ride details up too, since they sit inside this column.
        Column(modifier = Modifier.offset(y = -titleShift + offsetY)) {
            AppText(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (status == "RIDE") 6.dp else 2.dp)
                    .scale(titleScale)
                    .onSizeChanged { titleHeight.intValue = it.height },
                color = AppColors.titleText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 27.sp,
                maxLines = 1
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp)
                    .heightIn(min = 21.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // The tag chip and the bullet separator appear only when a tag is given. Otherwise
                // the subtitle stands alone, centred.
                if (tag != null) {
                    AppText(
                        text = tag,
                        modifier = Modifier
                            .background(AppColors.tagBackground, RoundedCornerShape(6.dp))
                            .padding(start = 5.dp, top = 3.dp, end = 5.dp, bottom = 3.dp),
                        color = AppColors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 16.sp,
                        maxLines = 1
                    )
                    AppText(
                        text = " \u2022 ",
                        color = AppColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.07).sp,
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }
                AppText(
                    text = subtitle,
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.07).sp,
                    lineHeight = 19.sp,
                    maxLines = 1
                )
            }
            // Only during a ride, a divider and the return location and date pair are added.
            // Passing false pads the second item's start and so spaces the two apart.
            if (status == "RIDE") {
                Divider(
                    modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
                    color = AppColors.secondaryBackground
                )
                Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    RentalInfoText(
                        localizedString(localization, "rent.card.return.location"),
                        returnLocation
                    )
                    RentalInfoText(
                        localizedString(localization, "rent.card.return.date"),
                        returnDate,
                        false
                    )
                }
            }
        }
    }
}
