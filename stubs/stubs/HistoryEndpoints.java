// Stand-in for the rider API server that can't be had here: the ride history endpoints (history/HistoryApi.kt).
package stubs;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HistoryEndpoints {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT);

    /** One ended ride of a rider. */
    static final class EndedRide {
        int id;
        int userId;
        String flow;       // SHARING, RENTAL, TAXI
        String vehicle;
        double[][] route;  // [longitude, latitude] points
        LocalDateTime start;
        int minutes;
        long priceCents;
    }

    /** Records an ended ride of the user; newest first in the history. Returns its id. */
    static int add(State st, State.User u, String flow, String vehicle, double[][] route, LocalDateTime start, int minutes, long priceCents) {
        EndedRide ride = new EndedRide();
        ride.id = st.nextHistoryRideId++;
        ride.userId = u.id;
        ride.flow = flow;
        ride.vehicle = vehicle;
        ride.route = route;
        ride.start = start;
        ride.minutes = minutes;
        ride.priceCents = priceCents;
        st.endedRides.add(0, ride);
        return ride.id;
    }

    /** Distance along the route in km (equirectangular, good enough for a city). */
    private static double km(double[][] route) {
        double d = 0;
        for (int i = 1; i < route.length; i++) {
            double lat = Math.toRadians((route[i][1] + route[i - 1][1]) / 2);
            double x = Math.toRadians(route[i][0] - route[i - 1][0]) * Math.cos(lat);
            double y = Math.toRadians(route[i][1] - route[i - 1][1]);
            d += Math.sqrt(x * x + y * y) * 6371.0;
        }
        return d;
    }

    private static Map<String, Object> json(EndedRide r, Req q) {
        List<Object> points = new ArrayList<>();
        for (double[] p : r.route) points.add(Json.obj("longitude", p[0], "latitude", p[1]));
        return Json.obj(
                "id", r.id,
                "title", r.vehicle,
                "subtitle", TIME.format(r.start),
                "trailing_title", State.money(r.priceCents),
                "trailing_subtitle", r.minutes + " min",
                "start_time", TIME.format(r.start),
                "end_time", TIME.format(r.start.plusMinutes(r.minutes)),
                "distance", String.format(Locale.ROOT, "%.1f km", km(r.route)),
                "duration", r.minutes + " min",
                "vehicle", "TAXI".equals(r.flow) ? null : r.vehicle,
                "driver", "TAXI".equals(r.flow) ? r.vehicle : null,
                "invoice_url", "http://" + q.header("host") + RiderApiStandIn.PREFIX + "user/ride/history/invoice?ride_id=" + r.id,
                "coordinates", points);
    }

    /** GET user/ride/history?flow=&page= -> RideHistoryListResponse {history, page}, pages of ten. */
    static Object list(State st, Req r) {
        State.User u = st.authorised(r);
        String flow = r.required("flow");
        Integer asked = r.optionalInt("page");
        int page = asked == null || asked < 1 ? 1 : asked;
        List<EndedRide> mine = new ArrayList<>();
        for (EndedRide ride : st.endedRides) if (ride.userId == u.id && ride.flow.equals(flow)) mine.add(ride);
        int last = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) items.add(json(mine.get(i), r));
        return Json.obj("history", items, "page", Json.obj("current_page", page, "last_page", last));
    }

    /** GET user/ride/history/details?ride_id=&flow= -> RideHistory of one of the caller's rides. */
    static Object details(State st, Req r) {
        State.User u = st.authorised(r);
        int id = r.requiredInt("ride_id");
        for (EndedRide ride : st.endedRides) {
            if (ride.id == id && ride.userId == u.id) return json(ride, r);
        }
        throw Answer.error(404, "ride_not_found", "There is no ride " + id);
    }

    /** GET user/ride/history/invoice?ride_id= -> a one-page PDF invoice of one of the caller's rides. */
    static Object invoice(State st, Req r) {
        State.User u = st.authorised(r);
        int id = r.requiredInt("ride_id");
        for (EndedRide ride : st.endedRides) {
            if (ride.id == id && ride.userId == u.id) {
                return pdf("Invoice for ride " + ride.id, ride.vehicle + ", " + TIME.format(ride.start) + ", "
                        + ride.minutes + " min", "Total " + State.money(ride.priceCents));
            }
        }
        throw Answer.error(404, "ride_not_found", "There is no ride " + id);
    }

    /** A minimal PDF with one page showing the lines. */
    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String l : lines) text.append(" (").append(l.replace("(", "[").replace(")", "]")).append(") '");
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
