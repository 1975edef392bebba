// Stand-in for the app's backend (a server that can't be had): /api/userOrder/alipayReturn, the notice AlipayUtil posts
// after a paid cashier: the order whose number is the posted out_trade_no (mall "no", hotel "serialId", route
// "orderStreamNo", ticket "serialNumber") becomes paid.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class OrdersPay implements Handler {
    /** table, number field, status field */
    private static final String[][] KINDS = {{"mallOrders", "no", "payStatus"}, {"hotelOrders", "serialId", "orderStatus"},
            {"routeOrders", "orderStreamNo", "status"}, {"ticketOrders", "serialNumber", "status"}};

    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        String no = form.getOrDefault("out_trade_no", "");
        for (String[] k : KINDS)
            for (JSONObject o : s.table(k[0]))
                if (no.equals(o.getString(k[1]))) {
                    o.put(k[2], 1);
                    if (k[0].equals("mallOrders")) o.put("payStatusStr", "等待发货");
                    return BackendServer.reply(0, "ok", o);
                }
        return BackendServer.reply(1, "订单不存在", null);
    }
}
