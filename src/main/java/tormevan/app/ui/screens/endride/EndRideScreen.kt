/*
 * Shows the steps a rider follows before ending a ride, with one button that ends the ride and one
 * that opens support. EndRideScreen reads the screen state, the translated strings and the
 * location-prompt flag from its view model, then passes them with plain callbacks to
 * EndRideContent, which draws only the loading and success states. Ending a ride takes one of two
 * paths. If the arguments carry photo texts, the user is sent to the photo route with those
 * arguments as JSON. Otherwise the location prompt flag is raised and the view model ends the ride
 * at the current location. The last function registers the screen under its route in a navigation
 * graph.
 */
package tormevan.app.ui.screens.endride

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.navOptions
import com.squareup.moshi.Moshi
import android.net.Uri
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.LoadingIndicator
import app.ui.components2.TopBarWithNavigation
import app.image.NetworkImage
import app.theme2.AppTheme
import core.ui.base.clickableButton
import kotlinx.coroutines.launch
import core.data.localization.Localization
import app.navigation.NavigationAction.NavigateToAction
import app.theme2.BrandColors
import tormevan.app.data.tutorial.TutorialStep
import tormevan.app.ui.screens.cydezo.CydeZoArgs

@Composable
fun EndRideScreen(
    model: EndRideViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so these
    // values pause while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val strings by model.localization.localizationFlow().collectAsStateWithLifecycle()
    // This flag disables the end-ride button once it is true, so a second tap cannot start another
    // end-ride request.
    val isExpanded by model.showLocationPromptFlow.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    val args = model.args

    // A local function, so it can use args, model and scope from this composition; EndRideContent
    // only sees it as an opaque onEndRide lambda.
    fun endTheRide() {
        if (args.cydeZoTexts.isNotEmpty()) {
            val photoArgs = CydeZoArgs(args.controlFlow, args.vehicleId, args.cydeZoTexts)
            // The photo arguments travel inside the route string as JSON, so every field of
            // CydeZoArgs must be serializable by a default Moshi instance.
            val json = Moshi.Builder().build().adapter(CydeZoArgs::class.java).toJson(photoArgs)
            // The serialized arguments are escaped before being placed into the route template
            val route = "cydeZoRoute/{argumentPlaceholder}".replace(
                "{argumentPlaceholder}",
                Uri.encode(json.replace("%", "%25").replace("+", "%2B"))
            )
            // launchSingleTop keeps a second tap from stacking another copy of the photo
            // destination when it is already on top of the back stack.
            model.navigator.sendEvent(
                NavigateToAction(route, navOptions { launchSingleTop = true }, null)
            )
        } else {
            // The prompt flag is set before the coroutine is launched, so the button is disabled
            // at once rather than only after the suspend call starts.
            model.showLocationPrompt.value = true
            // The scope comes from rememberCoroutineScope and is cancelled when this composable
            // leaves composition. That also cancels endRideAtCurrentLocation if it is still
            // running.
            scope.launch {
                model.endRideAtCurrentLocation()
            }
        }
    }

    // A null title becomes an empty string, so both top bars always get a value.
    EndRideContent(
        strings = strings,
        title = args.title ?: "",
        uiState = uiState,
        isExpanded = isExpanded,
        onEndRide = { endTheRide() },
        onSupportClick = model::onSupportClick,
        onBackButtonClick = model::onBackButtonClick
    )
    clickableButton(Color.Transparent, true)
}

@Composable
fun EndRideContent(
    strings: Localization,
    title: String,
    uiState: TutorialUiState,
    isExpanded: Boolean,
    onEndRide: () -> Unit,
    onSupportClick: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        // Any state other than Loading or Success falls to the empty branch and shows only the
        // blank white surface.
        when (uiState) {
            TutorialUiState.Loading -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    TopBarWithNavigation(title = title, onClick = onBackButtonClick)
                    LoadingIndicator()
                }
            }
            is TutorialUiState.Success -> {
                // The height the layout falls back to when the available space is smaller than
                // this.
                val sheetPeekHeight = 400.dp
                Box(modifier = Modifier.fillMaxSize()) {
                    // Switches to a fixed, scrollable height when the content does not fit
                    var isCompact by remember { mutableStateOf(false) }
                    BoxWithConstraints(
                        modifier = if (isCompact) {
                            Modifier
                                .height(sheetPeekHeight)
                                .verticalScroll(rememberScrollState())
                        } else {
                            Modifier.fillMaxSize()
                        }
                    ) {
                        // Example: with 300dp available, maxHeight is below 400dp, so isCompact
                        // turns true and the next composition gives the box a fixed 400dp that
                        // scrolls. Nothing sets the flag back to false, so the layout stays
                        // compact even if more space appears later.
                        if (!isCompact && maxHeight < sheetPeekHeight) {
                            isCompact = true
                        }
                        Column(modifier = Modifier.fillMaxSize()) {
                            // The steps take the height the buttons leave (their spacers would fill the
                            // whole column); the compact scroll has no height to share out.
                            Box(if (isCompact) Modifier else Modifier.weight(1f)) {
                                TutorialStepList(uiState.tutorialSteps)
                            }

                            // Button allowing end of ride
                            Row(modifier = Modifier.fillMaxWidth()) {
                                // The button is disabled while isExpanded is true, which the
                                // location-prompt flow controls.
                                Button(
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = !isExpanded,
                                    onClick = { onEndRide() }
                                ) {
                                    Text(strings.translate("endRideButton"))
                                }
                            }
                            Row(modifier = Modifier.fillMaxWidth()) {
                                Button(
                                    modifier = Modifier.fillMaxWidth(),
                                    onClick = { onSupportClick() }
                                ) {
                                    Text(strings.translate("supportButton"))
                                }
                            }
                        }
                    }
                    // Drawn after the column inside the same Box, so it sits over the top of the
                    // content. The 95% opaque white lets scrolled steps show through faintly.
                    TopBarWithNavigation(
                        modifier = Modifier.background(Color.White.copy(alpha = 0.95f)),
                        title = title,
                        onClick = onBackButtonClick
                    )
                }
            }
            else -> {}
        }
    }
}

@Composable
fun TutorialStepItem(step: TutorialStep) {
    // One row per step: a 110dp round image with a number badge, then the description text.
    Row(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Box aligns children to the top start by default, so the badge sits over the image's
        // top-left corner.
        Box(modifier = Modifier.padding(end = 24.dp)) {
            NetworkImage(
                step.mediaUrl,
                Modifier
                    .size(110.dp)
                    .clip(CircleShape),
                null
            )
            // Step number badge drawn over the image
            Box(
                modifier = Modifier
                    .size(29.dp)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A 25dp primary circle inside the 29dp white one, which leaves a 2dp white ring
                // around the number.
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .background(AppTheme.colors.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The explicit fontSize, weight and lineHeight take precedence over the
                    // matching values in the h5 style passed with them.
                    Text(
                        text = step.number.toString(),
                        color = AppTheme.colors.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 19.sp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h5
                    )
                }
            }
        }
        // A null description is shown as empty text, so the row keeps its image.
        Text(
            text = step.description ?: "",
            color = BrandColors.Palette05,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.sp,
            style = MaterialTheme.typography.h5
        )
    }
}

@Composable
fun TutorialStepList(steps: List<TutorialStep>, ) {
    // The two equal-weight spacers split any spare height, which centres the steps vertically.
    // With an empty list only the spacers and the 24dp top padding remain.
    Column(modifier = Modifier.padding(top = 24.dp)) {
        Spacer(modifier = Modifier.weight(1f))
        // Steps are drawn in list order; the number shown comes from each step, not from its
        // position.
        steps.forEach { step ->
            TutorialStepItem(step = step)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Written as a ColumnScope extension because weight(1f) needs a parent Column. It takes the height
 * left over in that column and centres an image above the message between two equal spacers.
 */
@Composable
fun ColumnScope.IconMessage(
    message: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(2131231146),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        Text(
            text = message,
            color = BrandColors.Palette05,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

/** The short tutorial shown before a ride ends, with the button that ends it. */
fun NavGraphBuilder.endRideScreen() {
    // The route has one path segment; EndRideScreen gets its view model from the Hilt default and
    // reads the arguments only through model.args.
    composable(route = "endRideRoute/{argumentPlaceholder}") { EndRideScreen() }
}
