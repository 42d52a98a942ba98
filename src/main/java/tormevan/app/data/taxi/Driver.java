package tormevan.app.data.taxi;

import com.squareup.moshi.Json;
import tormevan.core.data.map.Coordinates;

/** The driver who took a taxi ride: who, which car, and where the car is now. */
public final class Driver {
    @Json(name = "name") public String name;
    @Json(name = "plate_number") public String plateNumber;
    @Json(name = "car") public String car;
    @Json(name = "car_color") public String carColor;
    @Json(name = "phone") public String phone;
    @Json(name = "location") public Coordinates location;
    @Json(name = "photo_url") public String photoUrl;
    @Json(name = "car_icon_url") public String carIconUrl;

    /** The driver's car, make and model, as the ride card shows it. */
    public String getCarModel() {
        return car;
    }
}
