/*
 * Renders a vehicle card that switches between an active-ride layout and a vehicle-selection
 * layout, and sends user actions to VehicleCardViewModel. VehicleCardView first decides which
 * layout to show. It then builds the pieces both layouts use (help button, addon list, pricing
 * notice) and hands them as slots to ActiveRideVehicleCard or VehicleSelectionCard. VehicleInfoRow
 * draws the image-plus-name-and-charge row used by both layouts, picking icons, colors and sizes
 * from CardStyle and FuelType. While the lifecycle is at least STARTED, a LaunchedEffect has the
 * view model collect navigation results.
 */
package app.ride

import addons.AddonRow
import addons.AddonsHeader
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.vehicle.model.CardStyle
import app.vehicle.model.FuelType
import components.AppButton
import components.AppText
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import theme.AppColors

// Верхняя карточка скутера: активная карточка, если есть активные опции и она не только для чтения,
// иначе карточка выбора скутера.
@Composable
fun VehicleCardView(
    localization: Localization,
    vehicle: Vehicle,
    isReserved: Boolean,
    onSizeChanged: (IntSize) -> Unit,
    viewModel: VehicleCardViewModel = viewModel(),
    addons: List<Addon>,
    selectedAddons: Set<Pair<Int, Int>>,
    preselectedAddonIds: List<Int>,
    activeAddonIds: List<Int>,
    isReadOnly: Boolean,
    subscriptionLabel: String?,
    onSubscriptionClick: () -> Unit,
    paymentMethodId: String?,
    footerText: String?,
    footerNote: String?,
) {
    // The lifecycle is the key of the LaunchedEffect at the end, so a new lifecycle owner restarts
    // the collection.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // This scope is tied to the composition and goes to onRingClick and onStartRideClick, so work
    // launched there is cancelled when this card leaves composition.
    val scope = rememberCoroutineScope()
    Column {
        // Example: activeAddonIds [3] with isReadOnly false gives the active card; the same ids
        // with isReadOnly true, or an empty list, give the selection card.
        val showActiveCard = remember(activeAddonIds, isReadOnly) {
            activeAddonIds.isNotEmpty() && !isReadOnly
        }
        // Both branches get this same slot, so the help action is bound to the current vehicle in
        // either layout.
        val helpButton: @Composable () -> Unit = {
            VehicleHelpButton(onClick = { viewModel.onHelpClick(vehicle) })
        }
        // Each branch works out the enabled flag from its own busy flags, and the flag reaches the
        // header and every row; a null addonsTitle is shown as an empty string.
        val addonsContent: @Composable (Boolean) -> Unit = { enabled ->
            AddonsHeader(
                localization,
                vehicle.addonsTitle ?: "",
                { viewModel.onAddonsInfoClick(vehicle) },
                enabled,
            )
            for (addon in addons) {
                // A divider comes before each row, the first one included, so the header is set
                // apart from the list; an empty addons list shows only the header.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                    color = AppColors.Divider,
                )
                // В активной карточке выбор берётся из предвыбранных id, иначе — из выбранных пар (id, тип).
                val selected = remember(showActiveCard, selectedAddons, addon, preselectedAddonIds, vehicle.typeId) {
                    if (showActiveCard) {
                        preselectedAddonIds.contains(addon.id)
                    } else {
                        // The addon counts as selected only with this vehicle's type, as start
                        // ride filters the pairs.
                        selectedAddons.contains(addon.id to vehicle.typeId)
                    }
                }
                // The toggle passes the selection state computed above together with
                // showActiveCard; the view model decides what to change from these.
                AddonRow(
                    localization,
                    addon.name,
                    addon.price,
                    selected,
                    { viewModel.onAddonToggle(addon, selected, vehicle, showActiveCard) },
                    enabled,
                )
            }
        }
        // Notes are tried in a fixed order: pricingNote, then increasedPricingNote, then
        // decreasedPricingNote, and the first non-null one wins. Example: a vehicle with both an
        // increased and a decreased note shows only the increased one, with its icon. Because the
        // key is the vehicle, the notice is rebuilt only when the vehicle changes by equality.
        val pricingNotice = remember(vehicle) {
            val pricingNote = vehicle.pricingNote
            if (pricingNote != null) {
                // The plain note gets no icon, with white text on the default pricing background.
                PricingNotice(pricingNote, Color.White, AppColors.PricingDefault, null)
            } else {
                val increasedPricingNote = vehicle.increasedPricingNote
                if (increasedPricingNote != null) {
                    PricingNotice(
                        increasedPricingNote,
                        AppColors.TextPrimary,
                        AppColors.PricingIncreased,
                        R.drawable.ic_increased_pricing,
                    )
                } else {
                    val decreasedPricingNote = vehicle.decreasedPricingNote
                    if (decreasedPricingNote != null) {
                        PricingNotice(
                            decreasedPricingNote,
                            Color.White,
                            AppColors.PricingDefault,
                            R.drawable.ic_decreased_pricing,
                        )
                    } else {
                        // With no note at all, null is passed unchanged to whichever card is
                        // shown.
                        null
                    }
                }
            }
        }
        if (showActiveCard) {
            // Only the active branch collects isBusy and isLocking, so these flows are not
            // collected while the selection card is shown.
            val isBusy by viewModel.isBusy.collectAsStateWithLifecycle()
            val isLocking by viewModel.isLocking.collectAsStateWithLifecycle()
            // Example: isBusy false and isLocking true give addonsDisabled true, so every addon
            // row is rendered with enabled false until the lock state settles.
            val addonsDisabled = remember(isBusy, isLocking) { isBusy || isLocking }
            // The info row's leading slot takes the image lambda that the active card provides,
            // called with this vehicle.
            ActiveRideVehicleCard(
                localization,
                { vehicleImage ->
                    VehicleInfoRow(
                        vehicle.cardStyle,
                        vehicle.name ?: "",
                        vehicle.fuelType,
                        vehicle.chargeText,
                        vehicle.chargeLevel,
                        vehicle.rangeText,
                        leadingContent = { vehicleImage(vehicle) },
                    )
                },
                { viewModel.onRingClick(scope, vehicle.id) },
                isLocking,
                vehicle.isLockable,
                vehicle.isLocked,
                {
                    // The lambda reads isLocked from the vehicle of this composition: a locked
                    // vehicle gets unlockVehicle, any other gets lockVehicle.
                    val vehicleId = vehicle.id
                    if (vehicle.isLocked) {
                        viewModel.unlockVehicle(vehicleId)
                    } else {
                        viewModel.lockVehicle(vehicleId)
                    }
                },
                isBusy,
                { addonsContent(!addonsDisabled) },
                helpButton,
                vehicle.lockInfo,
                vehicle.reservedAt,
                vehicle.reservationDuration,
                vehicle.parkingNote,
                viewModel::onManualLockInfoClick,
                vehicle.qrCode,
                pricingNotice,
                onSizeChanged,
            )
        } else {
            // The selection branch collects isUnlocking and isReserving instead of the active-card
            // flags.
            val isUnlocking by viewModel.isUnlocking.collectAsStateWithLifecycle()
            val discountMinutes = vehicle.discountMinutes
            // A null discount counts as 0. Example: 15 minutes gives true; null or 0 gives false.
            val hasDiscount = remember(discountMinutes) { (discountMinutes ?: 0) > 0 }
            val isReserving by viewModel.isReserving.collectAsStateWithLifecycle()
            val addonsDisabled = remember(isUnlocking, isReserving) { isUnlocking || isReserving }
            VehicleSelectionCard(
                localization,
                { onMeasured ->
                    VehicleInfoRow(
                        vehicle.cardStyle,
                        vehicle.name ?: "",
                        vehicle.fuelType,
                        vehicle.chargeText,
                        vehicle.chargeLevel,
                        vehicle.rangeText,
                        onMeasured,
                    )
                },
                onSizeChanged,
                vehicle.description,
                { addonsContent(!addonsDisabled) },
                helpButton,
                {
                    // Example: selectedAddons {(5,2),(5,3),(7,2)}, typeId 2 and vehicle.addonIds
                    // [5] keep only (5,2), giving [5]. distinct removes repeats if an id shows up
                    // more than once.
                    val vehicleId = vehicle.id
                    // Только опции, доступные этому скутеру и его типу.
                    val addonIds = selectedAddons
                        .filter { vehicle.addonIds.contains(it.first) && it.second == vehicle.typeId }
                        .map { it.first }
                        .distinct()
                    // paymentMethodId may be null and is passed on as it is.
                    viewModel.onStartRideClick(scope, vehicleId, paymentMethodId, addonIds)
                },
                isReserving,
                hasDiscount,
                {
                    // One button serves both reserving and cancelling. The choice comes from the
                    // isReserved parameter given by the caller, not from view model state.
                    if (isReserved) {
                        viewModel.onCancelReservationClick()
                    } else {
                        viewModel.onReserveClick(vehicle)
                    }
                },
                isUnlocking,
                isReserved,
                pricingNotice,
                isReadOnly,
                subscriptionLabel,
                onSubscriptionClick,
                footerText,
                footerNote,
            )
        }
    }
    // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels it when
    // it falls below. This stops collection in the background and restarts it on return.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.collectNavigationResults(this)
        }
    }
}

// Строка с картинкой скутера слева и названием/зарядом справа.
@Composable
fun VehicleInfoRow(
    cardStyle: CardStyle,
    name: String,
    fuelType: FuelType?,
    chargeText: String?,
    chargeLevel: String?,
    rangeText: String?,
    onSizeChanged: (IntSize) -> Unit = {},
    leadingContent: @Composable () -> Unit = {},
) {
    // Since the size callback follows the padding in the modifier chain, the reported size leaves
    // out the 21 dp side padding. IntrinsicSize.Min makes the row as tall as its tallest child's
    // minimum, so both halves share one height.
    Row(
        modifier = Modifier
            .padding(start = 21.dp, end = 21.dp)
            .onGloballyPositioned { onSizeChanged(it.size) }
            .height(IntrinsicSize.Min),
    ) {
        // The two halves have equal weight and split the width evenly. The 12 dp end padding here
        // and 12 dp start padding on the column make the gap between them.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(end = 12.dp),
        ) {
            // Without leading content the left half stays empty but still takes its share of the
            // width.
            leadingContent()
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 12.dp, top = 19.dp),
        ) {
            // SIMPLE shows the name smaller in the secondary color, and EXTENDED shows it larger
            // in the primary color.
            val nameColor = remember(cardStyle) {
                when (cardStyle) {
                    CardStyle.SIMPLE -> AppColors.TextSecondary
                    CardStyle.EXTENDED -> AppColors.TextPrimary
                }
            }
            val nameFontSize = remember(cardStyle) {
                when (cardStyle) {
                    CardStyle.SIMPLE -> 12.sp
                    CardStyle.EXTENDED -> 14.sp
                }
            }
            AppText(
                text = name,
                color = nameColor,
                fontSize = nameFontSize,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null fuelType the whole icon-and-detail line is left out, and only the
                // name shows.
                if (fuelType != null) {
                    // chargeLevel is matched to the literal strings FULL and LOW; any other value,
                    // null included, picks the mid icon. NONE picks no icon, so the Image below is
                    // skipped.
                    val iconRes = remember(cardStyle, fuelType, chargeLevel) {
                        when (cardStyle) {
                            CardStyle.SIMPLE -> when (fuelType) {
                                FuelType.ELECTRIC -> when (chargeLevel) {
                                    "FULL" -> R.drawable.ic_battery_active_full
                                    "LOW" -> R.drawable.ic_battery_active_low
                                    else -> R.drawable.ic_battery_active_mid
                                }
                                FuelType.GASOLINE -> R.drawable.ic_vehicle_battery_icon
                                FuelType.NONE -> null
                            }
                            CardStyle.EXTENDED -> when (fuelType) {
                                FuelType.ELECTRIC -> when (chargeLevel) {
                                    "FULL" -> R.drawable.ic_battery_full
                                    "LOW" -> R.drawable.ic_battery_low
                                    else -> R.drawable.ic_battery_mid
                                }
                                FuelType.GASOLINE -> R.drawable.ic_vehicle_battery_icon
                                FuelType.NONE -> null
                            }
                        }
                    }
                    if (iconRes != null) {
                        // Only SIMPLE gasoline icons are tinted; all other icons are drawn in
                        // their own colors.
                        val iconTint = remember(cardStyle, fuelType) {
                            when (cardStyle) {
                                CardStyle.SIMPLE ->
                                    if (fuelType == FuelType.GASOLINE) AppColors.TextPrimary else null
                                CardStyle.EXTENDED -> null
                            }
                        }
                        val iconHeight = remember(cardStyle) {
                            when (cardStyle) {
                                CardStyle.SIMPLE -> 14
                                CardStyle.EXTENDED -> 10
                            }
                        }
                        // The height is fixed while the width is only a minimum, so a wider
                        // drawable can take more room.
                        val iconWidth = when (cardStyle) {
                            CardStyle.SIMPLE -> 16
                            CardStyle.EXTENDED -> 14
                        }
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .height(iconHeight.dp)
                                .widthIn(min = iconWidth.dp),
                            colorFilter = iconTint?.let { ColorFilter.tint(it) },
                        )
                    }
                    // Example: SIMPLE electric with chargeText 80% shows 80%. EXTENDED with
                    // chargeText 80% and rangeText 25 km shows both joined by a bullet. SIMPLE
                    // with NONE gives null.
                    val detailText = remember(cardStyle, fuelType, chargeText, rangeText) {
                        when (cardStyle) {
                            CardStyle.SIMPLE -> if (fuelType != FuelType.NONE) chargeText else null
                            CardStyle.EXTENDED -> "%s \u2022 %s".format(chargeText, rangeText)
                        }
                    }
                    val detailColor = remember(cardStyle, fuelType) {
                        when (cardStyle) {
                            CardStyle.SIMPLE -> if (fuelType != FuelType.NONE) AppColors.TextPrimary else null
                            CardStyle.EXTENDED -> AppColors.TextSecondary
                        }
                    }
                    val detailFontSize = remember(cardStyle, fuelType) {
                        when (cardStyle) {
                            CardStyle.SIMPLE -> if (fuelType != FuelType.NONE) 19 else null
                            CardStyle.EXTENDED -> 12
                        }
                    }
                    // The text is drawn only when text, color and size are all non-null. For
                    // SIMPLE this hides it both for NONE and for a null chargeText.
                    if (detailText != null && detailColor != null && detailFontSize != null) {
                        val startPadding = when (cardStyle) {
                            CardStyle.SIMPLE -> 10
                            CardStyle.EXTENDED -> 5
                        }
                        Text(
                            text = detailText,
                            modifier = Modifier.padding(start = startPadding.dp),
                            color = detailColor,
                            fontSize = detailFontSize.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 16.sp,
                            maxLines = 2,
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }
            }
        }
    }
}

// Круглая кнопка «?» на карточке.
@Composable
fun VehicleHelpButton(onClick: () -> Unit) {
    // The background is the button color at half opacity, so the card behind shows through the
    // compact 50 dp button.
    AppButton(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.ButtonBackground.copy(alpha = 0.5f)),
        text = "?",
        height = 50.dp,
        isCompact = true,
        textColor = AppColors.TextSecondary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
}
