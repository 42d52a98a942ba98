// Stand-in for the rider API server that can't be had here: shared-vehicle ride endpoints (app/vehicle/model/VehicleApi.kt).
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scooter rides: a vehicle's status by its code, starting a ride (the rider's current ride),
 * pausing it and going on with it, ending it (priced from the ride's time and paid with the method
 * chosen at the start, else the rider's default one) and rating it.
 */
final class RideEndpoints {
    private RideEndpoints() {
    }

    static final long UNLOCK_CENTS = 100;
    static final long MINUTE_CENTS = 25;

    static final class Ride {
        int id;
        int userId;
        int vehicleId;
        String paymentMethodId;
        long startedAtMillis;
        long priceCents;
        String status;   // ACTIVE, ENDED
        Integer rating;
        String comment;
        int photos;
        boolean paused;  // the rider locked the vehicle mid-ride (user/ride/pause)
    }

    static final class Rides {
        final Map<Integer, Ride> byId = new LinkedHashMap<>();
        int nextId = 9001;

        Ride activeOnVehicle(int vehicleId) {
            for (Ride x : byId.values()) if (x.vehicleId == vehicleId && x.status.equals("ACTIVE")) return x;
            return null;
        }

        Ride activeOfUser(int userId) {
            for (Ride x : byId.values()) if (x.userId == userId && x.status.equals("ACTIVE")) return x;
            return null;
        }
    }

    private static State.Vehicle scooter(State st, Integer id) {
        State.Vehicle v = id == null ? null : st.vehicles.get(id);
        if (v != null && v.type.equals("CAR")) return v;
        if (v == null || !v.type.equals("SCOOTER")) {
            throw Answer.error(400, "vehicle_not_found", "No vehicle has the code " + id);
        }
        return v;
    }

    /** The price of a ride of that many milliseconds: the unlock fee and every begun minute. */
    static long price(long millis) {
        long minutes = Math.max(1, (millis + 59_999) / 60_000);
        return UNLOCK_CENTS + MINUTE_CENTS * minutes;
    }

    static Map<String, Object> vehicleJson(State st, State.Vehicle v, Ride ride) {
        Map<String, Object> m = RentalEndpoints.vehicleJson(v, st.rides.activeOnVehicle(v.id) != null);
        m.put("price_info", State.money(UNLOCK_CENTS) + " + " + State.money(MINUTE_CENTS) + "/min");
        if (ride != null) {
            m.put("is_active_ride", true);
            m.put("ride_seconds", (System.currentTimeMillis() - ride.startedAtMillis) / 1000);
            m.put("allow_pause", true);
            m.put("is_paused", ride.paused);
        }
        return m;
    }

    /**
     * GET user/vehicle/status?scooter_id=&ending_ride= -> VehicleStatusResponse or
     * VehicleStatusEndingRideResponse; a free scooter is not available to a rider who must verify
     * their ID or who owes money.
     */
    static Object status(State st, Req r) {
        State.User u = st.authorised(r);
        State.Vehicle v = scooter(st, r.optionalInt("scooter_id"));
        Ride active = st.rides.activeOnVehicle(v.id);
        boolean mine = active != null && active.userId == u.id;
        if (v.type.equals("CAR")) return carStatus(st, u, v, active, mine, "1".equals(r.param("ending_ride")));
        if ("1".equals(r.param("ending_ride"))) {
            // Ending is available only on the rider's own ride on that vehicle.
            if (!mine) return Json.obj("scooter", vehicleJson(st, v, null), "is_available", false,
                    "message", "You have no ride on this vehicle");
            return Json.obj("scooter", vehicleJson(st, v, active), "is_available", true, "end_ride_photos", endRidePhotos(st));
        }
        // A free scooter looked up by a rider who must verify their ID, or who owes money, tells
        // them so, as reserving it does (action_document_verification_required; action_open_wallet).
        if (active == null && u.documentVerificationRequired) {
            return Json.obj("scooter", vehicleJson(st, v, null), "is_available", false,
                    "action_document_verification_required", true, "message", "Please verify your ID before your ride");
        }
        if (active == null && u.balanceCents < 0) {
            return Json.obj("scooter", vehicleJson(st, v, null), "is_available", false, "action_open_wallet", true,
                    "message", "Please pay what you owe (" + State.money(-u.balanceCents) + ") first");
        }
        return Json.obj("scooter", vehicleJson(st, v, mine ? active : null), "is_available", active == null,
                "message", active == null || mine ? null : "This vehicle is in use");
    }

    /**
     * GET user/vehicle/pricing?vehicle_id=&vehicle_model_id= -> CalvaRioResponse: a scooter's
     * unlock fee and minute price, or a car model's day price with its add-ons; the subscription
     * card offers the rider the area of a plan for scooters, applied when they hold one.
     */
    static Object pricing(State st, Req r) {
        State.User u = st.authorised(r);
        Integer vehicleId = r.optionalInt("vehicle_id");
        Integer modelId = r.optionalInt("vehicle_model_id");
        State.Vehicle v = vehicleId == null ? null : st.vehicles.get(vehicleId);
        if (v != null && v.type.equals("CAR")) modelId = v.modelId;
        if (v == null && (modelId == null || !st.carModels.containsKey(modelId))) {
            throw Answer.error(400, "vehicle_not_found", "No vehicle has the code " + (vehicleId == null ? modelId : vehicleId));
        }
        if (v == null || v.type.equals("CAR")) {
            State.CarModel m = st.carModels.get(modelId);
            java.util.List<Object> addons = Json.list();
            for (State.Addon a : st.addons.values()) addons.add(Json.obj("label", a.name, "value", State.money(a.dailyCents) + " / day"));
            return Json.obj("pricing_data", Json.list(Json.obj("main_price", Json.obj("label", m.name, "value", State.money(m.dailyCents) + " / day"),
                    "additional_prices", addons)), "additional_info", Json.list("Add-ons are billed separately (if activated)."));
        }
        Integer areaId = null;
        boolean applied = false;
        for (State.Plan p : st.plans.values()) {
            if (!p.vehicleTypes.contains("SCOOTER")) continue;
            if (areaId == null) areaId = p.areaId;
            if (u.subscriptionId != null && u.subscriptionId == p.id) {
                applied = true;
                areaId = p.areaId;
            }
        }
        return Json.obj("pricing_data", Json.list(
                        Json.obj("main_price", Json.obj("label", "Unlock", "value", State.money(UNLOCK_CENTS))),
                        Json.obj("main_price", Json.obj("label", "Ride", "value", State.money(MINUTE_CENTS) + " / min"))),
                "additional_info", Json.list("Every begun minute is charged."),
                "subscription_applied", applied, "subscription_available", areaId != null,
                "subscription_subaccount_id", areaId);
    }

    /** What each of the parking photos the state asks for shows, as lines of the photo screen's instructions. */
    static java.util.List<Object> endRidePhotos(State st) {
        java.util.List<Object> photos = Json.list();
        for (int i = 1; i <= st.endRidePhotos; i++) {
            photos.add(Json.list("Photo " + i + " of " + st.endRidePhotos + ": the whole vehicle where you parked it",
                    "Park inside the zone, out of the way of others"));
        }
        return photos;
    }

    /**
     * A rented car's status: only the rider who booked it may start it (while it is booked and not
     * yet driven) or end it (while the rider's ride on it is active).
     */
    private static Object carStatus(State st, State.User u, State.Vehicle v, Ride active, boolean mine, boolean ending) {
        State.Rental x = u.rental;
        if (x == null || x.vehicleId != v.id) {
            throw Answer.error(400, "rental_ended", "Sorry, this rental is already ended");
        }
        if (ending) {
            if (!mine) return Json.obj("scooter", vehicleJson(st, v, null), "is_available", false, "message", "The rental has not started yet");
            return Json.obj("scooter", vehicleJson(st, v, active), "is_available", true, "end_ride_photos", endRidePhotos(st));
        }
        boolean free = active == null && x.status.equals("BOOKED");
        return Json.obj("scooter", vehicleJson(st, v, mine ? active : null), "is_available", free,
                "message", free ? null : "The rental has started already");
    }

    /**
     * POST user/ride/start (form: scooter_id, payment_method_id) -> StartRideResponseSuccess; 400
     * StartRideResponseError (needs_id_verification while the rider must verify their ID; is_timeout
     * while a test makes the card's payment hold time out).
     */
    static Object start(State st, Req r) {
        State.User u = st.authorised(r);
        State.Vehicle v = scooter(st, r.optionalInt("scooter_id"));
        if (st.rides.activeOfUser(u.id) != null) {
            throw Answer.error(400, "ride_active", "You already have an active ride", "error_code", "ride_active");
        }
        if (st.rides.activeOnVehicle(v.id) != null) {
            throw Answer.error(400, "vehicle_busy", "This vehicle is in use", "error_code", "vehicle_busy");
        }
        if (u.documentVerificationRequired) {
            throw Answer.error(400, "id_verification_required", "Please verify your ID before your ride", "needs_id_verification", true);
        }
        if (st.paymentHoldTimesOut) {
            throw Answer.error(400, "payment_timeout", "Your card did not answer in time, please add another card", "is_timeout", true);
        }
        String pmId = r.param("payment_method_id");
        if (pmId != null && st.paymentMethod(u, pmId) == null) {
            throw Answer.error(400, "payment_method_not_found", "Please choose a payment method", "needs_wallet", true);
        }
        Ride x = new Ride();
        x.id = st.rides.nextId++;
        x.userId = u.id;
        x.vehicleId = v.id;
        x.paymentMethodId = pmId;
        x.startedAtMillis = System.currentTimeMillis();
        x.status = "ACTIVE";
        if (v.type.equals("CAR")) {
            State.Rental rental = st.rentalOfCar(v.id);
            if (rental == null || rental.userId != u.id) {
                throw Answer.error(400, "rental_ended", "Sorry, this rental is already ended", "error_code", "rental_ended");
            }
            // A rental is paid with the booking's method.
            x.paymentMethodId = rental.paymentMethodId;
            rental.status = "RIDE";
        }
        st.rides.byId.put(x.id, x);
        return Json.obj("vehicle", vehicleJson(st, v, x), "addons", Json.list(), "max_rides", 1);
    }

    /** How old (seconds) the rider's location sent with a ride's end may be. */
    static final long LOCATION_MAX_AGE_SECONDS = 5 * 60;

    /**
     * POST user/ride/end (multipart: scooter_id, user_longitude, user_latitude,
     * user_location_timestamp, park_proof_files) -> EndRideResponseSuccess; 400 EndRideResponseError
     * (user_location_outdated for a location older than five minutes, retake_image_number for an
     * empty parking photo, counted from 1, or the first one missing of those the ending status asked for).
     */
    static Object end(State st, Req r) {
        State.User u = st.authorised(r);
        State.Vehicle v = scooter(st, r.optionalInt("scooter_id"));
        Ride x = st.rides.activeOnVehicle(v.id);
        if (x == null || x.userId != u.id) throw Answer.error(400, "ride_not_found", "You have no ride on this vehicle");
        Integer locatedAt = r.optionalInt("user_location_timestamp");
        if (locatedAt != null && System.currentTimeMillis() / 1000 - locatedAt > LOCATION_MAX_AGE_SECONDS) {
            throw Answer.error(400, "user_location_outdated", "Your location is outdated, please try again where you are",
                    "user_location_outdated", true);
        }
        int photo = 0;
        for (int i = 0; i < r.fileParts.size(); i++) {
            if (!r.fileParts.get(i).equals("park_proof_files")) continue;
            photo++;
            if (r.fileSizes.get(i) == 0) {
                throw Answer.error(400, "photo_empty", "Parking photo " + photo + " is empty, please take it again",
                        "retake_image_number", photo);
            }
        }
        // The parking photos the ending status asked for are all wanted: the first one missing is to be taken.
        if (photo < st.endRidePhotos) {
            throw Answer.error(400, "photo_missing", "Parking photo " + (photo + 1) + " is missing, please take it",
                    "retake_image_number", photo + 1);
        }
        State.Rental rental = v.type.equals("CAR") ? st.rentalOfCar(v.id) : null;
        long price = rental != null ? rental.priceCents : price(System.currentTimeMillis() - x.startedAtMillis);
        State.PaymentMethod pm = x.paymentMethodId == null ? st.defaultPaymentMethod(u) : st.paymentMethod(u, x.paymentMethodId);
        if (pm == null) throw Answer.error(400, "payment_method_required", "Please choose a payment method");
        if ("BALANCE".equals(pm.type)) {
            if (u.balanceCents + u.bonusCents < price) {
                throw Answer.error(400, "insufficient_funds", "Your balance is too low to pay " + State.money(price)
                        + " for this ride", "required_amount", State.money(price), "balance", State.money(u.balanceCents + u.bonusCents));
            }
            long fromBonus = Math.min(u.bonusCents, price);
            u.bonusCents -= fromBonus;
            u.balanceCents -= price - fromBonus;
        } else if (!st.paymentsSucceed) {
            throw Answer.error(400, "payment_declined", "Your card was declined for " + State.money(price));
        }
        x.priceCents = price;
        x.photos = (int) r.fileParts.stream().filter("park_proof_files"::equals).count();
        x.status = "ENDED";
        if (rental != null) {
            rental.status = "ENDED";
            u.rental = null;
        }
        return Json.obj("ride_id", x.id, "total_paid", State.money(price), "payment_info", pm.title);
    }

    /** POST user/ride/pause (form: scooter_id) -> ContinueRideResponseSuccess; 400 unless the rider's ride on it goes on. */
    static Object pause(State st, Req r) {
        Ride x = ownRide(st, r);
        if (x.paused) throw Answer.error(400, "ride_paused", "Your ride is paused already");
        x.paused = true;
        return Json.obj();
    }

    /**
     * POST user/ride/continue (form: scooter_id) -> ContinueRideResponseSuccess; 400
     * ContinueRideResponseError: insufficient_funds with the missing amount (cents) while the
     * ride's price so far is more than a balance payer holds.
     */
    static Object resume(State st, Req r) {
        State.User u = st.authorised(r);
        Ride x = ownRide(st, r);
        if (!x.paused) throw Answer.error(400, "ride_not_paused", "Your ride is not paused");
        State.PaymentMethod pm = x.paymentMethodId == null ? st.defaultPaymentMethod(u) : st.paymentMethod(u, x.paymentMethodId);
        long due = price(System.currentTimeMillis() - x.startedAtMillis);
        if (pm != null && "BALANCE".equals(pm.type) && u.balanceCents + u.bonusCents < due) {
            throw Answer.error(400, "insufficient_funds", "Your balance is too low to continue this ride",
                    "insufficient_funds", true, "amount", due - u.balanceCents - u.bonusCents);
        }
        x.paused = false;
        return Json.obj();
    }

    private static Ride ownRide(State st, Req r) {
        State.User u = st.authorised(r);
        Ride x = st.rides.activeOnVehicle(scooter(st, r.optionalInt("scooter_id")).id);
        if (x == null || x.userId != u.id) throw Answer.error(400, "ride_not_found", "You have no ride on this vehicle");
        return x;
    }

    /** POST user/ride/rate (form: ride_id, rating, comment) -> RateRideResponse {status}. */
    static Object rate(State st, Req r) {
        State.User u = st.authorised(r);
        Integer id = r.optionalInt("ride_id");
        Ride x = id == null ? null : st.rides.byId.get(id);
        if (x == null || x.userId != u.id || !x.status.equals("ENDED")) {
            throw Answer.error(400, "ride_not_found", "There is no ended ride " + id + " to rate");
        }
        Integer rating = r.optionalInt("rating");
        if (rating == null || rating < 1 || rating > 5) {
            throw Answer.error(400, "rating_required", "Please rate the ride with one to five stars");
        }
        x.rating = rating;
        x.comment = r.param("comment");
        return Json.obj("status", 1, "message", "Thank you for your feedback");
    }

    /** A ride as tests read it: id, vehicle_id, status, paused, price, rating, comment, photos (parking photos sent at its end). */
    static Map<String, Object> record(Ride x) {
        return Json.obj("id", x.id, "vehicle_id", x.vehicleId, "status", x.status, "paused", x.paused,
                "price", x.priceCents == 0 ? null : State.money(x.priceCents), "rating", x.rating, "comment", x.comment, "photos", x.photos);
    }
}
