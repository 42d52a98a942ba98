// Stand-in for the rider API server that can't be had here: the loyalty programme endpoints (loyalty/LoyaltyApi.kt).
package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoyaltyEndpoints {
    /** Points a rider earns for each ended ride. */
    static final int POINTS_PER_RIDE = 10;

    /** Level id, title, description, points needed, rides needed, reward. */
    private static final Object[][] LEVELS = {
            {1, "Starter", "Everyone starts here", 0, 0, "5% off your next ride"},
            {2, "Regular", "For riders who ride every week", 50, 5, "10% off next 3 rides"},
            {3, "Pro", "For the city's most loyal riders", 150, 15, "40% off next 5 rides"},
    };

    static int points(State st, State.User u) {
        int rides = 0;
        for (HistoryEndpoints.EndedRide r : st.endedRides) if (r.userId == u.id) rides++;
        return rides * POINTS_PER_RIDE;
    }

    private static Object[] level(int id) {
        for (Object[] l : LEVELS) if ((int) l[0] == id) return l;
        return null;
    }

    private static Map<String, Object> answer(State st, State.User u, String info) {
        List<Object> levels = new ArrayList<>();
        for (Object[] l : LEVELS) {
            levels.add(Json.obj("id", l[0], "title", l[1], "description", l[2],
                    "points", String.valueOf(l[3]), "rides", String.valueOf(l[4]), "reward", l[5]));
        }
        Integer joined = st.loyaltyLevels.get(u.id);
        Object active = joined == null ? null
                : Json.obj("id", joined, "name", level(joined)[1], "points", points(st, u), "info", info);
        return Json.obj("levels", levels, "active_level", active,
                "info", "Every ended ride earns " + POINTS_PER_RIDE + " points. Join a level once you have its points.");
    }

    /** GET user/loyalty -> LoyaltyResponse {levels, active_level, info}; no active level before joining one. */
    static Object get(State st, Req r) {
        return answer(st, st.authorised(r), null);
    }

    /** POST user/loyalty/level (level_id) -> LoyaltyResponse; refused while the rider lacks the level's points. */
    static Object join(State st, Req r) {
        State.User u = st.authorised(r);
        int id = r.requiredInt("level_id");
        Object[] l = level(id);
        if (l == null) throw Answer.error(404, "level_not_found", "There is no level " + id);
        if (points(st, u) < (int) l[3]) {
            throw Answer.error(400, "not_enough_points", "You need " + l[3] + " points to join " + l[1]);
        }
        st.loyaltyLevels.put(u.id, id);
        return answer(st, u, "Welcome to " + l[1] + "! " + l[5]);
    }
}
