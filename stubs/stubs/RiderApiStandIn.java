// Stand-in for the rider API server that can't be had here: a small HTTP server on 127.0.0.1 answering every endpoint of the app's retrofit interfaces from in-memory state.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the rider API ({@code https://app.service.example/api/v1/}) and the payments API
 * ({@code https://payments.service.example/api/v1/}) together, on one port, under {@code /api/v1/}.
 * Requests carrying an unknown or missing bearer token get 401 on the endpoints that need a user;
 * bad input gets a 400 with the ErrorResponse shape ({status, code, message_title, message, error}).
 */
public final class RiderApiStandIn {
    private RiderApiStandIn() {
    }

    static final String PREFIX = "/api/v1/";

    interface Endpoint {
        Object answer(State st, Req r);
    }

    private static final Map<String, Endpoint> ROUTES = new LinkedHashMap<>();
    private static final Pattern PAYMENT_PAGE = Pattern.compile("user/([^/]+)/request/payment");

    static {
        // user/repository/UserService.kt
        route("POST", "user/register", UserEndpoints::register);
        route("POST", "user/login", UserEndpoints::login);
        route("GET", "user/token/refresh", UserEndpoints::refresh);
        route("POST", "user/phone/code/request", UserEndpoints::requestCode);
        route("POST", "user/phone/code/verify", UserEndpoints::verifyCode);
        route("GET", "user", UserEndpoints::getUser);
        route("PUT", "user", UserEndpoints::updateUser);
        route("DELETE", "user", UserEndpoints::deleteUser);
        route("POST", "user/promo", UserEndpoints::promo);
        route("PUT", "user/stripe/delete/card", UserEndpoints::deleteCard);
        route("POST", "user/private-fleet/access-code", UserEndpoints::joinPrivateFleet);
        // app/request/SumsubApi.kt
        route("GET", "user/sumsub/access/token", UserEndpoints::sumsubToken);
        // rent/RentApi.kt and app/zone/ZonesApi.kt (both GET user/zones)
        route("GET", "user/zones", RentalEndpoints::zones);
        route("POST", "user/rental/book/vehicle", RentalEndpoints::book);
        route("POST", "user/rental/cancel", RentalEndpoints::cancel);
        route("GET", "user/rental/current/ride", RentalEndpoints::currentRide);
        route("POST", "user/rental/model/details", RentalEndpoints::modelDetails);
        route("POST", "user/rental/available/models", RentalEndpoints::availableCars);
        route("POST", "user/rental/validate/date/range", RentalEndpoints::validateDateRange);
        // the cars' picture (image_url of the rental models and vehicles)
        route("GET", RentalEndpoints.CAR_PICTURE_PATH, RentalEndpoints::carPicture);
        // app/network/AppApi.kt
        route("GET", "user/app/settings", AppEndpoints::settings);
        route("POST", "user/load/app", AppEndpoints::loadApp);
        route("POST", "user/localization", AppEndpoints::localization);
        route("GET", "user/language", AppEndpoints::languages);
        route("POST", "user/open/app", AppEndpoints::openApp);
        route("GET", "user/current/flow", AppEndpoints::currentFlow);
        // app/tutorial/TutorialApi.kt
        route("GET", "user/tutorial/main", AppEndpoints::tutorials);
        route("GET", "user/tutorial/short", AppEndpoints::shortTutorial);
        // app/support/SupportApi.kt
        route("POST", "user/support", AppEndpoints::support);
        // history/HistoryApi.kt
        route("GET", "user/ride/history", HistoryEndpoints::list);
        route("GET", "user/ride/history/details", HistoryEndpoints::details);
        route("GET", "user/ride/history/invoice", HistoryEndpoints::invoice);
        // loyalty/LoyaltyApi.kt
        route("GET", "user/loyalty", LoyaltyEndpoints::get);
        route("POST", "user/loyalty/level", LoyaltyEndpoints::join);
        // app/payment/PaymentApi.kt
        route("GET", "user/topup/options", PaymentEndpoints::topUpOptions);
        route("POST", "user/payment/methods", PaymentEndpoints::methods);
        route("POST", "user/payment/methods/detach", PaymentEndpoints::detach);
        route("POST", "user/payment/methods/default", PaymentEndpoints::setDefault);
        route("POST", "user/corporate/accounts", PaymentEndpoints::corporateAccounts);
        route("POST", "user/corporate/account", PaymentEndpoints::corporateAccount);
        route("POST", "user/corporate/account/delete", PaymentEndpoints::deleteCorporateAccount);
        route("POST", "user/corporate/account/save", PaymentEndpoints::saveCorporateAccount);
        route("POST", "user/stripe/charge", PaymentEndpoints::stripeCharge);
        // app/language/actions/StripeKeyService.kt
        route("POST", "user/stripe/key", PaymentEndpoints::stripeKey);
        // app/payment/custom/PaymentApi.kt: POST user/{paymentProvider}/request/payment (matched in handle)
        // subscription/SubscriptionApi.kt
        route("GET", "user/subscriptions", PaymentEndpoints::subscriptions);
        route("GET", "user/subscriptions/faq", PaymentEndpoints::faq);
        route("POST", "user/subscriptions/purchase", PaymentEndpoints::purchase);
        route("POST", "user/subscriptions/cancel", PaymentEndpoints::cancelSubscription);

        route("GET", "user/taxi/place/suggestions", TaxiEndpoints::placeSuggestions);
        route("GET", "user/taxi/reverse/geocode", TaxiEndpoints::reverseGeocode);
        route("POST", "user/taxi/classes", TaxiEndpoints::classes);
        route("POST", "user/taxi/ride/request", TaxiEndpoints::requestRide);
        route("GET", "user/taxi/scheduled/rides", TaxiEndpoints::scheduledRides);
        route("GET", "user/taxi/ride/driver", TaxiEndpoints::driverInfo);
        route("POST", "user/taxi/ride/cancel", TaxiEndpoints::cancelRide);
        route("POST", "user/taxi/ride/rate", TaxiEndpoints::rateRide);
        route("POST", "user/taxi/scheduled/ride/cancel", TaxiEndpoints::cancelScheduledRide);
        route("GET", "user/taxi/ride", TaxiEndpoints::ride);
        route("GET", "user/taxi/zones", TaxiEndpoints::zones);
        route("POST", "user/taxi/status", TaxiEndpoints::status);
        // app/vehicle/model/VehicleApi.kt
        route("GET", "user/vehicle/status", RideEndpoints::status);
        route("GET", "user/vehicle/pricing", RideEndpoints::pricing);
        route("POST", "user/ride/start", RideEndpoints::start);
        route("POST", "user/ride/end", RideEndpoints::end);
        route("POST", "user/ride/pause", RideEndpoints::pause);
        route("POST", "user/ride/continue", RideEndpoints::resume);
        route("POST", "user/ride/rate", RideEndpoints::rate);
        route("GET", "user/vehicles", SharingEndpoints::vehicles);
        route("GET", "user/rides", SharingEndpoints::rides);
        route("GET", "user/reservation/vehicle", SharingEndpoints::reservedVehicle);
        route("POST", "user/reservation/create", SharingEndpoints::reserve);
        route("POST", "user/reservation/cancel", SharingEndpoints::cancelReservation);
        route("GET", "user/parking/places", SharingEndpoints::parkingPlaces);
        route("GET", "user/ride/last", SharingEndpoints::lastRide);
    }

    private static void route(String method, String path, Endpoint e) {
        ROUTES.put(method + " " + path, e);
    }

    private static final Object LOCK = new Object();
    private static State state = new State();
    private static final List<String> LOG = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService executor;

    // ---- lifecycle ------------------------------------------------------------------------

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the bound port. Restarts if running. */
    public static int start(int port) {
        synchronized (LOCK) {
            stop();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot bind the rider API stand-in to port " + port, e);
            }
            server.createContext(PREFIX, RiderApiStandIn::handle);
            executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread t = new Thread(runnable, "rider-api-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            return server.getAddress().getPort();
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    /** Forgets every user, code, token, booking and setting; the seeded catalogue comes back. */
    public static void reset() {
        synchronized (LOCK) {
            state = new State();
            LOG.clear();
        }
        StripeStandIn.getAsked().clear();
    }

    /** The bound port, or -1 when not running. */
    public static int port() {
        synchronized (LOCK) {
            return server == null ? -1 : server.getAddress().getPort();
        }
    }

    /** e.g. "http://127.0.0.1:40123/api/v1/" — the base URL to give Retrofit for both APIs. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    // ---- test accessors -------------------------------------------------------------------

    /**
     * The code last issued by user/phone/code/request for a number: give the full number
     * ("+49 151 2345678", "491512345678") or the national part sent as "phone" ("1512345678").
     * Null when none was issued.
     */
    public static String issuedCode(String phone) {
        synchronized (LOCK) {
            String d = State.digits(phone);
            State.PhoneCode pc = state.codesByDigits.get(d);
            if (pc == null) {
                for (State.PhoneCode c : state.codesByDigits.values()) {
                    if (c.nationalDigits.equals(d)) pc = c;
                }
            }
            return pc == null ? null : pc.code;
        }
    }

    /** When true, charges, confirmations and subscription purchases succeed; default false (declined). */
    public static void setPaymentsSucceed(boolean succeed) {
        synchronized (LOCK) {
            state.paymentsSucceed = succeed;
        }
    }

    /** The flow's tutorial (user/tutorial/main) is answered with no slides, start or end. */
    public static void clearTutorial(String flow) {
        synchronized (LOCK) {
            state.flowsWithoutTutorial.add(flow);
        }
    }

    public static boolean paymentsSucceed() {
        synchronized (LOCK) {
            return state.paymentsSucceed;
        }
    }

    /** The amount (cents) asked for by the payment page with that id (the last part of its URL). */
    public static long paymentPageAmount(String pageId) {
        synchronized (LOCK) {
            for (Map<String, Object> page : state.paymentPageRequests) {
                if (pageId.equals(page.get("id"))) return ((Number) page.get("amount")).longValue();
            }
            throw new IllegalArgumentException("No payment page " + pageId);
        }
    }

    /** The user with that phone number owes that many cents (a negative balance: user and wallet "debt"). */
    public static void addDebt(String phone, long cents) {
        synchronized (LOCK) {
            State.User u = state.userByPhoneDigits(State.digits(phone));
            if (u == null) throw new IllegalArgumentException("No user with phone " + phone);
            u.balanceCents -= cents;
        }
    }

    /** The user with that phone number must verify their ID (user: is_document_verification_required, not verified). */
    public static void requireIdVerification(String phone) {
        synchronized (LOCK) {
            State.User u = state.userByPhoneDigits(State.digits(phone));
            if (u == null) throw new IllegalArgumentException("No user with phone " + phone);
            u.documentsAsked = true;
            u.documentVerificationRequired = true;
            u.idApproved = false;
        }
    }

    /**
     * The verification provider's review of the applicant behind an access token issued by
     * user/sumsub/access/token (SumsubSdkStandIn reports it): approved makes the user verified,
     * rejected leaves them required to verify. False when the token was not issued here.
     */
    public static boolean reviewApplicant(String accessToken, boolean approved) {
        synchronized (LOCK) {
            Integer userId = accessToken == null ? null : state.sumsubTokens.get(accessToken);
            if (userId == null) return false;
            State.User u = state.users.get(userId);
            if (approved) {
                u.documentVerificationRequired = false;
                u.idApproved = true;
            }
            return true;
        }
    }

    /**
     * The applicant behind an access token issued by user/sumsub/access/token has sent their
     * documents and awaits the review: the user is no longer asked to verify, and not verified
     * until {@link #reviewApplicant} approves. False when the token was not issued here.
     */
    public static boolean documentsSent(String accessToken) {
        synchronized (LOCK) {
            Integer userId = accessToken == null ? null : state.sumsubTokens.get(accessToken);
            if (userId == null) return false;
            state.users.get(userId).documentVerificationRequired = false;
            return true;
        }
    }

    /** Lets every access token issued so far expire: they get 401 until refreshed through user/token/refresh. */
    public static void expireAccessTokens() {
        synchronized (LOCK) {
            for (State.Session s : state.byAccess.values()) s.expired = true;
        }
    }

    /** Lets the taxi prices given so far lapse: a ride request on those routes answers SESSION_EXPIRED until they are priced again. */
    public static void expireTaxiPrices() {
        synchronized (LOCK) {
            state.taxi.pricedAt.clear();
        }
    }

    /** The flow user/current/flow answers when the caller has no booking (default SHARING). */
    public static void setDefaultFlow(String flow) {
        synchronized (LOCK) {
            state.defaultFlow = flow;
        }
    }

    /** App versions below this get update_required / UPDATE_REQUIRED (default "6.0"). */
    public static void setMinimumAppVersion(String version) {
        synchronized (LOCK) {
            state.minimumAppVersion = version;
        }
    }

    /** Whether the settings ask new riders for their ID pictures to register (default no). */
    public static void setDocumentsRequired(boolean required) {
        synchronized (LOCK) {
            state.documentsRequired = required;
        }
    }

    /** When true, the payment hold at a ride's start times out (user/ride/start answers is_timeout); default false. */
    public static void setPaymentHoldTimesOut(boolean timesOut) {
        synchronized (LOCK) {
            state.paymentHoldTimesOut = timesOut;
        }
    }

    /**
     * How many parking photos ending a ride asks for (the ending status's end_ride_photos, one list
     * of instruction lines a photo); user/ride/end then wants that many. Default none.
     */
    public static void setEndRidePhotos(int photos) {
        synchronized (LOCK) {
            state.endRidePhotos = photos;
        }
    }

    /** Adds a promo code worth the given cents (seeded: WELCOME5 = 500, RIDE10 = 1000). */
    public static void addPromoCode(String code, long cents) {
        synchronized (LOCK) {
            state.promoCodes.put(code.toUpperCase(Locale.ROOT), cents);
        }
    }

    /**
     * Records an ended ride of the user with that phone number (route: [longitude, latitude]
     * points) in flow SHARING, RENTAL or TAXI; it earns loyalty points. Returns the ride's id.
     */
    public static int addEndedRide(String phone, String flow, String vehicle, double[][] route,
            java.time.LocalDateTime start, int minutes, long priceCents) {
        synchronized (LOCK) {
            State.User u = state.userByPhoneDigits(State.digits(phone));
            if (u == null) throw new IllegalArgumentException("No user with phone " + phone);
            return HistoryEndpoints.add(state, u, flow, vehicle, route, start, minutes, priceCents);
        }
    }

    /** Bodies posted to user/support, oldest first, each with the caller's user_id (or null). */
    public static List<Map<String, Object>> supportRequests() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(state.supportRequests));
        }
    }

    /**
     * Books a taxi between two known places, given by title ("Central Station", "Alexanderplatz",
     * "Brandenburg Gate", "Museum Island", "Airport Terminal 1"): now when scheduledAt is null (a
     * driver takes it), else for that time. Returns the ride id.
     */
    public static int bookTaxiRide(String from, String to, java.time.LocalDateTime scheduledAt) {
        synchronized (LOCK) {
            return TaxiEndpoints.book(state, from, to, scheduledAt);
        }
    }

    /** A driver takes a requested taxi ride: the ride is accepted and has its driver. */
    public static void acceptTaxiRide(int rideId) {
        synchronized (LOCK) {
            TaxiEndpoints.Ride ride = state.taxi.rides.get(rideId);
            ride.driver = state.taxi.drivers.get((ride.id - 9001) % state.taxi.drivers.size());
            ride.status = "RIDE_ACCEPTED";
        }
    }

    /** Ends a taxi ride (the driver has dropped the rider off). */
    public static void endTaxiRide(int rideId) {
        synchronized (LOCK) {
            state.taxi.rides.get(rideId).status = "ENDED";
        }
    }

    /** A taxi ride's status: RIDE_ACCEPTED, SCHEDULED, ENDED or CANCELLED. */
    public static String taxiRideStatus(int rideId) {
        synchronized (LOCK) {
            return state.taxi.rides.get(rideId).status;
        }
    }

    /** The stars an ended taxi ride was rated with; null before it is rated. */
    public static Integer taxiRideRating(int rideId) {
        synchronized (LOCK) {
            return state.taxi.rides.get(rideId).rating;
        }
    }

    /** The rider's ride on a vehicle (RideEndpoints.record), the active one first, else the latest; null when none. */
    public static Map<String, Object> rideOnVehicle(int vehicleId) {
        synchronized (LOCK) {
            RideEndpoints.Ride found = state.rides.activeOnVehicle(vehicleId);
            if (found == null) {
                for (RideEndpoints.Ride x : state.rides.byId.values()) if (x.vehicleId == vehicleId) found = x;
            }
            return found == null ? null : RideEndpoints.record(found);
        }
    }

    /** Places a scooter of a sharing fleet at [longitude, latitude] (a new one, or moves one). */
    public static void placeScooter(int id, int fleetId, double lon, double lat) {
        synchronized (LOCK) {
            State.Vehicle v = state.vehicles.computeIfAbsent(id, k -> new State.Vehicle());
            v.id = id;
            v.modelId = 1;
            v.name = "Scooter " + id;
            v.type = "SCOOTER";
            v.fleetId = fleetId;
            v.lon = lon;
            v.lat = lat;
            v.battery = 60 + (id % 40);
        }
    }

    /** Places a shared vehicle of another type (such as BIKE) in a sharing fleet, as placeScooter does. */
    public static void placeSharedVehicle(int id, int fleetId, String type, double lon, double lat) {
        placeScooter(id, fleetId, lon, lat);
        synchronized (LOCK) {
            state.vehicles.get(id).type = type;
        }
    }

    /** Limits how many vehicles of that type may park in a fleet zone (its parking_limits). */
    public static void setParkingLimit(int zoneId, String vehicleType, int spots) {
        synchronized (LOCK) {
            for (State.Zone z : state.zones) if (z.id == zoneId) z.parkingLimits.put(vehicleType, spots);
        }
    }

    /** Moves an active ride's start back by that many minutes, as if it had run that long. */
    public static void rideFor(int rideId, int minutes) {
        synchronized (LOCK) {
            state.rides.byId.get(rideId).startedAtMillis -= minutes * 60_000L;
        }
    }

    /** "METHOD /path -> status" for every request since start or reset, oldest first. */
    public static List<String> requestLog() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(LOG));
        }
    }

    // ---- dispatch -------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        int status;
        Object body;
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String raw = ex.getRequestURI().getRawPath();
        String path = raw.length() > PREFIX.length() ? raw.substring(PREFIX.length()) : "";
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
            synchronized (LOCK) {
                try {
                    Req r = new Req(method, path, ex.getRequestURI().getRawQuery(), headers, in);
                    body = dispatch(r);
                    status = 200;
                } catch (Answer a) {
                    status = a.status;
                    body = a.body;
                }
                LOG.add(method + " /" + path + " -> " + status);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = Answer.errorBody("server_error", String.valueOf(e));
        }
        // A file (an invoice, or the cars' PNG picture) goes out as it is; everything else as JSON.
        boolean file = body instanceof byte[];
        byte[] out = file ? (byte[]) body : Json.write(body).getBytes(StandardCharsets.UTF_8);
        boolean png = file && out.length > 0 && out[0] == (byte) 0x89;
        ex.getResponseHeaders().set("Content-Type", png ? "image/png" : file ? "application/pdf" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object dispatch(Req r) {
        Endpoint e = ROUTES.get(r.method + " " + r.path);
        if (e != null) return e.answer(state, r);
        Matcher m = PAYMENT_PAGE.matcher(r.path);
        if (m.matches()) {
            if (!r.method.equals("POST")) throw Answer.error(405, "method_not_allowed", r.method + " is not allowed here");
            return PaymentEndpoints.requestPayment(state, r, m.group(1));
        }
        for (String key : ROUTES.keySet()) {
            if (key.substring(key.indexOf(' ') + 1).equals(r.path)) {
                throw Answer.error(405, "method_not_allowed", r.method + " is not allowed on " + r.path);
            }
        }
        throw Answer.error(404, "not_found", "No endpoint " + r.method + " /" + r.path);
    }

    /** Runs the stand-in on its own: {@code java stubs.RiderApiStandIn [port]}. */
    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Rider API stand-in on http://127.0.0.1:" + port + PREFIX);
        Thread.currentThread().join();
    }
}
