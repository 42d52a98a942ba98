package tormevan.app.ui.screens.selbetor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import components.ActionButton
import components.CheckmarkIcon
import app.ui.components2.StyledSurface
import components.TopBarWithNavigation
import fleetactions.launchObserveSelect
import core.data.localization.Localization
import modifiers.withScreenInsets
import tormevan.app.data.user.Fleet
import scrolling.rememberVerticalScrollState
import scrolling.scrollVertically
import uikit.DefaultScreenEffects
import uikit.SetSystemBarsColor
import uikit.resolveString
import w2.e0_2

@Composable
fun SelectFleetContent(
    localization: Localization,
    fleets: List<Fleet>,
    selectedId: Int,
    onBackButtonClick: () -> Unit,
    onSelect: (Int) -> Unit,
    onJoinWithCodeClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize().withScreenInsets(),
        color = e0_2.e
    ) {
        Column {
            TopBarWithNavigation(
                title = localization.resolveString(id = "menu.fleet"),
                onBackButtonClick = onBackButtonClick
            )

            // Weight 1f gives this scrolling column the height left under the top bar, so the list
            // scrolls inside that space.
            Column(
                modifier = com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(
                    Modifier.weight(1f).scrollVertically(rememberVerticalScrollState())
                )
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                // Every fleet is drawn in one non-lazy column; a fleet whose id equals selectedId
                // gets the checkmark, and more than one would if ids repeat.
                fleets.forEach { fleet ->
                    ActionButton(
                        text = fleet.name,
                        onClick = { onSelect(fleet.id) },
                        trailingContent = {
                            if (fleet.id == selectedId)
                                CheckmarkIcon(selected = true)
                        }
                    )
                }
                // This weighted spacer takes the leftover height, so the join button stays at the
                // bottom when the list is short and follows the list when it scrolls.
                Spacer(modifier = Modifier.weight(1f))

                StyledSurface(
                    onClick = onJoinWithCodeClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 20.dp),
                    text = localization.resolveString("fleet.join.with.code")
                )
            }
        }
    }
}

@Composable
fun SelectFleetScreen(
    model: SelectFleetViewModel = viewModel<SelectFleetViewModel>()
) {
    val state by model.getStateFlow().collectAsState()
    // Localization is collected on its own, separate from the screen state, so text updates when
    // new localization arrives.
    val localization by model.localization.getLocalization().collectAsState()

    SelectFleetContent(
        localization = localization,
        fleets = state.fleets,
        selectedId = state.userFleetId,
        onBackButtonClick = model::onBackButtonClick,
        onSelect = { id ->
            model.launchObserveSelect(id)
        },
        onJoinWithCodeClick = model::onJoinWithCodeClick
    )
    SetSystemBarsColor(e0_2.j, true)
    DefaultScreenEffects()
}
