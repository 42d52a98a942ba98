/*
 * Shows a full-screen white page listing the rider's fleets, with a top bar whose back action is
 * passed in, a check mark beside the fleet whose id matches the selected id, and a join-with-code
 * button below the list. SelectFleetScreen collects state and localization from the view model as
 * Compose state and passes them to the stateless SelectFleetContent. SelectFleetContent routes
 * every tap back to a view model method. The navigation extension registers a destination under
 * "selectFleetRoute", the same route string the view model pops back to.
 */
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.ActionButton
import app.ui.components2.StyledSurface
import app.ui.components2.TopBarWithNavigation
import core.data.localization.Localization
import core.ui.base.coloredButton
import core.ui.base.resolveString
import qickscooters.app.R
import tormevan.app.data.user.Fleet

/**
 * Holds no data of its own, so the caller alone decides which fleet is marked and what each tap
 * does, which also lets it be drawn with fixed lists.
 */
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
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        color = Color.White
    ) {
        Column {
            TopBarWithNavigation(
                title = localization.resolveString("menu.fleet"),
                onClick = onBackButtonClick
            )

            // weight(1f) gives this column the height left below the top bar, and verticalScroll
            // lets a long fleet list scroll inside that space.
            Column(
                modifier = (
                    Modifier.weight(1f).verticalScroll(rememberScrollState())
                )
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                // One ActionButton per fleet, in list order; the check mark appears only on rows
                // whose id equals selectedId, so with the view model's starting id of -1 a row is
                // marked only if a fleet has id -1. An empty list leaves just the spacers and the
                // join button.
                fleets.forEach { fleet ->
                    ActionButton(
                        text = fleet.name,
                        onClick = { onSelect(fleet.id) },
                        icon = {
                            if (fleet.id == selectedId)
                                Icon(painterResource(R.drawable.ic_check_mark), contentDescription = null)
                        }
                    )
                }
                Spacer(modifier = Modifier.weight(1f))

                // The padding keeps the join button 24dp in from each side, 24dp below the list
                // and 20dp above the bottom edge.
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

/**
 * The default argument takes the view model from Hilt through the hiltViewModel alias imported as
 * viewModel.
 */
@Composable
fun SelectFleetScreen(
    model: SelectFleetViewModel = viewModel<SelectFleetViewModel>()
) {
    // Each new state the view model emits triggers a recomposition with the new fleets and
    // selected id.
    val state by model.observeState().collectAsState()
    // Localization is collected separately from the screen state, so resolved strings follow its
    // own flow's emissions.
    val localization by model.localization.localizationFlow().collectAsState()

    SelectFleetContent(
        localization = localization,
        fleets = state.fleets,
        selectedId = state.userFleetId,
        onBackButtonClick = model::onBackButtonClick,
        onSelect = { id ->
            model.onFleetClicked(id)
        },
        onJoinWithCodeClick = model::onJoinWithCodeClick
    )
    coloredButton(Color.Transparent, true)
}

/** The fleet list: the rider's fleets, the chosen one marked, and joining one by its code. */
fun NavGraphBuilder.selectFleetScreen() {
    composable(route = "selectFleetRoute", content = selbetor.selbeTorContent)
}
