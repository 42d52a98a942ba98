package tormevan.app.data.taxi;

import com.squareup.moshi.Json;
import java.util.List;

/** The areas taxis pick riders up in. */
public final class TaxiZonesResponse {
    @Json(name = "zones") public List<TaxiOperationalZone> zones;
}
