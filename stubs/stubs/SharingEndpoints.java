// Stand-in for the rider API server that can't be had here: the sharing map's endpoints (vehicles, rides, reservations, parking places, last ride) of app/vehicle/model/VehicleApi.kt.
package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home map's shared vehicles: the scooters of the rider's fleet with the rider's own rides
 * among them, the rides' vehicles, the fleet's parking places (the centres of its park zones) and
 * the rider's last ended ride; a free scooter is held for the rider who reserves it for
 * RESERVATION_MINUTES, until they cancel or ride it.
 */
final class SharingEndpoints {
    private SharingEndpoints() {
    }

    static final int RESERVATION_MINUTES = 15;

    /** The scooter [u] holds: reserved, not run out and not ridden since; else null. */
    static Integer reservedBy(State st, State.User u) {
        if (u.reservedVehicleId == null || System.currentTimeMillis() >= u.reservationEndsMillis
                || st.rides.activeOnVehicle(u.reservedVehicleId) != null) {
            u.reservedVehicleId = null;
        }
        return u.reservedVehicleId;
    }

    /** The rider holding scooter [vehicleId], or null. */
    private static State.User holderOf(State st, int vehicleId) {
        for (State.User x : st.users.values()) {
            if (Integer.valueOf(vehicleId).equals(reservedBy(st, x))) return x;
        }
        return null;
    }

    private static Map<String, Object> scooterJson(State st, State.Vehicle v) {
        Map<String, Object> m = RideEndpoints.vehicleJson(st, v, null);
        m.put("reservation_minutes", RESERVATION_MINUTES);
        return m;
    }

    /** GET user/vehicles?user_fleet_id=&user_longitude=&user_latitude= -> VehiclesResponse. */
    static Object vehicles(State st, Req r) {
        State.User u = st.authorised(r);
        int fleetId = r.requiredInt("user_fleet_id");
        if (!u.fleetIds.contains(fleetId)) {
            throw Answer.error(400, "fleet_not_found", "You are not a member of fleet " + fleetId);
        }
        List<Object> vehicles = new ArrayList<>();
        List<Integer> rideIds = new ArrayList<>();
        for (State.Vehicle v : st.vehicles.values()) {
            // A fleet's shared vehicles (cars serve no sharing fleet).
            if (v.type.equals("CAR") || v.fleetId != fleetId) continue;
            RideEndpoints.Ride ride = st.rides.activeOnVehicle(v.id);
            // Scooters in someone else's ride or reservation are not offered; the rider's own rides
            // come as ride ids.
            State.User holder = holderOf(st, v.id);
            if (ride == null && (holder == null || holder == u)) vehicles.add(scooterJson(st, v));
            else if (ride.userId == u.id) rideIds.add(v.id);
        }
        return Json.obj(
                "vehicles", vehicles,
                "addons", Json.list(),
                "hidden_vehicles", Json.list(),
                "stations", Json.list(),
                "ride_ids", rideIds,
                "reservations_count", reservedBy(st, u) == null ? 0 : 1,
                "max_reservations", 1,
                "fleet_id", fleetId,
                "can_start_ride", rideIds.isEmpty(),
                "map_loading", false);
    }

    /** GET user/rides?scooter_ids=..&scooter_ids=.. -> RideResponse: the rider's active rides on those scooters. */
    static Object rides(State st, Req r) {
        State.User u = st.authorised(r);
        List<Object> vehicles = new ArrayList<>();
        for (String id : r.queryList("scooter_ids")) {
            RideEndpoints.Ride ride = st.rides.activeOnVehicle(Integer.parseInt(id));
            if (ride == null || ride.userId != u.id) continue;
            vehicles.add(RideEndpoints.vehicleJson(st, st.vehicles.get(ride.vehicleId), ride));
        }
        return Json.obj("vehicles", vehicles, "addons", Json.list(), "reserved_count", Math.max(1, vehicles.size()),
                "insufficient_funds", false);
    }

    /** GET user/reservation/vehicle -> ReservedVehicleResponse: the scooter the rider holds, if any. */
    static Object reservedVehicle(State st, Req r) {
        State.User u = st.authorised(r);
        Integer id = reservedBy(st, u);
        Map<String, Object> answer = Json.obj("addons", Json.list());
        if (id != null) answer.put("scooter", scooterJson(st, st.vehicles.get(id)));
        return answer;
    }

    /**
     * POST user/reservation/create (form: scooter_id, user_longitude, user_latitude) ->
     * ReserveVehicleResponse. A rider who must verify their ID, or who owes money, is told so
     * (needs_id_verification; insufficient_balance with the message); else a free scooter is held.
     */
    static Object reserve(State st, Req r) {
        State.User u = st.authorised(r);
        Integer id = r.optionalInt("scooter_id");
        State.Vehicle v = id == null ? null : st.vehicles.get(id);
        if (v == null || !v.type.equals("SCOOTER")) throw Answer.error(400, "vehicle_not_found", "No vehicle has the code " + id);
        State.User holder = holderOf(st, v.id);
        if (st.rides.activeOnVehicle(v.id) != null || (holder != null && holder != u)) {
            throw Answer.error(400, "vehicle_busy", "This vehicle is in use");
        }
        if (st.rides.activeOfUser(u.id) != null) throw Answer.error(400, "ride_active", "You already have an active ride");
        if (u.documentVerificationRequired) {
            return Json.obj("needs_id_verification", true, "message", "Please verify your ID before your ride");
        }
        if (u.balanceCents < 0) {
            return Json.obj("insufficient_balance", true, "message", "Please pay what you owe (" + State.money(-u.balanceCents) + ") first");
        }
        u.reservedVehicleId = v.id;
        u.reservationEndsMillis = System.currentTimeMillis() + RESERVATION_MINUTES * 60_000L;
        return Json.obj("reservation_minutes", RESERVATION_MINUTES, "vehicle_nr", String.valueOf(v.id));
    }

    /** POST user/reservation/cancel -> CancelReservationResponse: status 1 once the rider's scooter is let go, 0 with none. */
    static Object cancelReservation(State st, Req r) {
        State.User u = st.authorised(r);
        if (reservedBy(st, u) == null) return Json.obj("status", 0, "message", "You have no reservation");
        u.reservedVehicleId = null;
        return Json.obj("status", 1);
    }

    /** GET user/parking/places?user_fleet_id= -> ParkingPlacesResponse: the centre of each park zone of the fleet. */
    static Object parkingPlaces(State st, Req r) {
        st.authorised(r);
        int fleetId = r.requiredInt("user_fleet_id");
        List<Object> places = new ArrayList<>();
        for (State.Zone z : st.zones) {
            if (z.fleetId != fleetId || !z.kind.equals("park")) continue;
            double lon = 0, lat = 0;
            int n = z.ring.length - 1;
            for (int i = 0; i < n; i++) {
                lon += z.ring[i][0];
                lat += z.ring[i][1];
            }
            places.add(Json.obj("id", z.id, "coordinates", Json.obj("longitude", lon / n, "latitude", lat / n)));
        }
        return Json.obj("park_places", places);
    }

    /** GET user/ride/last -> EndRideResponseSuccess of the rider's latest ended scooter ride; 400 when none. */
    static Object lastRide(State st, Req r) {
        State.User u = st.authorised(r);
        RideEndpoints.Ride last = null;
        for (RideEndpoints.Ride x : st.rides.byId.values()) {
            if (x.userId == u.id && x.status.equals("ENDED")) last = x;
        }
        if (last == null) throw Answer.error(400, "ride_not_found", "You have no ended ride");
        Map<String, Object> answer = Json.obj("ride_id", last.id, "total_paid", State.money(last.priceCents));
        State.PaymentMethod pm = last.paymentMethodId == null ? st.defaultPaymentMethod(u) : st.paymentMethod(u, last.paymentMethodId);
        if (pm != null) answer.put("payment_info", pm.title);
        return answer;
    }
}
