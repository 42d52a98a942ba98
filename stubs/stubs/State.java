// Stand-in for the rider API server that can't be had here: its in-memory state, seeded at start.
package stubs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Everything the stand-in knows. One instance at a time; reset() replaces it. */
final class State {
    static final SecureRandom RANDOM = new SecureRandom();

    // ---- accounts -------------------------------------------------------------------------

    static final class PhoneCode {
        String digits;          // prefix + number, digits only: the key
        String nationalDigits;  // number without the prefix
        String display;         // "+<prefix><number>"
        String code;
        String phoneToken;
        String flow;
        boolean verified;
        long issuedAtMillis;
    }

    static final class PaymentMethod {
        String id;
        String type;     // CARD or BALANCE
        String brand;
        String last4;
        String title;
    }

    static final class CorporateAccount {
        int id;
        String name;
        String email;
        Map<String, String> metadata = new LinkedHashMap<>();
    }

    static final class Rental {
        int id;
        int userId;
        int vehicleId;
        int modelId;
        int startZoneId;
        int endZoneId;
        String startDate;
        String endDate;
        List<Integer> addonIds = new ArrayList<>();
        String paymentMethodId;
        long priceCents;
        String status;   // BOOKED, RIDE (started), ENDED, CANCELLED
    }

    static final class User {
        int id;
        String phoneDigits;
        String phoneDisplay;
        String name;
        String email;
        String language;
        boolean agreeMarketing;
        boolean autoTopUp;
        long balanceCents;
        long bonusCents;
        List<Integer> fleetIds = new ArrayList<>();
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        String defaultPaymentMethodId;
        Set<String> usedPromoCodes = new HashSet<>();
        Rental rental;
        Integer subscriptionId;
        /** When the active subscription (subscriptionId) is paid for next: its purchase day plus its valid days. */
        java.time.LocalDate subscriptionNextPayment;
        List<CorporateAccount> corporateAccounts = new ArrayList<>();
        int documentCount;
        /** Asked for ID documents: registered while the settings asked for them, or named by RiderApiStandIn.requireIdVerification. */
        boolean documentsAsked;
        /** Set by RiderApiStandIn.requireIdVerification, cleared when the verification provider approves. */
        boolean documentVerificationRequired;
        boolean idApproved;
        /** The scooter the user holds (user/reservation/create) until reservationEndsMillis, or null. */
        Integer reservedVehicleId;
        long reservationEndsMillis;
    }

    static final class Session {
        int userId;
        String access;
        String refresh;
        /** An expired access token is refused (401) everywhere but user/token/refresh. */
        boolean expired;
    }

    static final class Intent {
        String id;
        String secret;
        int userId;
        long amountCents;
        boolean paid;
    }

    final Map<String, PhoneCode> codesByDigits = new LinkedHashMap<>();
    final Map<String, PhoneCode> codesByToken = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> byAccess = new LinkedHashMap<>();
    /** Verification provider access tokens issued by user/sumsub/access/token -> user id. */
    final Map<String, Integer> sumsubTokens = new LinkedHashMap<>();
    final Map<String, Session> byRefresh = new LinkedHashMap<>();
    final Map<String, Intent> intents = new LinkedHashMap<>();
    final List<Map<String, Object>> supportRequests = new ArrayList<>();
    final List<Map<String, Object>> paymentPageRequests = new ArrayList<>();
    final Map<String, Long> promoCodes = new LinkedHashMap<>();
    final Map<String, Integer> fleetAccessCodes = new LinkedHashMap<>();
    final List<HistoryEndpoints.EndedRide> endedRides = new ArrayList<>();
    final Map<Integer, Integer> loyaltyLevels = new LinkedHashMap<>();
    int nextHistoryRideId = 5001;
    int nextUserId = 1001;
    int nextRentalId = 7001;
    int nextCorporateId = 8001;
    int nextIntent = 1;
    boolean paymentsSucceed;
    Set<String> flowsWithoutTutorial = new HashSet<>();   // flows whose tutorials have no slides
    String defaultFlow = "SHARING";
    String minimumAppVersion = "6.0";
    boolean documentsRequired;                             // settings ask new riders for ID pictures
    boolean paymentHoldTimesOut;                           // a ride's start gets no answer from the card's hold
    int endRidePhotos;                                     // parking photos a ride's end asks for

    // ---- seeded catalogue -----------------------------------------------------------------

    /** Fleet id -> name. Fleet 7 is private and joined with an access code. */
    final Map<Integer, String> fleets = new LinkedHashMap<>();

    static final class Zone {
        int id;
        int fleetId;          // 0 for rental zones
        String kind;          // park, speed_limit, no_park, no_go, rental
        String name;
        String color;
        double[][] ring;      // [longitude, latitude] points, closed
        String speed;
        List<Integer> returnZoneIds = new ArrayList<>();
        Map<String, Integer> parkingLimits = new LinkedHashMap<>();   // vehicle type -> spots
    }

    final List<Zone> zones = new ArrayList<>();

    static final class CarModel {
        int id;
        String name;
        long dailyCents;
        List<String> extras;
        String type;
        String description;
    }

    final Map<Integer, CarModel> carModels = new LinkedHashMap<>();

    static final class Addon {
        int id;
        String name;
        long dailyCents;
        String description;
    }

    final Map<Integer, Addon> addons = new LinkedHashMap<>();

    static final class Vehicle {
        int id;
        int modelId;
        String name;
        String type;      // CAR or SCOOTER
        String plate;
        int zoneId;       // rental zone the car is parked in; 0 for scooters
        double lon;
        double lat;
        int battery;
        int fleetId;      // the sharing fleet a scooter serves; 0 for cars
    }

    final Map<Integer, Vehicle> vehicles = new LinkedHashMap<>();

    /** The booking (booked or started) of a rental car, or null. */
    Rental rentalOfCar(int vehicleId) {
        for (User u : users.values()) {
            if (u.rental != null && u.rental.vehicleId == vehicleId) return u.rental;
        }
        return null;
    }

    static final class Plan {
        int id;
        int fleetId;
        int areaId;
        String title;
        int validDays;
        long priceCents;
        int dailyMinutes;
        List<String> vehicleTypes;
    }

    /** Subscription areas ("subaccounts"): id -> {fleet id, title}. */
    final Map<Integer, Object[]> areas = new LinkedHashMap<>();
    final Map<Integer, Plan> plans = new LinkedHashMap<>();
    final TaxiEndpoints.Taxi taxi = new TaxiEndpoints.Taxi();
    final RideEndpoints.Rides rides = new RideEndpoints.Rides();

    State() {
        fleets.put(1, "City fleet");
        fleets.put(7, "Campus fleet");
        fleetAccessCodes.put("CAMPUS7", 7);
        promoCodes.put("WELCOME5", 500L);
        promoCodes.put("RIDE10", 1000L);

        // Fleet zones around a city centre (13.40 E, 52.52 N).
        zone(11, 1, "park", "Centre parking", "00C389", box(13.380, 52.510, 13.420, 52.530), null);
        zone(12, 1, "no_go", "Park lake", "FF3B30", box(13.395, 52.515, 13.405, 52.520), null);
        zone(13, 1, "speed_limit", "Old town", "FFCC00", box(13.405, 52.520, 13.415, 52.528), "15");
        zone(21, 7, "park", "Campus", "00C389", box(13.300, 52.450, 13.320, 52.460), null);
        // Rental zones: pick-up and return places.
        Zone station = zone(101, 0, "rental", "Central Station", "0A84FF", box(13.365, 52.523, 13.372, 52.528), null);
        Zone airport = zone(102, 0, "rental", "Airport", "0A84FF", box(13.500, 52.360, 13.520, 52.370), null);
        station.returnZoneIds.addAll(List.of(101, 102));
        airport.returnZoneIds.addAll(List.of(101, 102));

        carModel(201, "Compact", 3900, List.of("5 seats", "Automatic", "Air conditioning"), "Small car for the city");
        carModel(202, "Van", 6900, List.of("8 seats", "Manual", "Large boot"), "Room for the whole group");
        addon(301, "Child seat", 500, "A seat for children from 9 to 18 kg");
        addon(302, "Full insurance", 1200, "No excess in case of damage");

        vehicle(401, 201, "VW Golf", "CAR", "B-QS 401", 101, 13.3685, 52.5251);
        vehicle(402, 201, "VW Golf", "CAR", "B-QS 402", 102, 13.5100, 52.3650);
        vehicle(403, 202, "Ford Transit", "CAR", "B-QS 403", 101, 13.3690, 52.5255);
        vehicle(501, 1, "Scooter 501", "SCOOTER", null, 0, 13.4010, 52.5210);
        vehicle(502, 1, "Scooter 502", "SCOOTER", null, 0, 13.4050, 52.5230);
        vehicles.get(501).fleetId = 1;
        vehicles.get(502).fleetId = 1;

        areas.put(1, new Object[] {1, "City centre"});
        areas.put(2, new Object[] {1, "Outer districts"});
        plan(601, 1, 1, "30 minutes a day", 30, 1999, 30);
        plan(602, 1, 1, "60 minutes a day", 30, 2999, 60);
        plan(603, 1, 2, "30 minutes a day", 30, 1499, 30);
    }

    private static double[][] box(double w, double s, double e, double n) {
        return new double[][] {{w, s}, {e, s}, {e, n}, {w, n}, {w, s}};
    }

    private Zone zone(int id, int fleetId, String kind, String name, String color, double[][] ring, String speed) {
        Zone z = new Zone();
        z.id = id;
        z.fleetId = fleetId;
        z.kind = kind;
        z.name = name;
        z.color = color;
        z.ring = ring;
        z.speed = speed;
        zones.add(z);
        return z;
    }

    private void carModel(int id, String name, long daily, List<String> extras, String description) {
        CarModel m = new CarModel();
        m.id = id;
        m.name = name;
        m.dailyCents = daily;
        m.extras = extras;
        m.type = "CAR";
        m.description = description;
        carModels.put(id, m);
    }

    private void addon(int id, String name, long daily, String description) {
        Addon a = new Addon();
        a.id = id;
        a.name = name;
        a.dailyCents = daily;
        a.description = description;
        addons.put(id, a);
    }

    private void vehicle(int id, int modelId, String name, String type, String plate, int zoneId, double lon, double lat) {
        Vehicle v = new Vehicle();
        v.id = id;
        v.modelId = modelId;
        v.name = name;
        v.type = type;
        v.plate = plate;
        v.zoneId = zoneId;
        v.lon = lon;
        v.lat = lat;
        v.battery = 60 + (id % 40);
        vehicles.put(id, v);
    }

    private void plan(int id, int fleetId, int areaId, String title, int days, long price, int minutes) {
        Plan p = new Plan();
        p.id = id;
        p.fleetId = fleetId;
        p.areaId = areaId;
        p.title = title;
        p.validDays = days;
        p.priceCents = price;
        p.dailyMinutes = minutes;
        p.vehicleTypes = List.of("SCOOTER");
        plans.put(id, p);
    }

    Zone zoneById(int id) {
        for (Zone z : zones) if (z.id == id) return z;
        return null;
    }

    // ---- helpers --------------------------------------------------------------------------

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String randomToken(String prefix) {
        StringBuilder b = new StringBuilder(prefix);
        for (int k = 0; k < 24; k++) b.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
        return b.toString();
    }

    static String money(long cents) {
        String sign = cents < 0 ? "-" : "";
        long a = Math.abs(cents);
        return String.format(Locale.ROOT, "%s\u20ac%d.%02d", sign, a / 100, a % 100);
    }

    User userByPhoneDigits(String digits) {
        for (User u : users.values()) if (u.phoneDigits.equals(digits)) return u;
        return null;
    }

    Session issueSession(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.access = randomToken("at_");
        s.refresh = randomToken("rt_");
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    void dropSession(Session s) {
        byAccess.remove(s.access);
        byRefresh.remove(s.refresh);
    }

    /** The user behind the bearer token, or a 401 answer. */
    User authorised(Req r) {
        String token = r.bearer();
        Session s = token == null ? null : byAccess.get(token);
        User u = s == null || s.expired ? null : users.get(s.userId);
        if (u == null) throw Answer.error(401, "unauthenticated", "Unauthenticated.");
        return u;
    }

    /** The user behind the bearer token, or null when there is none or it is unknown. */
    User optionalUser(Req r) {
        String token = r.bearer();
        Session s = token == null ? null : byAccess.get(token);
        return s == null || s.expired ? null : users.get(s.userId);
    }

    PaymentMethod paymentMethod(User u, String id) {
        if (id == null) return null;
        for (PaymentMethod m : u.paymentMethods) if (m.id.equals(id)) return m;
        return null;
    }

    PaymentMethod defaultPaymentMethod(User u) {
        PaymentMethod m = paymentMethod(u, u.defaultPaymentMethodId);
        return m != null ? m : (u.paymentMethods.isEmpty() ? null : u.paymentMethods.get(0));
    }

    boolean hasCard(User u) {
        for (PaymentMethod m : u.paymentMethods) if ("CARD".equals(m.type)) return true;
        return false;
    }

    User newUser(PhoneCode phone, String name, String email, String language) {
        User u = new User();
        u.id = nextUserId++;
        u.phoneDigits = phone.digits;
        u.phoneDisplay = phone.display;
        u.name = name;
        u.email = email;
        u.language = language == null || language.isBlank() ? "en" : language;
        u.fleetIds.add(1);
        PaymentMethod balance = new PaymentMethod();
        balance.id = "balance";
        balance.type = "BALANCE";
        balance.title = "Wallet balance";
        PaymentMethod card = new PaymentMethod();
        card.id = "pm_card_" + u.id + "_4242";
        card.type = "CARD";
        card.brand = "visa";
        card.last4 = "4242";
        card.title = "Visa \u2022\u2022\u2022\u2022 4242";
        u.paymentMethods.add(card);
        u.paymentMethods.add(balance);
        u.defaultPaymentMethodId = card.id;
        users.put(u.id, u);
        return u;
    }
}
