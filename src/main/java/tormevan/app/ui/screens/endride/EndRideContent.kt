/*
 * Shows the end-ride screen inside a bottom sheet: a scrolling column of tutorial steps, with a
 * nearly opaque panel holding the end ride button and the support tile laid over its bottom edge.
 * The panel reports its measured height through OffsetStateUpdater into bottomPanelHeight, and the
 * scrolling column turns that height back into bottom padding so its last step can scroll clear of
 * the panel. The sheet counts as collapsed when the box is no taller than the peek height, and the
 * column is then held to exactly that height.
 */
package tormevan.app.ui.screens.endride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import components.ContentTopPadding
import components.LabeledTile
import app.ui.components2.StyledSurface
import core.data.localization.Localization
import theme.EndRideButtonColor
import translation.resolveString

// Tutorial steps with the end ride actions pinned to the bottom.
@Composable
internal fun BoxWithConstraintsScope.EndRideContent(
    isExpanded: MutableState<Boolean>,
    peekHeight: Dp,
    uiState: TutorialUiState,
    strings: Localization,
    onEndRide: () -> Unit,
    enabled: Boolean,
    onSupportClick: () -> Unit
) {
    // Height of the bottom action panel, kept clear below the scrolling content.
    val bottomPanelHeight = remember { mutableIntStateOf(0) }
    // True when the available height is within 1dp of the peek height, which absorbs rounding.
    // With a 200dp peek, a 200.5dp box gives true and a 250dp box gives false. The result is
    // written into the caller's state on every composition.
    isExpanded.value = maxHeight <= peekHeight + 1.dp
    // At peek height the column is given exactly the peek height; otherwise it fills the sheet.
    val sizeModifier = if (isExpanded.value) Modifier.height(peekHeight) else Modifier.fillMaxSize()
    // The horizontal padding comes before verticalScroll and the top padding after it, so only the
    // top gap scrolls with the steps. The bottom padding is the panel height converted from pixels
    // to dp. It is zero until the panel has been measured once.
    Column(
        modifier = a_2.k(
            a_2.l(
                sizeModifier
                    .padding(start = 24.dp, end = 24.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(top = ContentTopPadding)
            )
        ).padding(bottom = with(LocalDensity.current) { bottomPanelHeight.intValue.toDp() }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The cast means this content must only be composed once the state is Success. An empty
        // step list shows the placeholder message instead of the list.
        if ((uiState as TutorialUiState.Success).tutorialSteps.isEmpty()) {
            IconMessage(
                message = strings.resolveString(
                    key = "tutorial.placeholder.text",
                )
            )
        } else {
            // Steps are passed in the order the tutorial delivered them.
            TutorialStepList(
                steps = uiState.tutorialSteps,
            )
        }
    }
    // Aligned to the bottom of the box, over the scrolling column. The 0.95 alpha background
    // mostly hides the steps that pass beneath it. The size listener is remembered per state
    // object, so a single updater writes each new panel height.
    Column(
        modifier = a_2.k(
            Modifier
                .background(Color.White.copy(alpha = 0.95f))
                .align(Alignment.BottomCenter)
                .padding(start = 24.dp, end = 24.dp)
                .onSizeChanged(remember(bottomPanelHeight) { OffsetStateUpdater(bottomPanelHeight) })
                .onFocusChanged(NoOpFocusListener)
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The end ride button follows the caller's enabled flag, so the caller can block it while
        // a request is running.
        StyledSurface(
            text = strings.resolveString(
                key = "end.ride.button"
            ),
            onClick = onEndRide,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            colors = ButtonDefaults.buttonColors(EndRideButtonColor),
            enabled = enabled
        )
        // The support tile sits 8dp under the button with a 4dp gap below it.
        LabeledTile(
            title = strings.resolveString(
                key = "support.title"
            ),
            onClick = onSupportClick,
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
        )
    }
}
