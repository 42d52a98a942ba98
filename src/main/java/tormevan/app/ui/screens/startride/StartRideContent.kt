/*
 * Lays out the start ride tutorial as two stacked columns in the surrounding box. The steps column
 * scrolls, and the button panel is pinned to the bottom edge over it. The panel reports its
 * measured height into shared state, and the steps column turns that into bottom padding so its
 * last item can scroll clear of the panel. The function also writes back through isScrollable
 * whether the box is short enough to need the fixed step height.
 */
package tormevan.app.ui.screens.startride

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.unit.Dp
import app.ui.components2.StyledSurface
import app.ui.components2.StyledTextButton
import core.data.localization.Localization
import core.ui.base.resolveString

/**
 * The start ride tutorial in its box: the steps (or a placeholder) scrolling above the unlock and
 * support buttons. When the box is no taller than [scrollHeight] the steps get that fixed height.
 */
@Composable
fun BoxWithConstraintsScope.StartRideTutorial(
    isScrollable: MutableState<Boolean>,
    scrollHeight: Dp,
    state: TutorialState,
    strings: Localization,
    onUnlockClick: () -> Unit,
    loading: Boolean,
    onSupportClick: () -> Unit,
) {
        val scope = this
        val expandedState = isScrollable
        val panelHeight = scrollHeight.value
        val uiState = state
        // Measured height of the bottom action panel, kept free below the scrollable content
        val bottomPanelHeight = remember { mutableIntStateOf(0) }
        // The 1 dp margin counts a box just over the limit as short; with scrollHeight 400.dp, a
        // maxHeight of 401.dp still sets true.
        expandedState.value = scope.maxHeight <= (1 + panelHeight).dp
        val expanded = expandedState.value
        val contentModifier = if (expanded) Modifier.height(panelHeight.dp) else Modifier.fillMaxSize()

        // Horizontal padding sits outside verticalScroll, so it stays fixed; the paddings after it
        // sit inside the scroll area and move with the content.
        Column(
            modifier = contentModifier
                .padding(start = 24.dp, end = 24.dp)
                .verticalScroll(rememberScrollState())
                .padding(top = 56.dp)
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(bottom = with(LocalDensity.current) { bottomPanelHeight.intValue.toDp() }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val tutorialUiState = uiState as TutorialState.Success
            val tutorialSteps = tutorialUiState.tutorialSteps
            // With no steps a single placeholder row is shown instead of an empty list.
            if (tutorialSteps.isEmpty()) {
                val placeholder = strings.resolveString("tutorial.placeholder.text")
                IconLabelRow(label = placeholder)
            } else {
                TutorialStepList(steps = tutorialSteps)
            }
        }

        // The panel aligns to the bottom centre of the outer box, so it draws over the scrolling
        // steps; the near-opaque white background keeps the text beneath from showing through.
        Column(
            modifier = (
                    with(scope) {
                        Modifier
                            .background(Color.White.copy(alpha = 0.95f))
                            .align(Alignment.BottomCenter)
                    }
                        .padding(start = 24.dp, end = 24.dp)
                        .onSizeChanged { bottomPanelHeight.intValue = it.height }
                ).navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The unlock button is disabled while loading and shows its loading state in the same
            // pass.
            val unlockLabel = strings.resolveString("unlock.button")
            StyledSurface(
                onClick = onUnlockClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                text = unlockLabel,
                enabled = !loading,
                loading = loading,
            )
            val supportLabel = strings.resolveString("support.title")
            StyledTextButton(
                text = supportLabel,
                onClick = onSupportClick,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
            )
        }
    }
