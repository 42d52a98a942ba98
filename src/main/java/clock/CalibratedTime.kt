package clock

import java.time.LocalDateTime
import java.time.ZoneId
import profile.UserProfile
import time.ClockUtil

/**
 * The app's current time for a stored user profile, as a local date-time in the device's zone
 * (the calendar's months and bounds are counted from it).
 */
fun UserProfile.calibratedLocalTime(): LocalDateTime =
    LocalDateTime.ofInstant(ClockUtil.utcNow(this), ZoneId.systemDefault())
