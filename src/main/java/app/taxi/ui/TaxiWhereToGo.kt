package app.taxi.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.StyledSurface
import app.ui.components2.TitleBar
import kotlinx.coroutines.launch
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.PlaceSuggestion
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel

/**
 * Where to go: the rider types the pick-up and the destination, picks each from the places found
 * for the text or chooses it on home's map, and confirms; the route's classes and prices then show on the taxi home.
 */
@Composable
fun TaxiWhereToGo(homeViewModel: TaxiHomeViewModel, viewModel: TaxiWhereToGoViewModel = hiltViewModel()) {
    val localization by viewModel.rideRepository.localizationFlow().collectAsStateWithLifecycle()
    val suggestions by viewModel.suggestionsState.collectAsStateWithLifecycle()
    val isSheetOpen by viewModel.isSheetOpen.collectAsStateWithLifecycle()
    // The stop whose field was typed in last; a picked suggestion becomes its place.
    var focusedIndex by remember { mutableIntStateOf(0) }
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Once the screen is created: the slide flags reset and the pick-up from the rider's location.
    LaunchedEffect(Unit) { viewModel.onCreated() }
    Column(Modifier.fillMaxSize()) {
        TitleBar(localization.translate("taxi.where.to.go"), onClick = { backDispatcher?.onBackPressed() })
        viewModel.waypointItems.forEachIndexed { index, item ->
            TextField(
                value = item.textFieldValue,
                onValueChange = {
                    viewModel.waypointItems[index] = item.copy(textFieldValue = it)
                    focusedIndex = index
                    viewModel.getPlaceSuggestions(it.text)
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                placeholder = {
                    Text(
                        localization.translate(
                            when (index) {
                                0 -> "taxi.choose.destination.pick.up.location"
                                viewModel.waypointItems.size - 1 -> "taxi.choose.destination.destination"
                                else -> "taxi.add.stop"
                            }
                        )
                    )
                },
                singleLine = true,
            )
        }
        LazyColumn(Modifier.weight(1f)) {
            items(suggestions) { suggestion ->
                Text(
                    suggestion.title,
                    Modifier
                        .fillMaxWidth()
                        .clickable { selectPlaceSuggestion(viewModel, focusedIndex, suggestion) }
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                )
            }
        }
        // The stop typed in last is chosen on home's map instead.
        Text(
            localization.translate("taxi.choose.destination.choose.on.map"),
            Modifier
                .fillMaxWidth()
                .clickable { viewModel.chooseOnMap(focusedIndex) }
                .padding(horizontal = 24.dp, vertical = 12.dp),
        )
        StyledSurface(
            onClick = { viewModel.requestRide(homeViewModel.rideStore) },
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            text = localization.translate("taxi.choose.destination.confirm"),
            loading = isSheetOpen,
        )
    }
}

/**
 * The picked suggestion becomes the place of the stop at [index]: the API knows a place by the
 * token the reverse geocoding of its point gives. Its name fills the stop's field.
 */
fun selectPlaceSuggestion(viewModel: TaxiWhereToGoViewModel, index: Int, suggestion: PlaceSuggestion) {
    val shown = viewModel.suggestionsState.value
    viewModel.suggestionsState.value = emptyList()
    viewModel.viewModelScope.launch {
        val point = suggestion.coordinates
        val found = runCatching { viewModel.placesRepository.reverseGeocode(point.longitude, point.latitude) }
            .getOrNull() ?: run {
                // The place wasn't found: the suggestions show again so the rider can pick once more.
                if (viewModel.suggestionsState.value.isEmpty()) viewModel.suggestionsState.value = shown
                return@launch
            }
        val place = Place(suggestion.title, point.longitude, point.latitude, found.token ?: "")
        viewModel._waypoints = viewModel._waypoints.toMutableList().also { it[index] = place }
        viewModel.waypointItems[index] = PlaceListItem(TextFieldValue(place.name, TextRange(place.name.length)))
    }
}

/**
 * Where to go, over the taxi home (the home route's view model holds the route's request): the
 * route taxiWhereToGoRoute/{argumentPlaceholder} with the stops allowed as its argument. It slides
 * up in and down out, unless its entry is marked slideHorizontallyKey (then the host's slide).
 */
fun NavGraphBuilder.taxiWhereToGoScreen(navController: NavController) {
    composable(route = "taxiWhereToGoRoute/{argumentPlaceholder}", enterTransition = { SlideHorizontalEnterLambda(this) }, exitTransition = { SlideHorizontalExitLambda(this) }) { TaxiHomeScreen(navController, it) }
}
