// Stand-in for the rider API server that can't be had here: the sharing map's endpoints (vehicles, rides, reservation, parking places, last ride) of app/vehicle/model/VehicleApi.kt.
package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home map's shared vehicles: the scooters of the rider's fleet with the rider's own rides
 * among them, the rides' vehicles, the fleet's parking places (the centres of its park zones) and
 * the rider's last ended ride.
 */
final class SharingEndpoints {
    private SharingEndpoints() {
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
            if (!v.type.equals("SCOOTER") || v.fleetId != fleetId) continue;
            RideEndpoints.Ride ride = st.rides.activeOnVehicle(v.id);
            // Scooters in someone else's ride are not offered; the rider's own come as ride ids.
            if (ride == null) vehicles.add(RideEndpoints.vehicleJson(st, v, null));
            else if (ride.userId == u.id) rideIds.add(v.id);
        }
        return Json.obj(
                "vehicles", vehicles,
                "addons", Json.list(),
                "hidden_vehicles", Json.list(),
                "stations", Json.list(),
                "ride_ids", rideIds,
                "reservations_count", 0,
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

    /** GET user/reservation/vehicle -> ReservedVehicleResponse; the stand-in takes no reservations. */
    static Object reservedVehicle(State st, Req r) {
        st.authorised(r);
        return Json.obj("addons", Json.list());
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
