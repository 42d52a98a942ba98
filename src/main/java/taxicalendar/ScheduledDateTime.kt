package taxicalendar

import java.io.Serializable
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime

/** The date and time chosen on the taxi calendar for a ride booked for later; either may be unset. */
data class ScheduledDateTime(
    val date: ScheduledDate?,
    val time: ScheduledTime?,
) : Serializable
