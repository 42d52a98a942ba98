package time

import app.data.preferences.PreferenceValues
import java.time.Instant

/**
 * The app's current time for a stored preferences snapshot. The snapshot carries the calibrated
 * UTC reading but not the since-boot time it was taken at, so there is nothing to advance it
 * from: the device clock is the time.
 */
object ClockUtil {

    @JvmStatic
    fun currentTime(profile: PreferenceValues): Instant = Instant.now()

    @JvmStatic
    fun utcNow(profile: PreferenceValues): Instant = currentTime(profile)

    /** The same time for a stored user profile (base.ApiCache), which keeps no clock reading. */
    @JvmStatic
    fun utcNow(profile: profile.UserProfile): Instant = Instant.now()
}
