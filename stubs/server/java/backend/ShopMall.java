// Stand-in for the app's backend (a server that can't be had): the mall rules data specs can't express
// (a commodity with its brand, images, colours, sizes and comments; consults; cart items filled from the
// commodity; quantities; orders made from cart items, which leave the cart, in the shape the order list reads).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ShopMall implements Handler {

    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> f) {
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getCommodityModel": {
                String id = f.getOrDefault("commodityId", "");
                JSONObject c = first(s.table("commodities"), "id", id);
                if (c == null) return BackendServer.reply(1, "商品不存在", null);
                List<JSONObject> comments = of(s.table("commodityComments"), "commodityId", id);
                JSONObject m = new JSONObject();
                m.put("commodity", c);
                m.put("mallBrand", first(s.table("brands"), "id", c.getString("brandId")));
                m.put("commodityImgListTop", of(of(s.table("commodityImgs"), "commodityId", id), "imgType", "1"));
                m.put("commodityImgListBm", of(of(s.table("commodityImgs"), "commodityId", id), "imgType", "2"));
                List<JSONObject> colors = of(s.table("commodityColors"), "commodityId", id), sizes = of(s.table("commoditySizes"), "commodityId", id);
                m.put("commodityColorList", colors.isEmpty() ? null : colors);
                m.put("commoditySizeList", sizes.isEmpty() ? null : sizes);
                m.put("commodityCommentList", comments);
                m.put("goodCount", comments.stream().filter(r -> r.getIntValue("grade") >= 4).count());
                m.put("middleCount", comments.stream().filter(r -> r.getIntValue("grade") == 3).count());
                m.put("badCount", comments.stream().filter(r -> r.getIntValue("grade") <= 2).count());
                return BackendServer.reply(0, "ok", m);
            }
            case "consult": {
                JSONObject r = new JSONObject();
                r.putAll(f);
                r.put("id", BackendServer.max(s.table("consults"), "id") + 1);
                r.put("userNickname", f.get("nickname"));
                r.put("consultTime", System.currentTimeMillis());
                r.put("replyContent", "");
                s.table("consults").add(r);
                return BackendServer.reply(0, "ok", null);
            }
            case "addToCart":
            case "buyNow": { // 立即购买也先进购物车
                JSONObject item = JSON.parseObject(f.getOrDefault("orderItem", "{}"));
                JSONObject c = first(s.table("commodities"), "id", item.getString("commodityId"));
                if (c == null || item.getString("userId") == null) return BackendServer.reply(1, "商品不存在", null);
                item.put("id", BackendServer.max(s.table("cartItems"), "id") + 1);
                item.put("commodityName", c.get("name"));
                item.put("commodityImg", c.get("imgPath"));
                item.put("priceMeili", c.get("priceMeili"));
                item.put("freight", c.get("freight"));
                item.put("brandName", c.get("brandName"));
                s.table("cartItems").add(item);
                return BackendServer.reply(0, "ok", item);
            }
            case "updateCartCommodityNum": {
                JSONObject item = first(s.table("cartItems"), "id", f.getOrDefault("id", ""));
                if (item == null) return BackendServer.reply(1, "not found", null);
                item.put("commodityNum", Integer.parseInt(f.get("num")));
                return BackendServer.reply(0, "ok", item);
            }
            case "orderConfirm":
                return order(s, f.getOrDefault("itemId", ""), f);
            case "ordersConfirm":
                return order(s, f.getOrDefault("itemIdsStr", ""), f);
            default:
                return BackendServer.reply(1, "no such path: " + path, null);
        }
    }

    /** An order of the cart items with these ids ("1,2,"): they leave the cart; the reply carries its trade number. */
    private Map<String, Object> order(BackendServer s, String ids, Map<String, String> f) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : s.table("cartItems"))
            if (wanted.contains(r.getString("id"))) items.add(r);
        if (items.isEmpty()) return BackendServer.reply(1, "订单商品不存在", null);
        BigDecimal price = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        int num = 0;
        for (JSONObject r : items) {
            price = price.add(r.getBigDecimal("priceMeili").multiply(new BigDecimal(r.getIntValue("commodityNum"))));
            freight = freight.add(r.getBigDecimal("freight"));
            num += r.getIntValue("commodityNum");
        }
        long id = BackendServer.max(s.table("mallOrders"), "id") + 1;
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("no", "SO" + (100000 + id));
        o.put("userNo", items.get(0).getString("userId"));
        o.put("orderTime", System.currentTimeMillis());
        o.put("payStatus", 0);
        o.put("payStatusStr", "等待付款");
        o.put("payTypeStr", "线上支付");
        o.put("brandName", items.get(0).get("brandName"));
        o.put("commodityNum", num);
        o.put("priceTotal", price);
        o.put("freight", freight);
        o.put("payTotal", price.add(freight));
        o.put("actualPayAmount", price.add(freight));
        o.put("userCompellation", f.get("userCompellation"));
        o.put("userMobile", f.get("userMobile"));
        o.put("userAddress", f.get("userAdd"));
        long item = s.table("mallOrders").stream().mapToLong(m -> BackendServer.max(m.getJSONArray("orderItems").toJavaList(JSONObject.class), "id")).max().orElse(0);
        for (JSONObject r : items) {
            r.put("id", ++item); // an order item of its own (the cart's number was the cart item's)
            r.put("orderId", id);
            r.put("brandId", first(s.table("commodities"), "id", r.getString("commodityId")).get("brandId"));
            r.put("orderTime", o.get("orderTime"));
        }
        o.put("orderItems", items);
        s.table("mallOrders").add(o);
        s.table("cartItems").removeAll(items);
        JSONObject pay = new JSONObject();
        pay.put("outTradeNo", o.get("no"));
        pay.put("price", o.get("payTotal"));
        return BackendServer.reply(0, "ok", pay);
    }

    private static JSONObject first(List<JSONObject> rows, String field, String value) {
        List<JSONObject> found = of(rows, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JSONObject> of(List<JSONObject> rows, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : rows)
            if (value.equals(r.getString(field))) found.add(r);
        return found;
    }
}
