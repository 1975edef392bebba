// Stand-in for the app's backend (a server that can't be had): /api/scene/createSceneBookOrder keeps the posted
// ticket orders (lsOrder, a JSON array) in table "ticketOrders", where the user's ticket order list reads them: each
// with an id, a serial number, the user's number as userNo, the total as text and the status of its payment method
// (online: 0 unpaid; offline: 8), and answers them.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class ScenicBookOrder implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        List<JSONObject> orders = JSON.parseArray(form.getOrDefault("lsOrder", "[]"), JSONObject.class);
        List<JSONObject> rows = s.table("ticketOrders");
        for (JSONObject o : orders) {
            long id = BackendServer.max(rows, "id") + 1;
            o.put("id", id);
            o.put("serialNumber", String.format("SC%08d", id));
            o.put("userNo", o.get("userId"));
            o.put("totalPrice", o.getBigDecimal("totalPrice").toPlainString());
            o.put("status", o.getIntValue("payMethod") == 1 ? 0 : 8);
            o.put("createDate", BackendServer.now());
            rows.add(o);
        }
        return BackendServer.reply(0, "ok", orders);
    }
}
