/*
 * Runs RentRepository, CarListViewModel and CalendarViewModel against RiderApiStandIn through a
 * signed-in Retrofit from StandInSession. args packs a screen's arguments as URI-encoded Moshi
 * JSON under argumentPlaceholder, the form these view models read from SavedStateHandle. Two waits
 * serve all tests: firstEvent gathers the navigator's events around an action and returns the one
 * that came, and act polls the calendar state after an action. calendar builds the view model with
 * a one-day range from start and returns it once months and endDay are in.
 */
package tormevan.app.ui.screens.rentalcarlist

import account.DeleteAccountUseCase
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.ApiClientHolder
import app.calendar.picker.CalendarResult
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.rent.ui.CarListScreen
import com.squareup.moshi.Moshi
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.theme2.AppTheme
import tormevan.app.ui.screens.rentalcalendar.CalendarScreen
import rent.RentApi
import rent.RentRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.data.rent.AvailableCarsBody
import tormevan.app.data.rent.ModelDetailsResponse
import tormevan.app.ui.screens.rentalcalendar.CalendarDialogArgs
import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel
import user.domain.UserRepository

/**
 * The car list and the rental calendar on the rent repository against the API stand-in: a car
 * chosen from the list loads its details for the trip; the calendar's range is checked by the
 * server, an invalid one shows the server's reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarListAndCalendarTest {
    private val navigator = Navigator()
    private lateinit var repository: RentRepository
    private lateinit var settings: app.network.RideContext
    /**
     * Tomorrow cut to the whole hour: if now is 14:37 on the 3rd, start is 14:00 on the 4th. The
     * range checks keep its day.
     */
    private val start = LocalDateTime.now().plusDays(1).truncatedTo(ChronoUnit.HOURS)

    @Before
    fun setUp() {
        RiderApiStandIn.start(0)
        RiderApiStandIn.reset()
        val retrofit = StandInSession.signedInRetrofit()
        val api = retrofit.create(RentApi::class.java)
        // Settings requests run on Dispatchers.IO; CalendarViewModel takes this RideContext.
        settings = app.network.RideContext(retrofit.create(app.network.AppApi::class.java)).apply { scope = Dispatchers.IO }
        // A user repository whose logout does nothing, so DeleteAccountUseCase can be built
        // without touching account state.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        repository = RentRepository(api, logout, Dispatchers.IO, Moshi.Builder().build())
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * reified T lets Moshi choose the adapter for T's class; the JSON is URI-encoded under
     * argumentPlaceholder.
     */
    private inline fun <reified T> args(value: T) =
        SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(Moshi.Builder().build().adapter(T::class.java).toJson(value))))

    /** Runs [action] and gathers the navigation events until one arrives (10 s at most). */
    private fun firstEvent(scope: kotlinx.coroutines.CoroutineScope, action: () -> Unit): NavigationAction {
        val events = mutableListOf<NavigationAction>()
        // Collection starts before action, so its event is caught; the tests pass the model's
        // viewModelScope.
        val job = scope.launch { navigator.events.collect { events += it } }
        action()
        StandInSession.awaitOnMain { events.isNotEmpty() }
        // Cancelled once an event is in, so later events are not gathered.
        job.cancel()
        // single() fails if the action sent more than one event.
        return events.single()
    }

    @Test
    fun aCarChosenFromTheListLoadsItsDetailsForTheTrip() {
        val end = start.plusDays(2)
        // The list comes straight from the API over a two-day range, and the same values go into
        // CarListArgs, so the screen shows what the server returned.
        val cars = runBlocking { repository.api.availableCars(AvailableCarsBody(101, 101, start.toString(), end.toString())) }
        val model = CarListViewModel(
            args(CarListArgs(cars, 101, 101, start.toString(), end.toString(), emptyList())),
            navigator, ApiClientHolder(navigator), repository,
        )
        // The second car, so that its list position is not its id.
        val chosen = cars.cars[1]
        StandInSession.resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CarListScreen(model) }
        // Waits until the chosen car's name is among the screen's texts.
        StandInSession.awaitOnMain { chosen.name in StandInSession.texts(activity) }

        val pop = firstEvent(model.viewModelScope) {
            val name = StandInSession.semanticsNodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == chosen.name } == true }
            // The name's text node need not be clickable, so its parents are walked up to the
            // first one with OnClick.
            generateSequence(name) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        } as NavigationAction.PopBackStackUpToAction
        // The pop goes up to the car list's own route pattern and carries the result under
        // CarListNavigationResult.
        assertEquals("carListRoute/{argumentPlaceholder}", pop.route)
        assertEquals("CarListNavigationResult", pop.result!!.key)
        // The result's model id must be the chosen car's id, not the one at its list position.
        assertEquals(chosen.id, (pop.result!!.result as ModelDetailsResponse).rentVehicleModel.id)
        // Drains the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The calendar opened with tomorrow's range, shown (its state collected) once the months are in. */
    private fun calendar(): CalendarViewModel {
        // The range runs from start to start plus one day; the localization is a lambda returning
        // an empty Localization.
        val model = CalendarViewModel(
            args(CalendarDialogArgs(start.toString(), start.plusDays(1).toString())),
            { kotlinx.coroutines.flow.MutableStateFlow(core.data.localization.Localization()) }, settings,
            base.ApiCache(org.robolectric.RuntimeEnvironment.getApplication(), okhttp3.OkHttpClient()), repository,
            ApiClientHolder(navigator),
        ).also { it.navigator = navigator }
        // Collecting keeps the container's state updated while the test waits on it.
        model.viewModelScope.launch { model.container.state.collect {} }
        // Ready once months are built and endDay is set from the argument range.
        StandInSession.awaitOnMain { model.container.state.value.months.isNotEmpty() && model.container.state.value.endDay != null }
        return model
    }

    /** Does [action] and waits until the state shows [done]. */
    private fun CalendarViewModel.act(action: CalendarViewModel.() -> Unit, done: (CalendarViewModel.CalendarViewState) -> Boolean) {
        // The action runs first, then the state is polled until done holds.
        action()
        StandInSession.awaitOnMain { done(container.state.value) }
    }

    @Test
    fun theMonthsReachTheLastBookableDay() {
        val state = calendar().container.state.value
        // The last month built is the month of maxDay's second element, so the list reaches the
        // last bookable day.
        assertEquals(state.maxDay!!.second.monthNumber, state.months.last().monthNumber)
    }

    /**
     * The calendar on the app palette: the range's days are marked in its accent and the search button
     * drawn in it; the time selectors step through hours of the day, as the state's time slots.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theCalendarMarksItsRangeInTheAccentAndItsTimeSelectorsStepThroughHours() {
        val model = calendar()
        StandInSession.resumeComposeDispatcher()
        // The controller is kept so the test can tear the activity down at its end.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { AppTheme.ThemeContent { CalendarScreen(model) } }
        fun shown(text: String) = StandInSession.semanticsNodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The month's days are composed as the list is laid out.
        StandInSession.awaitOnMain { StandInSession.layOut(activity); shown("28").isNotEmpty() }
        val accent = AppTheme.DefaultAppColorPalette.primary
        // The range (tomorrow and the day after) are the two days drawn on the accent.
        val days = StandInSession.semanticsNodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.all(Char::isDigit) == true }
        assertEquals(2, days.count { StandInSession.pixelsOf(activity, it, accent) > 0 })
        // The empty Localization leaves keys as the shown text, so the search button is found by
        // its key.
        assertTrue(StandInSession.pixelsOf(activity, shown("search_button_label").single(), accent) > 0)

        // The pick-up selector shows the range's hour; its plus moves the pick-up to the next hour's slot.
        val texts = StandInSession.texts(activity)
        // Two texts after the pickup_time label is the hour selector's value; a start at 14:00
        // shows 14.
        assertEquals(start.hour.toString(), texts[texts.indexOf("pickup_time") + 2])
        // The first + on screen, walked up to its clickable parent.
        val plus = generateSequence(shown("+").first()) { it.parent }.first { SemanticsActions.OnClick in it.config }
        plus.config[SemanticsActions.OnClick].action!!.invoke()
        val frame = model.container.state.value.rentCalendarTimeFrameMinutes
        // A slot index is minutes since midnight divided by the frame: with start at 14:00 and
        // 15-minute slots, (14 + 1) * 60 / 15 = 60.
        StandInSession.awaitOnMain { model.container.state.value.startTimeIndex == (start.hour + 1) * 60 / frame }
        // Tears the activity down so its composition does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aValidRangeGoesBackToHome() {
        val model = calendar()
        // The second element of toCalendarMonth is the month value that onDayClick takes.
        val month = CalendarViewModel.toCalendarMonth(model, start.atZone(java.time.ZoneId.systemDefault())).second
        val later = start.plusDays(2)
        val returnMonth = CalendarViewModel.toCalendarMonth(model, later.atZone(java.time.ZoneId.systemDefault())).second
        // The first click sets the start and leaves endDay null; the second click sets the end.
        model.act({ onDayClick(start.dayOfMonth.toString(), month) }) { it.endDay == null }
        model.act({ onDayClick(later.dayOfMonth.toString(), returnMonth) }) { it.endDay != null }
        // The assertions below expect index 40 to be 10:00 and 44 to be 11:00, that is 40 * 15 =
        // 600 and 44 * 15 = 660 minutes with 15-minute slots.
        model.act({ onPickupTimeSelected(40) }) { it.startTimeIndex == 40 }
        model.act({ onReturnTimeSelected(44) }) { it.endTimeIndex == 44 }

        // Confirm pops back with the range under RentalCalendarResult once the server accepts it.
        val pop = firstEvent(model.viewModelScope) { model.onConfirmClick() } as NavigationAction.PopBackStackUpToAction
        assertEquals("RentalCalendarResult", pop.result!!.key)
        val result = pop.result!!.result as CalendarResult
        // Both sides go through LocalDateTime, so they are compared in one format.
        assertEquals(start.withHour(10).withMinute(0).toString(), LocalDateTime.parse(result.startDate).toString())
        assertEquals(later.withHour(11).withMinute(0).toString(), LocalDateTime.parse(result.endDate).toString())
    }

    @Test
    fun aRangeEndingBeforeItStartsShowsTheServersReason() {
        val model = calendar()
        val month = CalendarViewModel.toCalendarMonth(model, start.atZone(java.time.ZoneId.systemDefault())).second
        // One day only: the return time is before the pick-up time.
        model.act({ onDayClick(start.dayOfMonth.toString(), month) }) { it.endDay == null }
        model.act({ onPickupTimeSelected(40) }) { it.startTimeIndex == 40 }
        // Return slot 20 is earlier than pick-up slot 40 on the same day, so the server refuses
        // the range.
        model.act({ onReturnTimeSelected(20) }) { it.endTimeIndex == 20 }

        // A refused range navigates to a dialog whose route carries the server's message,
        // URI-encoded.
        val dialog = firstEvent(model.viewModelScope) { model.onConfirmClick() } as NavigationAction.NavigateToAction
        assertTrue(Uri.decode(dialog.route).contains("The return date must be after the pick-up date"))
        // Waits for the confirm button's loading to end, so the confirm is finished when the test
        // ends.
        StandInSession.awaitOnMain { !model.container.state.value.isConfirmButtonLoading }
    }
}
