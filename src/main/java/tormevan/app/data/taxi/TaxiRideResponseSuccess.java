package tormevan.app.data.taxi;

import android.os.SystemClock;
import app.taxi.RideResult;
import com.squareup.moshi.Json;

/**
 * The rider's current taxi ride (null when there is none), whether taxis run now, and when to ask
 * again. receivedAt is the elapsed-realtime moment the answer was read, so the next poll can be
 * timed from it.
 */
public final class TaxiRideResponseSuccess implements RideResult {
    @Json(name = "scheduled_ride_info") public String rideId;   // the info on the rides booked for later, shown on home's chip
    @Json(name = "ride") public TaxiRide ride;
    @Json(name = "not_operating") public boolean notOperating;
    @Json(name = "night_mode_message") public String nightModeMessage;
    @Json(name = "next_poll_seconds") public Long nextPollSeconds;
    public transient long receivedAt;

    public TaxiRideResponseSuccess() {
        receivedAt = SystemClock.elapsedRealtime();
    }
}
