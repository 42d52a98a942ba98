package tormevan.app.data.taxi;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * A taxi ride of the rider as the ride answer gives it: its status, stops, driver and route
 * ([lat, lng] pairs), the search time while a driver is looked for, and what the rating screen
 * shows once it has ended.
 */
public final class TaxiRide {
    @Json(name = "ride_id") public int id;
    @Json(name = "status") public RideStatus status;
    @Json(name = "search_seconds") public int searchSeconds;
    @Json(name = "search_seconds_passed") public int secondsPassed;
    @Json(name = "places") public List<RidePlace> places;
    @Json(name = "route") public List<List<Double>> route;
    @Json(name = "driver") public Driver driver;
    @Json(name = "vehicle") public String vehicle;
    @Json(name = "next_stop_index") public Integer nextStopIndex;
    @Json(name = "total_paid") public String totalPaid;
    @Json(name = "payment_info") public String paymentInfo;
}
