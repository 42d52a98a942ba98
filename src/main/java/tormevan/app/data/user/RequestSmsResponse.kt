/*
 * Holds the seconds left, an optional phone token and an optional phone. millisSinceBootTimestamp
 * has no @Json name and defaults to SystemClock.elapsedRealtime() at construction.
 */
package tormevan.app.data.user

import android.os.SystemClock
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestSmsResponse(
    @Json(name = "left_seconds")
    val leftSeconds: Int = 0,
    @Json(name = "phone_token")
    val phoneToken: String? = null,
    @Json(name = "phone")
    val phone: String? = null,
    val millisSinceBootTimestamp: Long = SystemClock.elapsedRealtime()
)
