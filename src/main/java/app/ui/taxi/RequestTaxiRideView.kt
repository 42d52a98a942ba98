/*
 * Shows the bottom sheet for ordering a taxi ride. RequestTaxiRideView takes the start and end
 * places, reads the chosen payment method from its view model, and passes everything to
 * TaxiRideDetails as plain values and callbacks. While the screen is at least STARTED, it also
 * listens for a payment method result sent back through the saved state handle of "homeRoute".
 * TaxiRideDetails draws a pricing banner, a scrollable row of class cards, a price note, the two
 * place rows, the payment method item and the request button. IconLabelRow draws each place row.
 */
package app.ui.taxi

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import components.AppText
import components.PrimaryButton
import core.data.localization.Localization
import navigation.ResultKey
import app.ui.components2.PaymentMethodItem
import qickscooters.app.R
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.TaxiClass
import app.theme2.AppTheme
import app.theme2.BrandColors
import utils.clickableWithoutRipple
import utils.observeResult

/**
 * Entry point that connects the view model's state and navigation results to the stateless
 * TaxiRideDetails. The caller owns class selection, loading, price and scheduling, and hears about
 * them only through the callbacks passed in.
 */
@Composable
fun RequestTaxiRideView(
    localization: Localization,
    taxiClasses: List<TaxiClass>,
    places: List<Place>,
    selectedClassId: Int?,
    onRequestRide: (String?) -> Unit,
    onSizeChanged: (Int) -> Unit,
    onClassSelected: (Int) -> Unit,
    isLoading: Boolean,
    showSchedule: Boolean,
    onScheduleClick: () -> Unit,
    price: String?,
    priceDescription: String?,
    viewModel: RequestTaxiRideViewModel = viewModel()
) {
    // The lifecycle object keys the LaunchedEffect below, so the result listener restarts if a
    // different lifecycle owner provides it.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // collectAsState makes this composable recompose whenever the view model's destination value
    // changes. The name, title, subtitle and id of that value fill in the payment method fields.
    val destinationValue by viewModel.destination.collectAsState()

    // places must not be empty, because first() throws on an empty list. With a single place, the
    // source and destination are the same Place.
    val source = places.first()
    val destination = places.last()

    // With no value selected yet, the payment method name falls back to an empty string instead of
    // null.
    val paymentMethod = destinationValue?.name ?: ""
    val paymentMethodTitle = if (destinationValue?.title != null) destinationValue?.title else null
    val paymentMethodSubtitle = if (destinationValue?.subtitle != null) destinationValue?.subtitle else null

    TaxiRideDetails(
        localization = localization,
        taxiClasses = taxiClasses,
        source = source,
        destination = destination,
        selectedClassId = selectedClassId,
        onRequestRide = { onRequestRide(destinationValue?.id) },
        onSizeChanged = onSizeChanged,
        onClassSelected = onClassSelected,
        isLoading = isLoading,
        paymentMethod = paymentMethod,
        onPaymentMethodClicked = viewModel::onPaymentMethodClick,
        showSchedule = showSchedule,
        onScheduleClick = onScheduleClick,
        price = price,
        priceDescription = priceDescription,
        paymentMethodTitle = paymentMethodTitle,
        paymentMethodSubtitle = paymentMethodSubtitle
    )

    // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels it when
    // the lifecycle drops below STARTED. Results are therefore collected only while the view is
    // visible.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Listens for the payment method picked on another screen while this view is started
            observeResult(
                viewModel.navigator.getSavedStateHandle("homeRoute"),
                ResultKey.SelectedPaymentMethodResult,
                this
            ) { result ->
                viewModel.onPaymentMethodResult(result)
            }
        }
    }
}

/**
 * Stateless layout for the ride sheet: every value comes in as a parameter and every user action
 * goes out through a callback.
 */
@Composable
fun TaxiRideDetails(
    localization: Localization,
    taxiClasses: List<TaxiClass>,
    source: Place,
    destination: Place,
    selectedClassId: Int?,
    onRequestRide: () -> Unit,
    onSizeChanged: (Int) -> Unit,
    onClassSelected: (Int) -> Unit,
    isLoading: Boolean,
    paymentMethod: String,
    onPaymentMethodClicked: () -> Unit,
    showSchedule: Boolean,
    onScheduleClick: () -> Unit,
    price: String?,
    priceDescription: String?,
    paymentMethodTitle: String?,
    paymentMethodSubtitle: String?
) {
    // Resolves the selected class again only when the id or the list changes. It is null when
    // selectedClassId is null or matches no class.
    val selectedClass = remember(selectedClassId, taxiClasses) {
        taxiClasses.find { it.id == selectedClassId }
    }

    // The sheet reports its measured height in pixels through onSizeChanged each time its size
    // changes.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .onSizeChanged { onSizeChanged(it.height) },
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        color = if (selectedClass?.increasedPricing != null) {
            BrandColors.IncreasedPricing
        } else if (selectedClass?.decreasedPricing != null) {
            BrandColors.DecreasedPricing
        } else {
            Color.White
        },
        elevation = 14.dp
    ) {
        Column {
            // The pricing banner follows the same precedence as the surface colour. A null icon
            // means no banner row is drawn.
            val pricingIcon = if (selectedClass?.increasedPricing != null) {
                R.drawable.ic_increased_pricing
            } else if (selectedClass?.decreasedPricing != null) {
                R.drawable.ic_decreased_pricing
            } else {
                null
            }

            if (pricingIcon != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 5.dp, end = 24.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Dark text and icon sit on the increased pricing background, and white ones
                    // sit on the decreased pricing background.
                    val pricingColor = if (selectedClass?.increasedPricing != null) BrandColors.Dark else Color.White
                    Icon(
                        painter = painterResource(pricingIcon),
                        contentDescription = null,
                        tint = pricingColor
                    )
                    // The empty fallback is not reached here, because this row exists only when
                    // one of the two pricing texts is non-null.
                    AppText(
                        text = selectedClass?.increasedPricing ?: selectedClass?.decreasedPricing ?: "",
                        modifier = Modifier.padding(start = 4.dp),
                        color = pricingColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }
            }

            // Clipping with the same top corners and filling white makes the coloured surface show
            // only as a strip above this white body. It shows as that strip only when the banner
            // row is present.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .background(Color.White)
                    .navigationBarsPadding()
            ) {
                // The class list scrolls horizontally, so any number of classes fits on one line.
                Row(
                    modifier = Modifier
                        .padding(top = 22.dp)
                        .horizontalScroll(rememberScrollState())
                ) {
                    // The 18dp spacer plus each card's 6dp start padding gives the first card a
                    // 24dp inset, which matches the other rows.
                    Spacer(modifier = Modifier.width(18.dp))

                    taxiClasses.forEach { taxiClass ->
                        Box {
                            // Modifier order matters here. The padding applied before clip leaves
                            // a gap between cards. The clickable area and the border cover the
                            // whole card, size limits included. The padding at the end only insets
                            // the content.
                            Column(
                                modifier = Modifier
                                    .padding(start = 6.dp, end = 6.dp)
                                    .clip(RoundedCornerShape(15.dp))
                                    .background(BrandColors.CardBackground)
                                    .then(
                                        if (taxiClass.isAvailable) {
                                            // Unavailable classes get no click handler, so
                                            // onClassSelected is only ever called with ids of
                                            // available classes.
                                            Modifier.clickable { onClassSelected(taxiClass.id) }
                                        } else {
                                            Modifier
                                        }
                                    )
                                    .heightIn(min = 67.dp)
                                    .widthIn(min = 86.dp, max = 300.dp)
                                    .then(
                                        if (selectedClassId == taxiClass.id) {
                                            // The border depends only on the id matching, so a
                                            // selected class that later becomes unavailable still
                                            // shows as selected.
                                            Modifier.border(2.dp, AppTheme.colors.primary, RoundedCornerShape(15.dp))
                                        } else {
                                            Modifier
                                        }
                                    )
                                    .padding(start = 11.dp, top = 5.dp, end = 11.dp, bottom = 5.dp),
                                verticalArrangement = Arrangement.Center
                            ) {
                                AsyncImage(
                                    model = taxiClass.imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier.size(width = 54.dp, height = 24.dp),
                                    alignment = Alignment.Center
                                )
                                AppText(
                                    text = taxiClass.name,
                                    color = BrandColors.Gray,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 1
                                )
                                AppText(
                                    text = taxiClass.price,
                                    color = BrandColors.Dark,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1
                                )
                            }

                            // Dims classes that can't be picked
                            if (!taxiClass.isAvailable) {
                                // matchParentSize sizes this overlay to the card Column without
                                // changing the Box's own measured size. The half-transparent white
                                // layer dims the card.
                                Box(
                                    modifier = Modifier
                                        .matchParentSize()
                                        .background(Color.White.copy(alpha = 0.5f))
                                )
                            }
                        }
                    }
                }

                // The description appears only when both the price and its description are
                // present. Either one alone hides it.
                if (price != null && priceDescription != null) {
                    AppText(
                        text = priceDescription,
                        modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp),
                        color = BrandColors.Gray,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 22.sp,
                        maxLines = 2
                    )
                }

                Spacer(modifier = Modifier.height(19.dp))

                // Start and end places use different icon drawables inside the same pin layout.
                IconLabelRow(
                    icon = R.drawable.map_pin_start,
                    text = source.name
                )

                IconLabelRow(
                    icon = R.drawable.map_pin_end,
                    text = destination.name
                )

                Divider(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 1.dp)
                        .fillMaxWidth(),
                    color = BrandColors.LightGray
                )

                // The name, title and subtitle are forwarded unchanged. Tapping the item calls
                // onPaymentMethodClicked, which in this file is the view model's
                // onPaymentMethodClick.
                PaymentMethodItem(
                    localization,
                    paymentMethod,
                    paymentMethodTitle,
                    paymentMethodSubtitle,
                    onPaymentMethodClicked
                )

                // IntrinsicSize.Min gives the Box the button's height. This lets the schedule
                // divider's fillMaxHeight stretch exactly to the button's height.
                Box(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 17.dp, end = 24.dp, bottom = 20.dp)
                        .height(IntrinsicSize.Min)
                ) {
                    // The 57dp horizontal content padding keeps the button label clear of the
                    // schedule control drawn over its right end.
                    PrimaryButton(
                        onClick = onRequestRide,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 50.dp)
                            .height(IntrinsicSize.Min),
                        contentPadding = PaddingValues(start = 57.dp, end = 57.dp),
                        isLoading = isLoading
                    ) {
                        // When a price is known, the button shows the price instead of the
                        // localized "taxi.request.ride" label.
                        AppText(text = price ?: localization.getString("taxi.request.ride"))
                    }

                    // Because it is drawn after the button in the same Box, the schedule control
                    // sits on top of the button's right edge and takes taps there.
                    if (showSchedule) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .clip(CircleShape)
                                .clickableWithoutRipple(onClick = { onScheduleClick() }),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The thin vertical divider fills the row's height minus 12dp at the
                            // top and bottom, which separates the calendar icon from the button
                            // label.
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .fillMaxHeight()
                                    .padding(top = 12.dp, bottom = 12.dp)
                                    .background(AppTheme.colors.accent.copy(alpha = 0.5f))
                            )
                            Icon(
                                painter = painterResource(R.drawable.calendar),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 15.dp, end = 17.dp),
                                tint = AppTheme.colors.accent
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one rounded place row with a layered pin icon and a label. A null text shows as an empty
 * label.
 */
@Composable
fun IconLabelRow(
    icon: Int,
    text: String?,
) {
    // The first padding is the outer margin around the rounded card, and the padding after the
    // background is the inner spacing of the card.
    Row(
        modifier = Modifier
            .padding(top = 14.dp, start = 24.dp, end = 24.dp)
            .fillMaxWidth()
            .background(BrandColors.CardBackground, RoundedCornerShape(14.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label icon is drawn on top of a pin tinted with the primary color
        Box(contentAlignment = Alignment.Center) {
            Icon(
                modifier = Modifier.size(28.dp),
                painter = painterResource(R.drawable.map_pin),
                contentDescription = null,
                tint = AppTheme.colors.primary,
            )
            // The caller's icon is drawn second at the same 28dp size, in white, so it appears on
            // top of the primary-coloured pin.
            Icon(
                modifier = Modifier.size(28.dp),
                painter = painterResource(icon),
                contentDescription = null,
                tint = Color.White,
            )
        }

        AppText(
            text = text ?: "",
            modifier = Modifier.padding(start = 8.dp),
            color = BrandColors.Dark,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp
        )
    }
}
