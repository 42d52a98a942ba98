// Stand-in for the rider API server that can't be had here: taxi endpoints (app/taxi/TaxiApi.kt).
package stubs;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TaxiEndpoints {
    private TaxiEndpoints() {
    }

    /** A place riders can be picked up at or taken to: its title, point and the token the app sends back. */
    static final class Place {
        String title;
        double lon;
        double lat;
        String token;
    }

    static final class Driver {
        String name;
        String car;
        String plate;
        String phone;
        String carColor;             // RRGGBB
    }

    static final class Ride {
        int id;
        Place from;
        Place to;
        int classId;
        Driver driver;
        LocalDateTime scheduledAt;   // null for a ride now
        String status;               // RIDE_REQUESTED, RIDE_ACCEPTED, SCHEDULED, ENDED, CANCELLED
        long requestedAt = System.currentTimeMillis();
        Integer rating;
        String comment;
    }

    /** The taxi part of the stand-in's state. */
    static final class Taxi {
        final List<Place> places = new ArrayList<>();
        final List<Driver> drivers = new ArrayList<>();
        final Map<Integer, Ride> rides = new LinkedHashMap<>();
        /** When user/taxi/classes last priced a route (its place tokens joined by "|"). */
        final Map<String, Long> pricedAt = new LinkedHashMap<>();
        int nextRideId = 9001;

        Taxi() {
            place("Central Station", 13.3695, 52.5251);
            place("Alexanderplatz", 13.4132, 52.5219);
            place("Brandenburg Gate", 13.3777, 52.5163);
            place("Museum Island", 13.3976, 52.5169);
            place("Airport Terminal 1", 13.5033, 52.3667);
            driver("Anna Berger", "Toyota Prius, white", "FFFFFF", "B-TX 101", "+49 151 1000101");
            driver("Jonas Keller", "Skoda Octavia, black", "000000", "B-TX 102", "+49 151 1000102");
        }

        private void place(String title, double lon, double lat) {
            Place p = new Place();
            p.title = title;
            p.lon = lon;
            p.lat = lat;
            p.token = "place_" + (places.size() + 1);
            places.add(p);
        }

        private void driver(String name, String car, String carColor, String plate, String phone) {
            Driver d = new Driver();
            d.name = name;
            d.car = car;
            d.carColor = carColor;
            d.plate = plate;
            d.phone = phone;
            drivers.add(d);
        }

        Place byToken(String token) {
            for (Place p : places) if (p.token.equals(token)) return p;
            return null;
        }

        Place byTitle(String title) {
            for (Place p : places) if (p.title.equalsIgnoreCase(title)) return p;
            return null;
        }
    }

    // ---- classes a route is offered in: id, name, base cents, cents per km ------------------

    private static final Object[][] CLASSES = {
            {1, "Standard", 350L, 120L},
            {2, "Comfort", 450L, 160L},
            {3, "Van", 600L, 200L},
    };

    /** How long the prices user/taxi/classes gives for a route hold for a ride request. */
    static final long PRICES_HOLD_MILLIS = 10 * 60_000L;

    /** A class's price for the route in cents: its base price and its price per kilometre. */
    private static long price(Object[] taxiClass, double km) {
        return (Long) taxiClass[2] + Math.round((Long) taxiClass[3] * km);
    }

    /** Great-circle distance in kilometres. */
    static double km(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> coordinates(Place p) {
        return Json.obj("longitude", p.lon, "latitude", p.lat);
    }

    /** GET user/taxi/place/suggestions?query&longitude&latitude -> places whose title holds the text, nearest first. */
    static Object placeSuggestions(State st, Req r) {
        String query = r.required("query").trim().toLowerCase(Locale.ROOT);
        double lon = Double.parseDouble(r.required("longitude"));
        double lat = Double.parseDouble(r.required("latitude"));
        List<Place> found = new ArrayList<>();
        for (Place p : st.taxi.places) if (p.title.toLowerCase(Locale.ROOT).contains(query)) found.add(p);
        found.sort((a, b) -> Double.compare(km(lon, lat, a.lon, a.lat), km(lon, lat, b.lon, b.lat)));
        List<Object> out = new ArrayList<>();
        for (Place p : found) out.add(Json.obj("title", p.title, "coordinates", coordinates(p)));
        return Json.obj("suggestions", out);
    }

    /** GET user/taxi/reverse/geocode?longitude&latitude -> the known place within 300 m, or the point itself. */
    static Object reverseGeocode(State st, Req r) {
        double lon = Double.parseDouble(r.required("longitude"));
        double lat = Double.parseDouble(r.required("latitude"));
        Place nearest = null;
        for (Place p : st.taxi.places) {
            if (km(lon, lat, p.lon, p.lat) <= 0.3
                    && (nearest == null || km(lon, lat, p.lon, p.lat) < km(lon, lat, nearest.lon, nearest.lat))) {
                nearest = p;
            }
        }
        if (nearest != null) return Json.obj("title", nearest.title, "token", nearest.token);
        String title = String.format(Locale.ROOT, "%.5f, %.5f", lat, lon);
        return Json.obj("title", title, "token", String.format(Locale.ROOT, "point:%.6f,%.6f", lon, lat));
    }

    private static Place placeFor(State st, String token) {
        Place p = st.taxi.byToken(token);
        if (p != null || !token.startsWith("point:")) return p;
        String[] xy = token.substring(6).split(",");
        p = new Place();
        p.lon = Double.parseDouble(xy[0]);
        p.lat = Double.parseDouble(xy[1]);
        p.title = String.format(Locale.ROOT, "%.5f, %.5f", p.lat, p.lon);
        p.token = token;
        return p;
    }

    /** The route's places from their tokens: at least a pick-up and a destination, all known. */
    private static List<Place> route(State st, List<String> tokens) {
        if (tokens.size() < 2 || tokens.get(tokens.size() - 1).isEmpty()) {
            throw Answer.error(400, "no_destination", "Choose where to go.");
        }
        List<Place> places = new ArrayList<>();
        for (String token : tokens) {
            Place p = placeFor(st, token);
            if (p == null) throw Answer.error(400, "unknown_place", "The place is not known.");
            places.add(p);
        }
        Place from = places.get(0), to = places.get(places.size() - 1);
        if (km(from.lon, from.lat, to.lon, to.lat) < 0.2) {
            throw Answer.error(400, "route_too_short", "Pick-up and destination are the same place.");
        }
        return places;
    }

    /** A scheduled date ("from", yyyy-MM-dd) and time ("to", HH:mm), or null for a ride now; a time past is refused. */
    private static LocalDateTime scheduledAt(String date, String time) {
        if (date == null || time == null) return null;
        LocalDateTime at = LocalDateTime.parse(date + "T" + time);
        if (at.isBefore(LocalDateTime.now())) {
            throw Answer.error(400, "date_in_past", "The date and time of the ride have passed.");
        }
        return at;
    }

    private static double routeKm(List<Place> places) {
        double km = 0;
        for (int i = 1; i < places.size(); i++) {
            Place a = places.get(i - 1), b = places.get(i);
            km += km(a.lon, a.lat, b.lon, b.lat);
        }
        return km;
    }

    /** POST user/taxi/classes {taxi_options: place tokens, from: date, to: time} -> classes priced for the route, or a 400 error body. */
    static Object classes(State st, Req r) {
        List<Place> places = route(st, r.stringList("taxi_options"));
        scheduledAt(r.param("from"), r.param("to"));
        st.taxi.pricedAt.put(String.join("|", r.stringList("taxi_options")), System.currentTimeMillis());
        double km = routeKm(places);
        List<Object> classes = new ArrayList<>();
        for (Object[] c : CLASSES) {
            long cents = price(c, km);
            classes.add(Json.obj("id", c[0], "name", c[1], "price", State.money(cents), "image_url", null,
                    "is_available", true, "count", st.taxi.drivers.size()));
        }
        List<Object> points = new ArrayList<>();
        for (int i = 1; i < places.size(); i++) {
            Place from = places.get(i - 1), to = places.get(i);
            for (int k = i == 1 ? 0 : 1; k <= 4; k++) {
                points.add(Json.list(from.lat + (to.lat - from.lat) * k / 4, from.lon + (to.lon - from.lon) * k / 4));
            }
        }
        return Json.obj("classes", classes, "route_points", points, "scheduled_data", scheduledData(),
                "selected_payment_method", null);
    }

    /**
     * POST user/taxi/ride/request {places: tokens, taxi_class_id, date, time} -> {ride_id, search_seconds,
     * is_scheduled}: a ride now waits for a driver, one for a date joins the scheduled rides; a
     * rider who owes money is sent to the wallet first (action OPEN_WALLET). The route's prices
     * must have been given within PRICES_HOLD_MILLIS (else action SESSION_EXPIRED: the app prices
     * it again), and a rider who pays with the wallet balance pays what it lacks for the class's
     * price with a payment method first (action OPEN_PAYMENT_METHOD, amount in cents).
     */
    static Object requestRide(State st, Req r) {
        State.User u = st.optionalUser(r);
        if (u != null && u.balanceCents < 0) {
            throw Answer.error(400, "debt", "Please pay what you owe (" + State.money(-u.balanceCents) + ") first",
                    "action", "OPEN_WALLET");
        }
        List<Place> places = route(st, r.stringList("places"));
        Long priced = st.taxi.pricedAt.get(String.join("|", r.stringList("places")));
        if (priced == null || System.currentTimeMillis() - priced > PRICES_HOLD_MILLIS) {
            throw Answer.error(400, "session_expired", "The prices for this route have changed. Please check them again.",
                    "action", "SESSION_EXPIRED");
        }
        int classId = r.requiredInt("taxi_class_id");
        if (classId < 1 || classId > CLASSES.length) throw Answer.error(400, "unknown_class", "This class is not offered.");
        State.PaymentMethod payer = u == null ? null : st.defaultPaymentMethod(u);
        long lacking = price(CLASSES[classId - 1], routeKm(places)) - (u == null ? 0 : u.balanceCents + u.bonusCents);
        if (u != null && (payer == null || "BALANCE".equals(payer.type)) && lacking > 0) {
            throw Answer.error(400, "insufficient_balance", "Your balance does not cover this ride. Please pay "
                    + State.money(lacking) + " with a card.", "action", "OPEN_PAYMENT_METHOD", "amount", lacking,
                    "selected_payment_method", PaymentEndpoints.selectedJson(st, u));
        }
        Ride ride = new Ride();
        ride.id = st.taxi.nextRideId++;
        ride.from = places.get(0);
        ride.to = places.get(places.size() - 1);
        ride.classId = classId;
        ride.scheduledAt = scheduledAt(r.param("date"), r.param("time"));
        ride.status = ride.scheduledAt == null ? "RIDE_REQUESTED" : "SCHEDULED";
        st.taxi.rides.put(ride.id, ride);
        return Json.obj("ride_id", ride.id, "search_seconds", SEARCH_SECONDS, "is_scheduled", ride.scheduledAt != null);
    }

    /** How long a requested ride waits for a driver. */
    static final int SEARCH_SECONDS = 180;

    /** The next seven days and the half hours of a day, as the calendar offers them. */
    static Map<String, Object> scheduledData() {
        List<Object> dates = new ArrayList<>(), times = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int d = 0; d < 7; d++) {
            LocalDate day = today.plusDays(d);
            dates.add(Json.obj("formatted_date", day.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ROOT)),
                    "date", day.toString()));
        }
        for (int m = 0; m < 24 * 60; m += 30) {
            String t = String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60);
            times.add(Json.obj("formatted_time", t, "time", t));
        }
        return Json.obj("scheduled_dates", dates, "scheduled_times", times,
                "scheduled_ride_variable_price_message", "The price may change with the traffic at the time of the ride.");
    }

    /** GET user/taxi/scheduled/rides -> the rides booked for later that are still ahead. */
    static Object scheduledRides(State st, Req r) {
        List<Object> rides = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Ride ride : st.taxi.rides.values()) {
            if (!"SCHEDULED".equals(ride.status) || ride.scheduledAt.isBefore(now)) continue;
            rides.add(Json.obj("ride_id", ride.id, "start_place_title", ride.from.title,
                    "end_place_title", ride.to.title,
                    "scheduled_date_info", ride.scheduledAt.format(DateTimeFormatter.ofPattern("d MMM, HH:mm", Locale.ROOT))));
        }
        return Json.obj("rides", rides, "message", scheduledInfo(st));
    }

    /** The info on the rider's rides booked for later that are still ahead ("2 scheduled rides"), or null without any. */
    static String scheduledInfo(State st) {
        LocalDateTime now = LocalDateTime.now();
        long ahead = st.taxi.rides.values().stream().filter(ride -> "SCHEDULED".equals(ride.status) && ride.scheduledAt.isAfter(now)).count();
        return ahead == 0 ? null : ahead + (ahead == 1 ? " scheduled ride" : " scheduled rides");
    }

    /** GET user/taxi/ride/driver?ride_id -> the driver of that ride, as labelled lines. */
    static Object driverInfo(State st, Req r) {
        Ride ride = st.taxi.rides.get(r.requiredInt("ride_id"));
        if (ride == null) throw Answer.error(400, "ride_not_found", "No such ride.");
        if (ride.driver == null) throw Answer.error(400, "no_driver", "No driver has taken this ride yet.");
        return Json.obj("items", Json.list(
                Json.obj("label", "Driver", "value", ride.driver.name),
                Json.obj("label", "Car", "value", ride.driver.car),
                Json.obj("label", "Plate number", "value", ride.driver.plate),
                Json.obj("label", "Phone", "value", ride.driver.phone)));
    }

    /** POST user/taxi/ride/cancel (form ride_id) -> the ride is cancelled, unless it has ended or was cancelled. */
    static Object cancelRide(State st, Req r) {
        Ride ride = st.taxi.rides.get(r.requiredInt("ride_id"));
        if (ride == null) throw Answer.error(400, "ride_not_found", "No such ride.");
        if ("ENDED".equals(ride.status)) throw Answer.error(400, "ride_already_ended", "The ride has already ended.");
        if ("CANCELLED".equals(ride.status)) throw Answer.error(400, "ride_already_cancelled", "The ride is already cancelled.");
        ride.status = "CANCELLED";
        return Json.obj("ride_id", ride.id, "status", ride.status);
    }

    /** POST user/taxi/ride/rate (form rating, ride_id, comment) -> {status 1, message} once an ended ride has its stars. */
    static Object rateRide(State st, Req r) {
        Ride ride = st.taxi.rides.get(r.requiredInt("ride_id"));
        if (ride == null || !"ENDED".equals(ride.status)) throw Answer.error(400, "ride_not_found", "There is no ended ride to rate.");
        int rating = r.requiredInt("rating");
        if (rating < 1 || rating > 5) throw Answer.error(400, "rating_required", "Please rate the ride with one to five stars");
        ride.rating = rating;
        ride.comment = r.param("comment");
        return Json.obj("status", 1, "message", "Thank you for your feedback");
    }

    /** POST user/taxi/scheduled/ride/cancel (form ride_id) -> {scheduled_ride_info of the rides still ahead, status 1} once a scheduled ride is cancelled. */
    static Object cancelScheduledRide(State st, Req r) {
        Ride ride = st.taxi.rides.get(r.requiredInt("ride_id"));
        if (ride == null || ride.scheduledAt == null) throw Answer.error(400, "booking_not_found", "No such booking.");
        if (!"SCHEDULED".equals(ride.status)) throw Answer.error(400, "booking_not_active", "The booking is no longer active.");
        ride.status = "CANCELLED";
        return Json.obj("scheduled_ride_info", scheduledInfo(st), "status", 1);
    }

    /**
     * A ride booked between two known places (by title): now (a driver takes it at once) or for a
     * date and time (it waits among the scheduled rides). Returns the ride id.
     */
    static int book(State st, String from, String to, LocalDateTime scheduledAt) {
        Place a = st.taxi.byTitle(from), b = st.taxi.byTitle(to);
        if (a == null || b == null) throw new IllegalArgumentException("Unknown place " + (a == null ? from : to));
        Ride ride = new Ride();
        ride.id = st.taxi.nextRideId++;
        ride.from = a;
        ride.to = b;
        ride.classId = 1;
        ride.scheduledAt = scheduledAt;
        ride.status = scheduledAt == null ? "RIDE_ACCEPTED" : "SCHEDULED";
        if (scheduledAt == null) ride.driver = st.taxi.drivers.get((ride.id - 9001) % st.taxi.drivers.size());
        st.taxi.rides.put(ride.id, ride);
        return ride.id;
    }

    /** Statuses of a ride that is under way: a driver is looked for, comes, or drives. */
    private static boolean active(Ride ride) {
        return "RIDE_REQUESTED".equals(ride.status) || "RIDE_ACCEPTED".equals(ride.status)
                || "DRIVER_ARRIVED".equals(ride.status) || "RIDE_STARTED".equals(ride.status);
    }

    /** The rider's ride under way, the latest first, or null. */
    private static Ride current(State st) {
        Ride found = null;
        for (Ride ride : st.taxi.rides.values()) if (active(ride)) found = ride;
        return found;
    }

    private static Map<String, Object> ridePlace(Place p) {
        return Json.obj("title", p.title, "coordinates", coordinates(p));
    }

    /**
     * GET user/taxi/ride?ride_id&with_route -> that ride (or, without an id, the ride under way, if
     * any) with its stops, driver, the search time and, when asked, its route, and the info on the
     * rides booked for later; polled again in 5 s.
     */
    static Object ride(State st, Req r) {
        String id = r.param("ride_id");
        Ride ride = id == null ? current(st) : st.taxi.rides.get(Integer.parseInt(id));
        if (id != null && ride == null) throw Answer.error(400, "ride_not_found", "No such ride.");
        Map<String, Object> body = null;
        if (ride != null) {
            long cents = 0;
            for (Object[] c : CLASSES) if ((Integer) c[0] == ride.classId) {
                cents = (Long) c[2] + Math.round((Long) c[3] * km(ride.from.lon, ride.from.lat, ride.to.lon, ride.to.lat));
            }
            List<Object> route = new ArrayList<>();
            if ("true".equals(r.param("with_route"))) {
                for (int k = 0; k <= 4; k++) {
                    route.add(Json.list(ride.from.lat + (ride.to.lat - ride.from.lat) * k / 4,
                            ride.from.lon + (ride.to.lon - ride.from.lon) * k / 4));
                }
            }
            Object driver = null;
            if (ride.driver != null) {
                // The car waits at the pick-up once it has arrived, and is a little away before.
                double away = "RIDE_ACCEPTED".equals(ride.status) ? 0.005 : 0;
                driver = Json.obj("name", ride.driver.name, "plate_number", ride.driver.plate, "car", ride.driver.car,
                        "car_color", ride.driver.carColor, "phone", ride.driver.phone,
                        "location", Json.obj("longitude", ride.from.lon + away, "latitude", ride.from.lat + away));
            }
            body = Json.obj("ride_id", ride.id, "status", ride.status, "search_seconds", SEARCH_SECONDS,
                    "search_seconds_passed", (int) ((System.currentTimeMillis() - ride.requestedAt) / 1000),
                    "places", Json.list(ridePlace(ride.from), ridePlace(ride.to)),
                    "route", route.isEmpty() ? null : route, "driver", driver,
                    "vehicle", ride.driver == null ? null : ride.driver.car, "next_stop_index", 1,
                    "total_paid", "ENDED".equals(ride.status) ? State.money(cents) : null,
                    "payment_info", ride.driver == null ? null : ride.driver.name);
        }
        return Json.obj("scheduled_ride_info", scheduledInfo(st), "ride", body,
                "not_operating", false, "night_mode_message", null, "next_poll_seconds", 5);
    }

    /** How many stops a route may have between its pick-up and its destination. */
    static final int MAX_STOPS = 2;

    /** How far from the known places taxis still pick riders up, in kilometres. */
    static final double SERVED_KM = 30;

    /** GET user/taxi/zones -> the area served: the box around the known places, SERVED_KM wider. */
    static Object zones(State st, Req r) {
        double minLon = 180, maxLon = -180, minLat = 90, maxLat = -90;
        for (Place p : st.taxi.places) {
            minLon = Math.min(minLon, p.lon);
            maxLon = Math.max(maxLon, p.lon);
            minLat = Math.min(minLat, p.lat);
            maxLat = Math.max(maxLat, p.lat);
        }
        double dLat = SERVED_KM / 111.0, dLon = SERVED_KM / (111.0 * Math.cos(Math.toRadians((minLat + maxLat) / 2)));
        List<Object> ring = Json.list(Json.list(minLon - dLon, minLat - dLat), Json.list(maxLon + dLon, minLat - dLat),
                Json.list(maxLon + dLon, maxLat + dLat), Json.list(minLon - dLon, maxLat + dLat), Json.list(minLon - dLon, minLat - dLat));
        return Json.obj("zones", Json.list(Json.obj("area", Json.obj("type", "Polygon", "coordinates", Json.list(ring)),
                "color", "#3A7BD5", "badge", null)));
    }

    /**
     * POST user/taxi/status {event, user_longitude, user_latitude} -> whether a ride can be ordered
     * there (within SERVED_KM of a known place) and whether one is under way.
     */
    static Object status(State st, Req r) {
        double lon = Double.parseDouble(r.required("user_longitude")), lat = Double.parseDouble(r.required("user_latitude"));
        boolean near = false;
        for (Place p : st.taxi.places) near |= km(lon, lat, p.lon, p.lat) <= SERVED_KM;
        return Json.obj("is_available", near, "is_active_ride", current(st) != null);
    }
}
