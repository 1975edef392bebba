// Stand-in for the app's backend (a server that can't be had): the hotel rules that data can't express. A room
// type has "count" rooms; its free rooms on a night are that count less the rooms of the bookings (table
// hotelOrders) that cover the night. Lists keep the hotels of the city and keyword that have a room free on
// every night of the posted stay; rooms come with one price per night of the stay; booking takes free rooms.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Hotels implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> f) {
        switch (path) {
            case "/api/hotel/getMLHotelList":
            case "/api/hotel/getHotelList":
                return list(s, f);
            case "/api/hotel/MLBookRoom":
                return book(s, f);
            case "/api/hotel/getMLHotelBookInformation":
                return nights(s, f, f.get("roomId"), "id");
            default: // getMLHotelDetail, getRoomTypeAndPrice
                return nights(s, f, f.get("hotelId"), "hotelId");
        }
    }

    private static Map<String, Object> list(BackendServer s, Map<String, String> f) {
        String city = f.getOrDefault("cityName", ""), word = f.getOrDefault("hotelName", f.getOrDefault("keyword", ""));
        List<LocalDate> stay = stay(f.get("comeDate"), f.get("leaveDate"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject h : s.table("hotels")) {
            if (!city.isEmpty() && !city.equals(h.getString("cityName")) || !h.getString("hotelName").contains(word)) continue;
            if (stay.isEmpty() || s.table("hotelRooms").stream().anyMatch(r -> h.get("id").equals(r.get("hotelId")) && free(s, r, stay) > 0))
                found.add(h);
        }
        int page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1"))), size = Math.max(1, Integer.parseInt(f.getOrDefault("pageSize", "10")));
        int n = found.size();
        Map<String, Object> m = BackendServer.reply(0, "ok", found.subList(Math.min((page - 1) * size, n), Math.min(page * size, n)));
        m.put("pageCount", (n + size - 1) / size);
        m.put("totalCount", n);
        return m;
    }

    /** The rooms whose field has the value, each with its price and free rooms per night of the stay (none when unpriced). */
    private static Map<String, Object> nights(BackendServer s, Map<String, String> f, String value, String field) {
        List<LocalDate> stay = stay(f.get("comeDate"), f.get("leaveDate"));
        if (stay.isEmpty()) return BackendServer.reply(1, "入住日期有误", null);
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject r : s.table("hotelRooms")) {
            if (!String.valueOf(r.get(field)).equals(value)) continue;
            List<JSONObject> prices = null;
            if (r.get("price") != null) {
                prices = new ArrayList<>();
                for (LocalDate d : stay)
                    prices.add(new JSONObject().fluentPut("hotelId", r.get("hotelId")).fluentPut("hotelRoomId", r.get("id"))
                            .fluentPut("hoteldate", d.toString()).fluentPut("hotelprice", r.get("price")).fluentPut("roomCount", free(s, r, List.of(d))));
            }
            rooms.add(new JSONObject().fluentPut("hotelRoom", r).fluentPut("lsHotelDatePrice", prices)
                    .fluentPut("lsHotelRoomPicture", List.of(new JSONObject().fluentPut("picUrl", r.get("picUrl")))));
        }
        return BackendServer.reply(0, "ok", rooms);
    }

    private static Map<String, Object> book(BackendServer s, Map<String, String> f) {
        JSONObject room = s.table("hotelRooms").stream().filter(r -> String.valueOf(r.get("id")).equals(f.get("roomId"))).findFirst().orElse(null);
        List<LocalDate> stay = stay(f.get("checkin"), f.get("checkout"));
        int count = Integer.parseInt(f.getOrDefault("roomCount", "1"));
        if (room == null || room.get("price") == null) return BackendServer.reply(1, "房间不可预订", null);
        if (stay.isEmpty() || count < 1) return BackendServer.reply(1, "入住日期或房间数有误", null);
        if (free(s, room, stay) < count) return BackendServer.reply(1, "房间已订满", null);
        JSONObject hotel = s.table("hotels").stream().filter(h -> h.get("id").equals(room.get("hotelId"))).findFirst().orElse(new JSONObject());
        List<JSONObject> orders = s.table("hotelOrders");
        long id = BackendServer.max(orders, "id") + 1;
        JSONObject o = new JSONObject();
        o.putAll(f);
        o.fluentPut("id", id).fluentPut("serialId", "H" + BackendServer.now().replaceAll("\\D", "") + id)
                .fluentPut("hotelId", room.get("hotelId")).fluentPut("hotelName", hotel.get("hotelName")).fluentPut("image", hotel.get("img"))
                .fluentPut("roomName", room.get("roomTypeName")).fluentPut("roomQuantity", count)
                .fluentPut("checkin", millis(stay.get(0))).fluentPut("checkout", millis(stay.get(stay.size() - 1).plusDays(1)))
                .fluentPut("orderAmount", new BigDecimal(room.getString("price")).multiply(BigDecimal.valueOf((long) count * stay.size())).toString())
                .fluentPut("orderStatus", 0).fluentPut("createDate", System.currentTimeMillis());
        orders.add(o);
        return BackendServer.reply(0, "ok", o);
    }

    /** The rooms of the type free on every one of the nights. */
    private static int free(BackendServer s, JSONObject room, List<LocalDate> nights) {
        int free = room.getIntValue("count");
        for (LocalDate d : nights) {
            long t = millis(d), taken = 0;
            for (JSONObject o : s.table("hotelOrders"))
                if (String.valueOf(room.get("id")).equals(o.getString("roomId")) && o.getLongValue("checkin") <= t && t < o.getLongValue("checkout"))
                    taken += o.getIntValue("roomQuantity");
            free = (int) Math.min(free, room.getIntValue("count") - taken);
        }
        return free;
    }

    /** The nights from the first date up to the day before the second ("yyyy-MM-dd"); empty when either is missing. */
    private static List<LocalDate> stay(String from, String to) {
        List<LocalDate> nights = new ArrayList<>();
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) return nights;
        for (LocalDate d = LocalDate.parse(from); d.isBefore(LocalDate.parse(to)); d = d.plusDays(1)) nights.add(d);
        return nights;
    }

    private static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
