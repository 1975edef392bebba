// Stand-in for the app's backend (a server that can't be had): flight search and fare calendar over the table
// "flights", a weekly timetable (weekdays: the days, 1 = Monday, on which a flight operates; ticketMsgs: its fares).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrafficFlights implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        if (path.endsWith("/getFlightSpecialCalender")) {
            // each of the next 90 days on which the route flies, with its lowest fare
            List<Map<String, Object>> days = new ArrayList<>();
            for (LocalDate d = LocalDate.now(); d.isBefore(LocalDate.now().plusDays(90)); d = d.plusDays(1)) {
                double min = flights(s, form.get("leaveCity"), form.get("arriveCity"), d).stream()
                        .flatMap(f -> f.getJSONArray("ticketMsgs").stream())
                        .mapToDouble(t -> ((JSONObject) t).getDoubleValue("price")).min().orElse(-1);
                if (min >= 0) {
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("dayNo", d.toString());
                    day.put("minPrice", min);
                    days.add(day);
                }
            }
            return BackendServer.reply(0, "ok", days);
        }
        // getAirlinePrice: seachType S = one way on dDate; D = outward on dDate and back on eDate
        String from = form.get("startCity"), to = form.get("arriveCity");
        List<JSONObject> outward = flights(s, from, to, date(form.get("dDate")));
        if (!"D".equals(form.get("seachType"))) return BackendServer.reply(0, "ok", outward);
        Map<String, Object> both = new LinkedHashMap<>();
        both.put("outward", outward);
        both.put("backTracking", flights(s, to, from, date(form.get("eDate"))));
        return BackendServer.reply(0, "ok", both);
    }

    /** "yyyy-M-d" or "yyyy-MM-dd" */
    private static LocalDate date(String text) {
        String[] p = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static List<JSONObject> flights(BackendServer s, String from, String to, LocalDate day) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject f : s.table("flights"))
            if (f.getString("startCity").equals(from) && f.getString("arriveCity").equals(to)
                    && f.getString("weekdays").contains(String.valueOf(day.getDayOfWeek().getValue())))
                found.add(f);
        return found;
    }
}
