/*
 * Checks a start and end date by building a Fetcher over a validating call and a fallback, then
 * suspending until its flow finishes.
 */
package app.calendar.picker

import fetch.Fetcher
import kotlinx.coroutines.flow.collect
import rent.ValidateDateRangeCall
import rent.ValidateDateRangeFallback
import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel

private suspend fun ConfirmBookingCoroutine(
    viewModel: CalendarViewModel,
    startDate: String,
    endDate: String,
) {
    val repository = viewModel.preferences

    // collect() with no action drops each emitted value, so only completion matters, and any error
    // the flow throws reaches the caller.
    Fetcher(
        fetchSource = ValidateDateRangeCall(
            repository = repository,
            startDate = startDate,
            endDate = endDate,
        ),
        dispatcher = repository.scope,
        fallbackSource = ValidateDateRangeFallback(repository),
    ).flow.collect()
}
