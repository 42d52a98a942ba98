// Stand-in for the rider API server that can't be had here: rental and zone endpoints (rent/RentApi.kt, app/zone/ZonesApi.kt), and the rental cars' placeholder picture.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class RentalEndpoints {
    private RentalEndpoints() {
    }

    static final int MAX_RENTAL_DAYS = 30;
    static final int MAX_DAYS_AHEAD = 90;

    // ---- zones ------------------------------------------------------------------------------

    static Map<String, Object> area(State.Zone z) {
        List<Object> ring = new ArrayList<>();
        for (double[] p : z.ring) ring.add(Json.list(p[0], p[1]));
        return Json.obj("type", "Polygon", "coordinates", Json.list(ring));
    }

    static Map<String, Object> centre(State.Zone z) {
        double lon = 0, lat = 0;
        int n = z.ring.length - 1;
        for (int k = 0; k < n; k++) {
            lon += z.ring[k][0];
            lat += z.ring[k][1];
        }
        return Json.obj("longitude", lon / n, "latitude", lat / n);
    }

    static Map<String, Object> badge(State.Zone z) {
        return Json.obj("id", z.id, "title", z.name, "coordinates", centre(z));
    }

    /**
     * GET user/zones serves two interfaces: RentApi.zones(flow) (RentZonesResponse) and
     * ZonesApi.fetchZones(fleet_id) (Zones). The query picks the shape.
     */
    static Object zones(State st, Req r) {
        String fleet = r.param("fleet_id");
        if (fleet != null) return fleetZones(st, r.requiredInt("fleet_id"));
        String flow = r.required("flow");
        if (!flow.equals("RENTAL")) throw Answer.error(400, "invalid_flow", "No zones for flow " + flow);
        List<Object> rental = new ArrayList<>();
        for (State.Zone z : st.zones) {
            if (!z.kind.equals("rental")) continue;
            rental.add(Json.obj(
                    "id", z.id,
                    "area", area(z),
                    "color", z.color,
                    "badge", badge(z),
                    "priority", 1,
                    "return_zones_ids", z.returnZoneIds,
                    "work_hours", Json.list(),
                    "timezone", "Europe/Berlin",
                    "vehicle_types", Json.list("CAR"),
                    "timezone_info", "Times are in Europe/Berlin",
                    "name", z.name));
        }
        return Json.obj(
                "rental_zones", rental,
                "parking_zones", Json.list(),
                "restricted_zones", Json.list(),
                "no_parking_zones", Json.list(),
                "slow_zones", Json.list(),
                "no_ride_zones", Json.list());
    }

    private static List<Object> parkingLimits(State.Zone z) {
        List<Object> limits = new ArrayList<>();
        z.parkingLimits.forEach((type, spots) -> limits.add(Json.obj("vehicle_type", type, "spots", spots)));
        return limits;
    }

    private static Object fleetZones(State st, int fleetId) {
        if (!st.fleets.containsKey(fleetId)) throw Answer.error(400, "fleet_not_found", "Unknown fleet " + fleetId);
        List<Object> park = new ArrayList<>(), speed = new ArrayList<>(), noPark = new ArrayList<>(), noGo = new ArrayList<>();
        StringBuilder version = new StringBuilder("fleet" + fleetId);
        for (State.Zone z : st.zones) {
            if (z.fleetId != fleetId) continue;
            version.append('-').append(z.id);
            Map<String, Object> json = Json.obj(
                    "id", z.id,
                    "area", area(z),
                    "color", z.color,
                    "priority", z.kind.equals("park") ? 1 : 2,
                    "vehicle_types", Json.list("SCOOTER"),
                    "work_hours", Json.list(),
                    "timezone", "Europe/Berlin",
                    "fleet_ids", Json.list(fleetId),
                    "parking_limits", parkingLimits(z));
            switch (z.kind) {
                case "park": json.put("badge", badge(z)); park.add(json); break;
                case "speed_limit": json.put("speed", z.speed); speed.add(json); break;
                case "no_park": noPark.add(json); break;
                default: noGo.add(json);
            }
        }
        return Json.obj(
                "version", version.toString(),
                "park_zones", park,
                "speed_limit_zones", speed,
                "bonus_zones", Json.list(),
                "paid_parking_zones", Json.list(),
                "no_park_zones", noPark,
                "no_go_zones", noGo);
    }

    // ---- dates --------------------------------------------------------------------------------

    static LocalDateTime parseDate(String s) {
        try {
            return LocalDateTime.parse(s);
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(s).toLocalDateTime();
            } catch (DateTimeParseException e2) {
                try {
                    return LocalDateTime.parse(s.replace(' ', 'T'));
                } catch (DateTimeParseException e3) {
                    throw Answer.error(400, "rental.wrong.data", "Data for booking is wrong: bad date " + s);
                }
            }
        }
    }

    /** Checks a pick-up/return range; returns its length in (started) days. */
    static int checkRange(String start, String end) {
        LocalDateTime a = parseDate(start), b = parseDate(end);
        if (!b.isAfter(a)) throw Answer.error(400, "rental.wrong.data", "The return date must be after the pick-up date");
        Duration d = Duration.between(a, b);
        if (d.toMinutes() < 60) throw Answer.error(400, "rental.too.short.date_range", "Sorry, the rental period is too short");
        if (d.toMinutes() > MAX_RENTAL_DAYS * 24L * 60) {
            throw Answer.error(400, "rental.too.long.date_range", "Sorry, the rental period is too long");
        }
        LocalDateTime now = LocalDateTime.now();
        if (b.isBefore(now)) throw Answer.error(400, "rental.date.in_past", "Your selected rental period has already passed");
        if (a.isAfter(now.plusDays(MAX_DAYS_AHEAD))) {
            throw Answer.error(400, "rental.late.date_start", "Rental start date cannot be later than " + MAX_DAYS_AHEAD + " days");
        }
        return (int) Math.max(1, (d.toMinutes() + 24 * 60 - 1) / (24 * 60));
    }

    /** POST user/rental/validate/date/range -> empty answer, or 400 with the reason. */
    static Object validateDateRange(State st, Req r) {
        st.authorised(r);
        checkRange(r.required("start_date"), r.required("end_date"));
        return Json.obj();
    }

    // ---- catalogue ------------------------------------------------------------------------------

    private static State.Zone rentalZone(State st, int id, String what) {
        State.Zone z = st.zoneById(id);
        if (z == null || !z.kind.equals("rental")) throw Answer.error(400, "rental.wrong.data", "Unknown " + what + " location " + id);
        return z;
    }

    private static void checkReturn(State.Zone from, State.Zone to) {
        if (!from.returnZoneIds.contains(to.id)) {
            throw Answer.error(400, "rental.wrong.data", "A car from " + from.name + " cannot be returned at " + to.name);
        }
    }

    private static boolean overlaps(State st, State.Vehicle v, LocalDateTime a, LocalDateTime b) {
        for (State.User u : st.users.values()) {
            State.Rental x = u.rental;
            if (x == null || x.vehicleId != v.id) continue;
            if (a.isBefore(parseDate(x.endDate)) && parseDate(x.startDate).isBefore(b)) return true;
        }
        return false;
    }

    /** A free car of the model at the pick-up zone for the range, or null. */
    private static State.Vehicle freeCar(State st, int modelId, int zoneId, String start, String end) {
        LocalDateTime a = parseDate(start), b = parseDate(end);
        for (State.Vehicle v : st.vehicles.values()) {
            if (v.modelId == modelId && v.zoneId == zoneId && !overlaps(st, v, a, b)) return v;
        }
        return null;
    }

    /** Where the stand-in serves the picture of its cars (models and vehicles alike), under its own address. */
    static final String CAR_PICTURE_PATH = "img/car.png";

    /** The plain placeholder picture of a car: one solid grey-blue ellipse on a clear ground, a 160x96 PNG. */
    private static final byte[] CAR_PICTURE = png(160, 96, 0xFF78909C);

    /** GET img/car.png -> the cars' placeholder picture. */
    static Object carPicture(State st, Req r) {
        return CAR_PICTURE;
    }

    /** A w x h RGBA PNG: the ellipse that fills it in [argb], transparent around it. */
    private static byte[] png(int w, int h, int argb) {
        byte[] raw = new byte[h * (1 + 4 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0; // each row unfiltered
            for (int x = 0; x < w; x++) {
                double dx = (x + 0.5) / w * 2 - 1, dy = (y + 0.5) / h * 2 - 1;
                int c = dx * dx + dy * dy <= 1 ? argb : 0;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
                raw[i++] = (byte) (c >>> 24);
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            z.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** One PNG chunk: length, type, data and the CRC of type and data. */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static Map<String, Object> modelJson(State.CarModel m, int days) {
        return Json.obj(
                "id", m.id,
                "name", m.name,
                "price", State.money(m.dailyCents * days),
                "pricing", State.money(m.dailyCents) + " / day",
                "extras", m.extras,
                "image_url", RiderApiStandIn.baseUrl() + CAR_PICTURE_PATH,
                "type", m.type,
                "features", m.extras,
                "description", m.description);
    }

    static Map<String, Object> addonJson(State.Addon a, int days, boolean selected) {
        return Json.obj(
                "id", a.id,
                "name", a.name,
                "price", State.money(a.dailyCents * days),
                "description", a.description,
                "note", State.money(a.dailyCents) + " per day",
                "selected", selected);
    }

    /** POST user/rental/available/models -> AvailableCarsResponse {vehicle_models, localized_title}. */
    static Object availableCars(State st, Req r) {
        st.authorised(r);
        State.Zone from = rentalZone(st, r.requiredInt("pick_up_location"), "pick-up");
        State.Zone to = rentalZone(st, r.requiredInt("return_location"), "return");
        checkReturn(from, to);
        String start = r.required("pick_up_date"), end = r.required("return_date");
        int days = checkRange(start, end);
        List<Object> models = new ArrayList<>();
        for (State.CarModel m : st.carModels.values()) {
            if (freeCar(st, m.id, from.id, start, end) != null) models.add(modelJson(m, days));
        }
        String title = models.isEmpty()
                ? "Unfortunately, no vehicles are available during the selected period"
                : models.size() + " car classes available at " + from.name;
        return Json.obj("vehicle_models", models, "localized_title", title);
    }

    private static List<Integer> checkAddons(State st, Req r) {
        List<Integer> ids = r.intList("addons");
        for (int id : ids) {
            if (!st.addons.containsKey(id)) throw Answer.error(400, "rental.wrong.data", "Unknown add-on " + id);
        }
        return ids;
    }

    static Map<String, Object> selectedMethodJson(State st, State.User u) {
        return PaymentEndpoints.selectedJson(st, u);
    }

    /** POST user/rental/model/details -> ModelDetailsResponse {vehicle_model, addons, selected_payment_method}. */
    static Object modelDetails(State st, Req r) {
        State.User u = st.authorised(r);
        State.Zone from = rentalZone(st, r.requiredInt("pick_up_location"), "pick-up");
        State.Zone to = rentalZone(st, r.requiredInt("return_location"), "return");
        checkReturn(from, to);
        int days = checkRange(r.required("pick_up_date"), r.required("return_date"));
        State.CarModel m = st.carModels.get(r.requiredInt("model_id"));
        if (m == null) throw Answer.error(400, "rental.unavailable.model", "This vehicle class is not available at the moment");
        List<Integer> chosen = checkAddons(st, r);
        long total = m.dailyCents * days;
        List<Object> addons = new ArrayList<>();
        for (State.Addon a : st.addons.values()) {
            boolean sel = chosen.contains(a.id);
            if (sel) total += a.dailyCents * days;
            addons.add(addonJson(a, days, sel));
        }
        Map<String, Object> model = modelJson(m, days);
        model.put("price", State.money(total));
        return Json.obj("vehicle_model", model, "addons", addons, "selected_payment_method", selectedMethodJson(st, u));
    }

    // ---- booking ---------------------------------------------------------------------------------

    static Map<String, Object> vehicleJson(State.Vehicle v, boolean booked) {
        return Json.obj(
                "id", v.id,
                "name", v.name,
                "nr", String.valueOf(v.id),
                "type", v.type,
                "coordinates", Json.obj("longitude", v.lon, "latitude", v.lat),
                "model_id", v.modelId,
                "battery_level", v.battery,
                "image_url", RiderApiStandIn.baseUrl() + CAR_PICTURE_PATH,
                "fuel_type", v.type.equals("CAR") ? "GASOLINE" : "ELECTRIC",
                "card_layout", v.type.equals("CAR") ? "EXTENDED" : "SIMPLE",
                "is_active_ride", false,
                "license_plate", v.plate,
                "is_locked", true,
                "is_bookable", !booked);
    }

    static Map<String, Object> rentalJson(State st, State.Rental x) {
        State.CarModel m = st.carModels.get(x.modelId);
        int days = checkRangeQuiet(x);
        return Json.obj(
                "id", x.id,
                "status", x.status,
                "vehicle_id", x.vehicleId,
                "vehicle_model_id", x.modelId,
                "start_zone_id", x.startZoneId,
                "end_zone_id", x.endZoneId,
                "start_zone_name", st.zoneById(x.startZoneId).name,
                "end_zone_name", st.zoneById(x.endZoneId).name,
                "start_date", x.startDate,
                "end_date", x.endDate,
                "addons", x.addonIds,
                "price", State.money(x.priceCents),
                "payment_method_id", x.paymentMethodId,
                "vehicle_model", modelJson(m, days));
    }

    private static int checkRangeQuiet(State.Rental x) {
        long minutes = Duration.between(parseDate(x.startDate), parseDate(x.endDate)).toMinutes();
        return (int) Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
    }

    /**
     * POST user/rental/book/vehicle -> BookVehicleResponseSuccess {rental, vehicle}; 400
     * BookVehicleResponseError (action_document_verification_required while the rider must verify their ID).
     */
    static Object book(State st, Req r) {
        State.User u = st.authorised(r);
        if (u.rental != null) {
            throw Answer.error(400, "booking_active", "You have an active booking already");
        }
        if (u.documentVerificationRequired) {
            throw Answer.error(400, "id_verification_required", "Please verify your ID before you book a car",
                    "action_document_verification_required", true);
        }
        State.Zone from = rentalZone(st, r.requiredInt("pick_up_location"), "pick-up");
        State.Zone to = rentalZone(st, r.requiredInt("return_location"), "return");
        checkReturn(from, to);
        String start = r.required("pick_up_date"), end = r.required("return_date");
        int days = checkRange(start, end);
        int modelId = r.requiredInt("vehicle_model");
        State.CarModel m = st.carModels.get(modelId);
        if (m == null) throw Answer.error(400, "rental.unavailable.model", "This vehicle class is not available at the moment");
        List<Integer> addonIds = checkAddons(st, r);
        String pmId = r.param("payment_method_id");
        State.PaymentMethod pm = pmId == null ? st.defaultPaymentMethod(u) : st.paymentMethod(u, pmId);
        if (pm == null) {
            throw Answer.error(400, "payment_method_required", "Please choose a payment method",
                    "action_open_payment_method", true, "selected_payment_method", PaymentEndpoints.selectedJson(st, u));
        }
        State.Vehicle v = freeCar(st, modelId, from.id, start, end);
        if (v == null) throw Answer.error(400, "rental.no.vehicles", "Unfortunately, no vehicles are available during the selected period");
        long total = m.dailyCents * days;
        for (int id : addonIds) total += st.addons.get(id).dailyCents * days;
        if ("BALANCE".equals(pm.type) && u.balanceCents + u.bonusCents < total) {
            throw Answer.error(400, "rental.no.money", "Your balance is too low for this booking",
                    "action_open_wallet", true);
        }
        State.Rental x = new State.Rental();
        x.id = st.nextRentalId++;
        x.userId = u.id;
        x.vehicleId = v.id;
        x.modelId = modelId;
        x.startZoneId = from.id;
        x.endZoneId = to.id;
        x.startDate = start;
        x.endDate = end;
        x.addonIds.addAll(addonIds);
        x.paymentMethodId = pm.id;
        x.priceCents = total;
        x.status = "BOOKED";
        u.rental = x;
        return Json.obj("rental", rentalJson(st, x), "vehicle", vehicleJson(v, true),
                "message", "Great, the vehicle is booked for you");
    }

    /** POST user/rental/cancel -> CancelBookingResponse; ends the current booking. */
    static Object cancel(State st, Req r) {
        State.User u = st.authorised(r);
        if (u.rental == null) {
            throw Answer.error(400, "rental.not.exist", "Sorry, this rental is already ended");
        }
        u.rental.status = "CANCELLED";
        int id = u.rental.id;
        u.rental = null;
        return Json.obj("message", "Booking " + id + " was cancelled", "rental_id", id);
    }

    /** GET user/rental/current/ride -> CurrentRideResponse {rental, vehicle, addons}. */
    static Object currentRide(State st, Req r) {
        State.User u = st.authorised(r);
        State.Rental x = u.rental;
        if (x == null) return Json.obj("rental", null, "vehicle", null, "addons", Json.list());
        int days = checkRangeQuiet(x);
        List<Object> addons = new ArrayList<>();
        for (int id : x.addonIds) addons.add(addonJson(st.addons.get(id), days, true));
        Map<String, Object> vehicle = vehicleJson(st.vehicles.get(x.vehicleId), true);
        // A started rental's car may be locked and opened again (user/ride/pause, user/ride/continue).
        RideEndpoints.Ride ride = st.rides.activeOnVehicle(x.vehicleId);
        if (ride != null) {
            vehicle.put("allow_pause", true);
            vehicle.put("is_paused", ride.paused);
        }
        return Json.obj(
                "rental", rentalJson(st, x),
                "vehicle", vehicle,
                "addons", addons);
    }
}
