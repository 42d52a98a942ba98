/*
 * Shows what a map zone means, as a bottom sheet reached in two ways. One is a navigation
 * destination: zoneInfoGraph registers ZoneInfoRoute, which closes itself by popping the back
 * stack. The other is ZoneInfoSheet, a modal sheet whose owner controls it through SheetState and
 * onDismiss. Both collect the localization from the view model's session, keep a summary string in
 * local state that a LaunchedEffect fills from loadSummary, and hand everything to ZoneInfoDetails
 * to draw. The summary starts empty, so the work hours banner shows no text until loadSummary
 * returns and the state write triggers recomposition.
 */
package app.zoneinfo

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import androidx.compose.runtime.collectAsState
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import tormevan.app.ui.screens.zoneinfo.ZoneInfoArgs
import tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel
import androidx.compose.material3.ModalBottomSheet as AppBottomSheet
import app.ui.components2.StyledSurface as AppButton
import androidx.compose.material3.Text as AppText
import core.ui.base.resolveString as rememberTranslation
import app.navigation.NavigationAction.PopBackStackUpToAction
import app.theme2.AppTheme
import app.theme2.BrandColors
import core.data.localization.Localization

@Composable
fun ZoneInfoRoute(
    viewModel: ZoneInfoViewModel = viewModel()
) {
    // Collected as state, so every new localization the flow emits recomposes the sheet with fresh
    // translations.
    val localizationProject by viewModel.session.localizationFlow().collectAsState()

    // Stays empty until the effect below finishes; ZoneInfoDetails turns an empty description into
    // an empty banner text instead of parsing it.
    var cpsZoneTimeDescription by remember { mutableStateOf("") }

    // Arguments are read from args.value on each composition, and extra is null, so this route
    // never shows the parking availability line. The close button pops the back stack up to and
    // including this sheet's own route, and that route string must equal the one registered in
    // zoneInfoGraph.
    ZoneInfoDetails(
        localizationProject,
        viewModel.args.value,
        cpsZoneTimeDescription,
        onButtonClick = {
            viewModel.navigator.sendEvent(PopBackStackUpToAction(route = "zoneInfoRoute/{argumentPlaceholder}", inclusive = true))
        },
        extra = null
    )

    // Keyed on Unit, so the summary loads once each time the route enters composition; a later
    // change to args does not reload it.
    LaunchedEffect(Unit) {
        cpsZoneTimeDescription = viewModel.loadSummary(viewModel.args.value)
    }
}

/**
 * Has no state of its own beyond values remembered from its parameters, so callers fully decide
 * the title, the summary text and what the button does.
 */
@Composable
fun ZoneInfoDetails(
    localization: Localization,
    zoneInfoArgs: ZoneInfoArgs,
    description: String,
    onButtonClick: () -> Unit,
    extra: String?
) {
    // Remembered per zoneInfoArgs, so it is worked out again only when different arguments are
    // passed in.
    val hasWorkHours = remember(zoneInfoArgs) { zoneInfoArgs.workHours.isNotEmpty() }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Drag handle
        Box(
            modifier = Modifier
                .size(34.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.DarkGray.copy(alpha = 0.2f), CircleShape)
        )

        // Leaves a gap between the drag handle and the banner or the content card.
        Spacer(modifier = Modifier.height(6.dp))

        // Work hours banner, only shown for zones with work hours
        Column(
            modifier = if (hasWorkHours)
                Modifier
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .background(AppTheme.colors.primary)
            else Modifier
        ) {
            // Without work hours the wrapping Column is empty and has no background, so the white
            // card follows the spacer directly.
            if (hasWorkHours) {
                val context = LocalContext.current

                // The device's 24-hour setting is read when this value is computed; only a change
                // of description or localization computes it again.
                val formattedTime = remember(description, localization) {
                    // An empty description would make LocalTime.parse throw, so it gives ""
                    // instead. With a 12-hour clock, a description of "18:30" is parsed as HH:mm
                    // and formatted with hh:mm a, which gives "06:30 PM" in an English default
                    // locale. That text then fills the translated banner template. Any other
                    // description shape throws DateTimeParseException on the 12-hour path.
                    if (description.isEmpty())
                        ""
                    else
                        String.format(
                            localization.translate("zone.work.hours.description"),
                            if (DateFormat.is24HourFormat(context))
                                description
                            else
                                LocalTime.parse(description, DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY))
                                    .format(DateTimeFormatter.ofPattern("hh:mm a"))
                        )
                }

                // White text on the primary-colored banner, limited to a single line.
                AppText(
                    text = formattedTime,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 5.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                    maxLines = 1
                )
            }
        }

        // The white card that overlaps the banner's rounded top; navigationBarsPadding keeps the
        // close button above the system navigation bar.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White)
                .navigationBarsPadding()
                .padding(start = 24.dp, end = 24.dp)
        ) {
            // Keyed on localization and zoneInfoArgs, so a new type or zoneValue rebuilds the
            // title and description.
            val (infoTitle, infoDescription) = remember(localization, zoneInfoArgs) {
                // An unmatched type gives an empty title and description. Speed limit, bonus and
                // paid parking zones put data into their translated template, and a null data puts
                // in an empty string.
                when (zoneInfoArgs.type) {
                    "ParkZone" -> Pair(
                        localization.translate("zone.parking.title"),
                        localization.translate("zone.parking.description")
                    )
                    "NoGoZone" -> Pair(
                        localization.translate("zone.no.go.title"),
                        localization.translate("zone.no.go.description")
                    )
                    "NoParkZone" -> Pair(
                        localization.translate("zone.no.parking.title"),
                        localization.translate("zone.no.parking.description")
                    )
                    "SpeedLimitZone" -> Pair(
                        localization.translate("zone.speed.title"),
                        String.format(
                            localization.translate("zone.speed.description"),
                            zoneInfoArgs.data ?: ""
                        )
                    )
                    "BonusZone" -> Pair(
                        localization.translate("zone.bonus.title"),
                        String.format(
                            localization.translate("zone.bonus.description"),
                            zoneInfoArgs.data ?: ""
                        )
                    )
                    "PaidParkingZone" -> Pair(
                        localization.translate("zone.paid.title"),
                        String.format(
                            localization.translate("zone.paid.description"),
                            zoneInfoArgs.data ?: ""
                        )
                    )
                    else -> Pair("", "")
                }
            }

            // The string template yields the same text as infoTitle itself.
            Text(
                "$infoTitle",
                modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
                color = BrandColors.Palette02,
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.headlineMedium
            )

            Text(
                text = infoDescription,
                modifier = Modifier.fillMaxWidth().padding(top = 21.dp),
                color = BrandColors.Palette08,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
                style = MaterialTheme.typography.headlineMedium
            )

            // Only ZoneInfoSheet passes extra text, and only when at least one availability entry
            // exists.
            if (extra != null) {
                Text(
                    text = extra,
                    modifier = Modifier.fillMaxWidth().padding(top = 21.dp),
                    color = BrandColors.Palette08,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                    style = MaterialTheme.typography.headlineMedium
                )
            }

            // The label comes from a translation key, while the click action belongs to the
            // caller: a back stack pop in the route, onDismiss in the modal sheet.
            AppButton(
                onClick = onButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 36.dp,
                        bottom = 20.dp,
                    ),
                text = rememberTranslation(localization, "zone.info.close.button")
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZoneInfoSheet(
    zoneInfoArgs: ZoneInfoArgs,
    onDismiss: () -> Unit,
    modalBottomSheetState: SheetState,
    parkingAvailability: List<Pair<String, Int>> = emptyList(),
    zoneInfoViewModel: ZoneInfoViewModel = viewModel()
) {
    // Same localization source as ZoneInfoRoute, so both presentations translate alike.
    val localization by zoneInfoViewModel.session.localizationFlow().collectAsState()

    var cpsZoneTimeDescription by remember { mutableStateOf("") }

    // Keyed on localization and the availability list, so the text is rebuilt when either one
    // changes.
    val zoneInfoText =
        remember(
            localization,
            parkingAvailability
        ) {
            var text = ""

            // For example, [("Car", 3), ("Bike", 0)] gives two lines split by a newline: the first
            // looks up vehicle_type_car with count 3, the second vehicle_type_bike with count 0.
            parkingAvailability.forEachIndexed { index, availability ->
                if (index > 0) text += "\n"

                // The type is lowercased to build the key, so "CAR" and "Car" find the same
                // translation.
                val vehicleType = localization.translate("vehicle_type_${availability.first.lowercase()}")

                // The translated vehicle name is lowercased again before it fills the availability
                // template with the count.
                text += String.format(localization.translate("zone.available.spots"), vehicleType.lowercase(), availability.second)
            }

            // An empty list gives null, so ZoneInfoDetails draws no extra text at all.
            text.ifEmpty { null }
        }

    // A swipe down or a tap outside goes to onDismiss. The caller must then stop composing this
    // sheet or update its state.
    AppBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = modalBottomSheetState
    ) {
        // The close button uses the same onDismiss, so it closes the sheet the same way a swipe
        // does.
        ZoneInfoDetails(
            localization,
            zoneInfoArgs,
            cpsZoneTimeDescription,
            onButtonClick = onDismiss,
            extra = zoneInfoText
        )
    }

    // Keyed on zoneInfoArgs, so the summary loads on entry into composition and again whenever
    // different zoneInfoArgs are passed in.
    LaunchedEffect(zoneInfoArgs) {
        // When zoneInfoArgs changes, the effect restarts and its earlier coroutine is cancelled,
        // so a slower load for the old zone cannot overwrite the new summary.
        cpsZoneTimeDescription = zoneInfoViewModel.loadSummary(zoneInfoArgs)
    }
}

/**
 * The zone info sheet a tap on a zone opens over the map (a bottom sheet destination).
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.zoneInfoGraph() {
    // The route pattern must match the string ZoneInfoRoute pops to. The view model comes from
    // hiltViewModel here instead of the plain viewModel() default.
    bottomSheet(route = "zoneInfoRoute/{argumentPlaceholder}") { ZoneInfoRoute(hiltViewModel()) }
}
