package tormevan.app.data.taxi;

import app.taxi.RideResult;
import com.squareup.moshi.Json;

/** A refused ride request of the taxi home: the server's title and message (either may be absent). */
public final class TaxiRideResponseError implements RideResult {
    @Json(name = "message_title") public String messageTitle;
    @Json(name = "message") public String message;
}
