/*
 * Builds the start-ride tutorial screen and registers it as a navigation destination.
 * StartRideScreen collects the tutorial state, localized strings and loading flag from
 * StartRideViewModel and passes them, with the view model's click handlers, into the stateless
 * StartRideContent. On success, StartRideContent lays the tutorial under a translucent top bar.
 * TutorialStepList and TutorialStepItem draw each step as a circular image with a numbered badge
 * beside its description. IconLabelRow centers an image and a label in the height left over in its
 * parent column.
 */
package tormevan.app.ui.screens.startride

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import app.theme2.AppTheme
import app.theme2.BrandColors
import core.data.localization.Localization
import tormevan.app.data.tutorial.TutorialStep
import core.ui.base.clickableButton
import app.ui.components2.TopBarWithNavigation
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.LoadingIndicator
import app.startride.StartRideEnterTransition
import app.startride.StartRideExitTransition
import app.startride.StartRidePopEnterTransition
import app.startride.StartRidePopExitTransition

/**
 * Stateless, so it can be driven by any state and callbacks. The back callback is wired to both
 * top bars so navigation works while loading as well.
 */
@Composable
fun StartRideContent(
    strings: Localization,
    title: String,
    uiState: TutorialState,
    loading: Boolean,
    onUnlockClick: () -> Unit,
    onSupportClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        // Any TutorialState other than Loading and Success draws only the blank white surface.
        when (uiState) {
            TutorialState.Loading -> {
                Column(Modifier.fillMaxSize()) {
                    TopBarWithNavigation(title = title, onClick = onBackClick)
                    LoadingIndicator()
                }
            }
            is TutorialState.Success -> {
                Box(Modifier.fillMaxSize()) {
                    val scrollHeight = 400.dp
                    // Starts false, so the first layout fills the screen. The MutableState itself
                    // is handed to StartRideTutorial, so a write from there recomposes this branch
                    // with the fixed-height modifier. Because it is remembered inside the Success
                    // branch, it resets to false if the state leaves Success and comes back.
                    val isScrollable = remember { mutableStateOf(false) }
                    // Once scrolling is needed the content gets a fixed height and scrolls vertically
                    val modifier = if (isScrollable.value) {
                        Modifier
                            .height(scrollHeight)
                            .verticalScroll(rememberScrollState())
                    } else {
                        Modifier.fillMaxSize()
                    }
                    // BoxWithConstraints exposes the incoming layout constraints to
                    // StartRideTutorial during composition.
                    BoxWithConstraints(modifier) {
                        StartRideTutorial(
                            isScrollable = isScrollable,
                            scrollHeight = scrollHeight,
                            state = uiState,
                            strings = strings,
                            onUnlockClick = onUnlockClick,
                            loading = loading,
                            onSupportClick = onSupportClick,
                        )
                    }
                    // Declared after the content in the same Box, so it draws on top of it. The
                    // 0.95 alpha lets scrolled content faintly show through.
                    TopBarWithNavigation(
                        modifier = Modifier.background(Color.White.copy(alpha = 0.95f)),
                        title = title,
                        onClick = onBackClick,
                    )
                }
            }
            else -> {}
        }
    }
}

@Composable
fun StartRideScreen(
    model: StartRideViewModel = hiltViewModel(),
) {
    // The collectAsStateWithLifecycle calls stop collecting while the screen's lifecycle is below
    // STARTED.
    val uiState by model.tutorialState.collectAsStateWithLifecycle()
    val strings by model.localizationRepository.localizationFlow().collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()
    // A null title argument becomes an empty string, so the top bar always receives text.
    StartRideContent(
        strings = strings,
        title = model.args.title ?: "",
        uiState = uiState,
        loading = loading,
        onUnlockClick = model::onStartRideClick,
        onSupportClick = model::onSupportClick,
        onBackClick = model::onBackButtonClick,
    )
    clickableButton(Color.Transparent, true)
}

@Composable
fun TutorialStepItem(step: TutorialStep) {
    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.padding(end = 24.dp)) {
            val borderWidth = step.borderWidth
            AsyncImage(
                model = step.mediaUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .then(
                        if (borderWidth != null) {
                            // The border width is converted from pixels to dp using the current
                            // density. For example, a value of 4 at density 2 gives 2.dp.
                            val width = with(LocalDensity.current) { borderWidth.toDp() }
                            // The padding of the same width keeps the clipped image inside the
                            // border ring. With a 2.dp border, the visible image is 106.dp across.
                            // parseColor throws on an unrecognized color string, and a null color
                            // falls back to black.
                            Modifier
                                .border(width, step.borderColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Black, CircleShape)
                                .padding(width)
                        } else {
                            Modifier
                        }
                    )
                    .clip(CircleShape),
            )
            // The 29.dp white circle around the 25.dp primary circle leaves a 2.dp white ring. The
            // outer Box aligns children top-start by default, so the badge overlaps the image's
            // top-left corner.
            Box(
                modifier = Modifier
                    .size(29.dp)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .background(AppTheme.colors.primary, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The explicit fontSize and lineHeight override the values from the h5 style.
                    Text(
                        text = step.number.toString(),
                        color = AppTheme.colors.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp,
                        style = MaterialTheme.typography.h5,
                    )
                }
            }
        }
        // A null description shows as empty text, so the row keeps its image and badge.
        Text(
            text = step.description ?: "",
            color = BrandColors.Palette05,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.sp,
            style = MaterialTheme.typography.h5,
        )
    }
}

@Composable
fun TutorialStepList(steps: List<TutorialStep>) {
    Column(modifier = Modifier.padding(top = 24.dp)) {
        // Every step is composed at once rather than lazily. An empty list leaves only the 24.dp
        // top padding.
        steps.forEach { step ->
            TutorialStepItem(step)
        }
    }
}

@Composable
fun ColumnScope.IconLabelRow(
    label: String,
) {
    // weight(1f) makes this column take the parent column's remaining height after its other
    // children are measured.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The equal-weight spacers above and below split the free space evenly, vertically
        // centering the image and label.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(2131231146),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )
        Text(
            text = label,
            color = BrandColors.Palette05,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.h5,
        )
        Spacer(Modifier.weight(1f))
    }
}

/** The short tutorial shown before a ride starts, with the unlock button that starts it. */
fun NavGraphBuilder.startRideScreen() {
    // The route has a single path segment after startRideRoute. hiltViewModel() inside this
    // destination scopes StartRideViewModel to its back-stack entry, so the view model lives as
    // long as this entry stays on the stack.
    composable(
        route = "startRideRoute/{argumentPlaceholder}",
        enterTransition = StartRideEnterTransition,
        exitTransition = StartRideExitTransition,
        popEnterTransition = StartRidePopEnterTransition,
        popExitTransition = StartRidePopExitTransition,
    ) { StartRideScreen() }
}
