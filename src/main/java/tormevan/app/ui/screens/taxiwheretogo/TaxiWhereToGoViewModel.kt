package tormevan.app.ui.screens.taxiwheretogo

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import com.squareup.moshi.Moshi
import arguments.parseArgument
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.PlaceSuggestion
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.home.taxi.RequestTaxiRide
import app.taxi.TaxiRepository
import app.taxi.ui.PlaceListItem
import app.taxi.ui.PlaceSuggestionsFetch
import android.location.Location
import app.taxi.ui.OnCreatedRouteSetup
import app.taxi.ui.UserLocationToPlaceCoroutine
import app.taxi.ui.UserLocationToPlaceErrorHandler
import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.taxi.ReverseGeocodeResponse
import app.taxi.ui.TaxiWhereToGoChooseOnMapResult

class TaxiWhereToGoViewModel(
	savedStateHandle: SavedStateHandle,
	val rideRepository: LocalizationFlowProvider,
	val navigator: Navigator,
	internal val placesRepository: TaxiRepository,
	private val ioDispatcher: ApiClientHolder,
	internal val riderLocationObserver: RiderLocationObserver,
) : ViewModel() {

	val args: TaxiWhereToGoArgs = savedStateHandle.parseArgument()

	/**
	 * Placeholder for a waypoint not yet chosen; its empty name shows as an empty text field.
	 */
	private val emptyPlace = Place(name = "", longitude = 0.0, latitude = 0.0, token = "")

	// the property name is the key under which the list is kept in the saved state
	@OptIn(SavedStateHandleSaveableApi::class)
	var _waypoints: List<Place> by savedStateHandle.saveable {
		// Starts with two empty waypoints, one for the start and one for the destination, and is
		// restored from saved state after process death.
		mutableStateOf(listOf(emptyPlace, emptyPlace))
	}

	val waypointItems = mutableStateListOf<PlaceListItem>().apply {
		// The cursor is placed at the end of each restored name, e.g. "Main St" gets selection 7.
		addAll(_waypoints.map { PlaceListItem(TextFieldValue(it.name, selection = TextRange(it.name.length)))
		})
	}

	val waypointCount = MutableStateFlow(0)
	val waypointCountFlow = waypointCount.asStateFlow()

	// Search UI state
	val suggestionsState = MutableStateFlow<List<PlaceSuggestion>>(emptyList())
	val isSearching = MutableStateFlow(false)
	val isSheetOpen = MutableStateFlow(false)

	// debouncing: a new query cancels the previous delayed request
	private var suggestionsJob: Job? = null
	private var lastSuggestions: Pair<String, List<PlaceSuggestion>>? = null
	private var requestJob: Job? = null
	private var pendingQuery: String? = null

	fun getPlaceSuggestions(query: String) {
		// Each call cancels the previous delayed request, so only the last query within 300 ms is
		// sent.
		requestJob?.cancel()
		val trimmedQuery = query.trimEnd()
		// trimEnd means trailing spaces do not count: "ab  " has length 2 and clears the
		// suggestions.
		if (trimmedQuery.length < 3) {
			suggestionsState.value = emptyList()
			isSearching.value = false
			return
		}
		val cached = lastSuggestions
		// Repeating the last answered query reuses its results without a network call.
		if (cached != null && trimmedQuery == cached.first) {
			isSearching.value = false
			suggestionsState.value = cached.second
			return
		}
		// Old suggestions are cleared at once so stale results don't show during the delay.
		suggestionsState.value = emptyList()
		requestJob = viewModelScope.launch {
			delay(300)
			requestPlaceSuggestions(trimmedQuery)
		}
	}

	// while a request is still running the query is only remembered
	private fun requestPlaceSuggestions(query: String) {
		// While a request is running the new query is only stored in pendingQuery, not sent, and
		// isSearching stays true.
		if (suggestionsJob?.isActive == true) {
			isSearching.value = true
			pendingQuery = query
		} else {
			suggestionsJob = ioDispatcher.launchRequest(
				viewModelScope,
				onStart = { isSearching.value = true },
				request = { PlaceSuggestionsFetch(this, query).run().places },
				onSuccess = { suggestions: List<PlaceSuggestion> ->
					// An answer that comes after the search ended (the text cut below three letters, or a
					// query answered before shown again) is dropped, as the first commit's handler drops it.
					if (!isSearching.value) return@launchRequest
					// A query typed while this one ran is asked for once this one ends, and this answer
					// is dropped (the first commit's PlaceSuggestionsResultHandler).
					val next = pendingQuery
					if (next != null) {
						pendingQuery = null
						viewModelScope.launch { suggestionsJob?.join(); requestPlaceSuggestions(next) }
						return@launchRequest
					}
					lastSuggestions = query to suggestions
					suggestionsState.value = suggestions
				},
				onFinish = { isSearching.value = false },
			)
		}
	}

	/**
	 * Runs when the screen is created: both routes' slide flags go back to off (OnCreatedRouteSetup)
	 * and, while the pick-up has no place yet, the rider's known location becomes it.
	 */
	fun onCreated() {
		viewModelScope.launch(block = OnCreatedRouteSetup(this, null) as suspend CoroutineScope.() -> Unit)
		val location = riderLocationObserver.locationFlow.value
		if (location != null && _waypoints[0].token.isEmpty()) userLocationToPlace(location)
	}

	/**
	 * The pick-up (the first stop) becomes the place the location reverse-geocodes to, named by its
	 * title; an answer without a token changes nothing, and a failure is dropped.
	 */
	fun userLocationToPlace(location: Location) {
		ioDispatcher.launchRequest(
			viewModelScope,
			request = { UserLocationToPlaceCoroutine(location, this)() as ReverseGeocodeResponse },
			onSuccess = { response ->
				val token = response.token ?: return@launchRequest
				val place = Place(response.title ?: "", location.longitude, location.latitude, token)
				val waypoints = _waypoints.toMutableList().also { it[0] = place }
				_waypoints = waypoints
				waypointItems[0] = PlaceListItem(TextFieldValue(place.name, TextRange(place.name.length)))
				// The first stop still without a place, or -1 when all have one.
				waypointCount.value = waypoints.indexOfFirst { it.token.isEmpty() }
			},
			onError = UserLocationToPlaceErrorHandler(null) as suspend (Throwable) -> Boolean,
		)
	}

	/**
	 * The stop at [waypointIndex] is to be chosen on home's map: home gets the stops and that index
	 * (TaxiChooseOnMapResult, which home's where-to button clears) as this screen is popped with its
	 * state saved, the way requestRide leaves it; the chooser's back (openWhereToGo) restores it.
	 */
	fun chooseOnMap(waypointIndex: Int) {
		requestJob?.cancel()
		suggestionsJob?.cancel()
		isSearching.value = false
		val result = NavigationAction.NavigationResultItem(TaxiWhereToGoChooseOnMapResult(waypointIndex, _waypoints), navresult.NavigationResult.TaxiChooseOnMapResult.key, "homeRoute")
		navigator.getSavedStateHandle("taxiWhereToGoRoute/{argumentPlaceholder}")["slideHorizontallyKey"] = true
		navigator.sendEvent(
			NavigationAction.PopBackStackUpToAction("taxiWhereToGoRoute/{argumentPlaceholder}", true, result, saveState = true)
		)
	}

	fun requestRide(requestTaxiRide: RequestTaxiRide) {
		// Stops any suggestion request so its results cannot land after the ride request starts.
		requestJob?.cancel()
		suggestionsJob?.cancel()
		isSearching.value = false
		isSheetOpen.value = true
		requestTaxiRide.requestTaxiClasses(
			viewModelScope,
			_waypoints,
			{
				// On success the result is set on the where-to-go entry and that route is popped
				// inclusively, with its state saved.
				navigator.getSavedStateHandle("taxiWhereToGoRoute/{argumentPlaceholder}")["slideHorizontallyKey"] = true
				navigator.sendEvent(
					NavigationAction.PopBackStackUpToAction("taxiWhereToGoRoute/{argumentPlaceholder}", true, saveState = true)
				)
			},
			{ isSheetOpen.value = false },
		)
	}
}
