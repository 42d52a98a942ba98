// Stand-in for the rider API server that can't be had here: app start, tutorial and support endpoints (app/network/AppApi.kt, app/tutorial/TutorialApi.kt, app/support/SupportApi.kt).
package stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppEndpoints {
    private AppEndpoints() {
    }

    static final Map<String, String> LANGUAGES = new LinkedHashMap<>();
    static final Map<String, Map<String, String>> TEXTS = new LinkedHashMap<>();
    /** When the localization last changed; a client sending this date gets no texts back. */
    static final String LOCALIZATION_DATE = "2026-01-01 00:00:00";

    static {
        LANGUAGES.put("en", "English");
        LANGUAGES.put("de", "Deutsch");
        Map<String, String> en = new LinkedHashMap<>();
        en.put("wallet.title", "Wallet");
        en.put("corporate.accounts", "Corporate accounts");
        en.put("select.payment.method", "Select payment method");
        en.put("end.rental", "END RENTAL");
        en.put("rental.successfully.booked", "Great, the vehicle is booked for you");
        TEXTS.put("en", en);
        Map<String, String> de = new LinkedHashMap<>();
        de.put("wallet.title", "Guthaben");
        de.put("corporate.accounts", "Firmenkonten");
        de.put("select.payment.method", "Zahlungsmethode w\u00e4hlen");
        de.put("end.rental", "MIETE BEENDEN");
        de.put("rental.successfully.booked", "Super, das Fahrzeug ist f\u00fcr dich gebucht");
        TEXTS.put("de", de);
    }

    static boolean olderThan(String version, String minimum) {
        String[] a = version.split("[.-]"), b = minimum.split("[.-]");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            int x = k < a.length ? num(a[k]) : 0, y = k < b.length ? num(b[k]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int num(String s) {
        String d = State.digits(s);
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 6 ? d.substring(0, 6) : d);
    }

    private static void checkOs(Req r) {
        String os = r.required("device_os");
        if (!os.equals("ANDROID") && !os.equals("IOS")) throw Answer.error(400, "invalid_device_os", "Unknown device_os " + os);
    }

    /** GET user/app/settings -> RiderSettings. */
    static Object settings(State st, Req r) {
        checkOs(r);
        r.required("device_os_version");
        String version = r.required("app_version");
        Map<String, Object> settings = Json.obj(
                "app_disabled", olderThan(version, st.minimumAppVersion),
                "update_required", olderThan(version, st.minimumAppVersion),
                "terms_url", "https://app.service.example/terms",
                "policy_url", "https://app.service.example/privacy",
                "share_link", "https://app.service.example/share",
                "max_rental_days", RentalEndpoints.MAX_RENTAL_DAYS,
                "time_frame_minutes", 15,
                "default_rental_minutes", 24 * 60,
                "max_taxi_stops", TaxiEndpoints.MAX_STOPS,
                "location_required_to_end_ride", true,
                "is_terms_checkbox_enabled", true,
                "is_marketing_checkbox_enabled", true,
                "is_document_upload_enabled", st.documentsRequired,
                "documents_required", st.documentsRequired,
                "document_upload_count", 2,
                "zone_selection_enabled", true,
                "initialisation_with_vehicles", true,
                "promo_code", true,
                "show_invite_friends", true,
                // The stand-in serves loyalty and subscriptions, so the sidebar offers both.
                "is_loyalty_enabled", true,
                "is_subscription_enabled", true,
                "control_flows", List.of(flow("SHARING"), flow("RENTAL"), flow("TAXI")));
        // Numbered colours: brand_color_1..9 and theme_color_1..18.
        for (int i = 1; i <= 18; i++) {
            if (i <= 9) settings.put("brand_color_" + i, BRAND_COLORS[i - 1]);
            settings.put("theme_color_" + i, THEME_COLORS[i - 1]);
        }
        return settings;
    }

    /**
     * The brand palette, in the order the app reads brand_color_1..9 (AnimatedBrandColors):
     * primary (buttons, links, ticked boxes), secondary, tertiary, surface (sheets, rows), background
     * (the sidebar, loading covers), error, onPrimary (text on primary), onSurface (text on surface and
     * background), outline. Text on each ground it is drawn on stays readable.
     */
    static final String[] BRAND_COLORS = {
        "#00875F", "#0E3267", "#333333", "#FFFFFF", "#FFFFFF", "#D32F2F", "#FFFFFF", "#212121", "#D3D7E0",
    };

    /** theme_color_1..18 (TimeWindows): the app's own fallback palette (AtomTheme's DefaultAtomColors) with the brand's green. */
    static final String[] THEME_COLORS = {
        "#333333", "#00875F", "#FFFFFF", "#007700", "#00875F", "#00875F", "#FFFFFF", "#00875F", "#00875F",
        "#FFFFFF", "#212121", "#FFFFFF", "#A7A7A7", "#FB4747", "#00875F", "#00875F", "#333333", "#FFFFFF",
    };

    /** One of the flows home offers, with its switcher icon and title key. */
    private static Map<String, Object> flow(String type) {
        String name = type.toLowerCase(java.util.Locale.ROOT);
        return Json.obj("type", type, "icon_url", "https://app.service.example/icons/" + name + ".png", "title_key", "home.flow." + name);
    }

    /** POST user/load/app (form) -> LoadApp {status}. */
    static Object loadApp(State st, Req r) {
        checkOs(r);
        r.required("device_id");
        String version = r.required("app_version");
        double lon = parseCoordinate(r.required("user_longitude"), 180);
        double lat = parseCoordinate(r.required("user_latitude"), 90);
        String status = olderThan(version, st.minimumAppVersion) ? "UPDATE_REQUIRED" : "OK";
        return Json.obj("status", status, "user_longitude", lon, "user_latitude", lat);
    }

    private static double parseCoordinate(String s, double limit) {
        try {
            double d = Double.parseDouble(s);
            if (Math.abs(d) <= limit) return d;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw Answer.error(400, "invalid_location", "Bad coordinate " + s);
    }

    /** POST user/open/app (form) -> OpenAppImpl {update_required, update_link}. */
    static Object openApp(State st, Req r) {
        checkOs(r);
        r.required("device_id");
        boolean update = olderThan(r.required("app_version"), st.minimumAppVersion);
        return Json.obj(
                "update_required", update,
                "update_link", "https://play.google.com/store/apps/details?id=qickscooters.app");
    }

    /** POST user/localization (form: code, date_updated) -> LocalizationResponse; texts only when newer. */
    static Object localization(State st, Req r) {
        String code = r.required("code");
        Map<String, String> texts = TEXTS.get(code.toLowerCase(java.util.Locale.ROOT));
        if (texts == null) throw Answer.error(400, "invalid_language", "Unknown language " + code);
        String since = r.param("date_updated");
        boolean current = since != null && since.compareTo(LOCALIZATION_DATE) >= 0;
        return Json.obj("date_updated", LOCALIZATION_DATE, "localization", current ? Json.obj() : texts);
    }

    /** GET user/language -> [Language {code, name}]. */
    static Object languages(State st, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : LANGUAGES.entrySet()) out.add(Json.obj("code", e.getKey(), "name", e.getValue()));
        return out;
    }

    /** GET user/current/flow -> CurrentFlowResponse {flow}: RENTAL while the caller has a booking. */
    static Object currentFlow(State st, Req r) {
        State.User u = st.optionalUser(r);
        return Json.obj("flow", u != null && u.rental != null ? "RENTAL" : st.defaultFlow);
    }

    // ---- tutorials ----------------------------------------------------------------------------

    private static Map<String, Object> step(String flow, int n, String title, String description) {
        return Json.obj(
                "number", n,
                "title", title,
                "description", description,
                "image_url", "https://app.service.example/img/tutorial-" + flow.toLowerCase() + "-" + n + ".png");
    }

    /** GET user/tutorial/main?flow= -> Tutorials {start_steps, end_steps}. */
    static Object tutorials(State st, Req r) {
        String flow = r.required("flow");
        List<Object> start = new ArrayList<>(), end = new ArrayList<>();
        switch (flow) {
            case "SHARING":
                start.add(step(flow, 1, "Find a scooter", "Scooters near you are shown on the map."));
                start.add(step(flow, 2, "Scan the code", "Scan the code on the handlebar to unlock it."));
                start.add(step(flow, 3, "Ride safely", "Keep to the bike lanes and mind the speed zones."));
                end.add(step(flow, 4, "Park in a zone", "End your ride inside a green parking zone."));
                end.add(step(flow, 5, "Take a photo", "Show us how you parked."));
                break;
            case "RENTAL":
                start.add(step(flow, 1, "Pick your dates", "Choose where and when to pick the car up."));
                start.add(step(flow, 2, "Open the car", "Unlock the car from the app at pick-up time."));
                end.add(step(flow, 3, "Return the car", "Bring the car to the return place before the end date."));
                break;
            case "TAXI":
                start.add(step(flow, 1, "Where to?", "Enter your destination and order a ride."));
                break;
            default:
                throw Answer.error(400, "invalid_flow", "No tutorial for flow " + flow);
        }
        if (st.flowsWithoutTutorial.contains(flow)) {
            start.clear();
            end.clear();
        }
        return Json.obj("start_steps", start, "end_steps", end);
    }

    /** GET user/tutorial/short?vehicle_id=&type= -> ShortTutorial {steps}, about that vehicle. */
    static Object shortTutorial(State st, Req r) {
        int vehicleId = r.requiredInt("vehicle_id");
        String type = r.required("type");
        State.Vehicle v = st.vehicles.get(vehicleId);
        if (v == null) throw Answer.error(400, "vehicle_not_found", "Unknown vehicle " + vehicleId);
        List<Object> steps = new ArrayList<>();
        String what = v.type.equals("CAR") ? "car" : "scooter";
        if (type.toUpperCase().contains("END")) {
            steps.add(step(type, 1, "Park the " + what, "Leave " + v.name + " inside a parking zone."));
            steps.add(step(type, 2, "Lock it", "Make sure " + v.name + " is locked before you go."));
        } else {
            steps.add(step(type, 1, "Check the " + what, "Look " + v.name + " over before you start."));
            steps.add(step(type, 2, "Start riding", "Press start in the app to unlock " + v.name + "."));
        }
        return Json.obj("type", type, "vehicle_id", vehicleId, "steps", steps);
    }

    // ---- support ------------------------------------------------------------------------------

    private static Map<String, Object> item(String type, String title, String icon, Map<String, Object> data) {
        Map<String, Object> m = Json.obj("title", title, "icon", icon, "iconTint", "00C389", "type", type);
        if (data != null) m.put("data", data);
        return m;
    }

    /** POST user/support (JSON: flow, ...) -> SupportScreenResponse {items}; each request is kept. */
    static Object support(State st, Req r) {
        String flow = r.required("flow");
        Map<String, Object> kept = new LinkedHashMap<>(r.json == null ? r.form : r.json);
        State.User u = st.optionalUser(r);
        kept.put("user_id", u == null ? null : u.id);
        st.supportRequests.add(kept);
        List<Object> items = new ArrayList<>();
        String email = "support@service.example";
        switch (flow) {
            case "SHARING":
                items.add(item("tutorial", "How to ride", "tutorial", null));
                items.add(item("web", "Questions and answers", "faq",
                        Json.obj("url", "https://app.service.example/faq/sharing", "title", "Questions and answers")));
                items.add(item("chat", "Chat with us", "chat", null));
                break;
            case "RENTAL":
                items.add(item("web", "Rental terms", "faq",
                        Json.obj("url", "https://app.service.example/faq/rental", "title", "Rental terms")));
                email = "rental@service.example";
                break;
            case "TAXI":
                email = "taxi@service.example";
                break;
            default:
                throw Answer.error(400, "invalid_flow", "No support for flow " + flow);
        }
        items.add(item("email", "Write to us", "email", Json.obj("email", email)));
        items.add(item("call", "Call us", "call", Json.obj("phone", "+4930123456")));
        return Json.obj("items", items);
    }
}
