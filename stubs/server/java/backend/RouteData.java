// Stand-in for the app's backend (a server that can't be had): the travel-route paths whose replies data specs can't
// give: lists (spec "list") that answer code 1 when nothing matches, each route with its price ("withPrice"), a route's
// detail {route, routeSchedules, price}, the user's default delivery address and a new route order (the posted fields
// plus the fields the order list reads: its travellers counted as adult/children at the picked date price). A route's
// price is its date price with the lowest adult price.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RouteData implements Handler {
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        JSONObject spec = s.routes.get(path);
        if (path.equals("/api/travelRoute/getTravelRouteDetails")) {
            JSONObject route = s.table("routes").stream().filter(r -> same(r.get("id"), form.get("routeId"))).findFirst().orElse(null);
            if (route == null) return BackendServer.reply(1, "not found", null);
            JSONObject detail = new JSONObject();
            detail.put("route", route);
            detail.put("routeSchedules", s.table("routeSchedules").stream().filter(r -> same(r.get("routeId"), route.get("id"))).toList());
            detail.put("price", price(s, route));
            return BackendServer.reply(0, "ok", detail);
        }
        if (path.equals("/api/common/getDeliveryAddressInfo")) {
            for (JSONObject a : s.table("addresses"))
                if (same(a.get("userId"), form.get("userNo")) && same(a.get("isDefault"), "1")) return BackendServer.reply(0, "ok", a);
            return BackendServer.reply(1, "no default address", null);
        }
        if (path.equals("/api/routeOrder/createRouteOrder")) {
            JSONObject posted = JSON.parseObject(form.get("routeOrder")), o = new JSONObject();
            JSONObject price = s.table("routeDatePrices").stream().filter(p -> same(p.get("id"), form.get("priceId"))).findFirst().orElse(new JSONObject());
            List<String> guests = List.of(form.getOrDefault("guestIds", "").split(","));
            long id = BackendServer.max(s.table("routeOrders"), "id") + 1;
            o.putAll(form);
            o.remove("accessToken");
            o.fluentPut("id", id).fluentPut("orderStreamNo", "R" + BackendServer.now().replaceAll("\\D", "") + id).fluentPut("orderTime", System.currentTimeMillis())
                    .fluentPut("status", 0);
            for (String k : new String[] { "userId", "routeName", "startDate", "linkName", "linkPhone" }) o.put(k, posted.get(k));
            for (String kind : new String[] { "adult", "children" }) {
                int type = kind.equals("adult") ? 1 : 2;
                long count = s.table("contacts").stream().filter(c -> guests.contains(c.getString("id")) && c.getIntValue("guestType") == type).count();
                if (count > 0) o.put(kind, new JSONObject().fluentPut("count", count).fluentPut("guestType", type)
                        .fluentPut("price", price.get(type == 1 ? "adultPrice" : "childPrice")).fluentPut("routeOrderId", id));
            }
            s.table("routeOrders").add(o);
            return BackendServer.reply(0, "ok", o);
        }
        try {
            Map<String, Object> m = Routes.run(s, path, spec.getJSONObject("list"), form);
            List<JSONObject> page = (List<JSONObject>) m.get("response");
            if (page.isEmpty()) return BackendServer.reply(1, "暂无数据", null);
            if (spec.getBooleanValue("withPrice"))
                m.put("response", page.stream().map(r -> new JSONObject().fluentPut("route", r).fluentPut("price", price(s, r))).toList());
            return m;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject price(BackendServer s, JSONObject route) {
        return s.table("routeDatePrices").stream().filter(p -> same(p.get("routeId"), route.get("id")))
                .min(Comparator.comparing(p -> new BigDecimal(String.valueOf(p.get("adultPrice"))))).orElse(null);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
