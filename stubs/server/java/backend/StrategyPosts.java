// Stand-in for the app's backend (a server that can't be had): the strategy rules data can't express. What a user
// writes (a travel note with its days, a note or share comment, a question, an answer) is kept with the writer's
// name and head image from table "users" (by the posted userNo) and the time in ms; a question needs a title.
// A question's detail gathers the question and its answers.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrategyPosts implements Handler {

    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> f) {
        String what = path.substring(path.lastIndexOf('/') + 1);
        if (what.equals("questionDetail")) {
            JSONObject q = first(s.table("questions"), "id", f.get("askQuestionId")), detail = new JSONObject();
            if (q == null) return BackendServer.reply(1, "not found", null);
            List<JSONObject> answers = new ArrayList<>();
            for (JSONObject a : s.table("answers"))
                if (q.getString("id").equals(a.getString("targetId"))) answers.add(a);
            detail.put("askQuestion", q);
            detail.put("lsAllAskInfos", answers);
            return BackendServer.reply(0, "ok", detail);
        }
        JSONObject u = first(s.table("users"), "userNo", f.getOrDefault("userNo", f.get("commentUserNo")));
        if (u == null) return BackendServer.reply(1, "用户未登录", null);
        JSONObject r = new JSONObject();
        r.putAll(f);
        r.remove("accessToken");
        r.put("userName", u.get("name"));
        String table;
        switch (what) {
            case "tripsComment":
            case "commentsShareContent":
                table = what.equals("tripsComment") ? "tripComments" : "shareComments";
                r.put("userHeadImg", u.get("headImageUrl"));
                r.put("commentTime", System.currentTimeMillis());
                JSONObject share = first(s.table("shares"), "id", f.get("publishId"));
                if (what.equals("commentsShareContent") && share != null)
                    share.put("commentCount", share.getIntValue("commentCount") + 1);
                break;
            case "addQuestion":
                if (f.getOrDefault("title", "").trim().isEmpty()) return BackendServer.reply(1, "标题不能为空", null);
            case "questionAnswer":
                table = what.equals("addQuestion") ? "questions" : "answers";
                r.put("headImg", u.get("headImageUrl"));
                r.put("createTime", System.currentTimeMillis());
                break;
            default: // saveTrips: data is the note as the app builds it, its days in travelItinerary
                table = "trips";
                r = trip(s, JSON.parseObject(f.get("data")), u);
        }
        r.put("id", BackendServer.max(s.table(table), "id") + 1);
        s.table(table).add(r);
        return BackendServer.reply(0, "ok", r);
    }

    /** A note in the shape the app reads: each day's photos (imgPath "a,b") become one content entry each, the first with the day's text. */
    private static JSONObject trip(BackendServer s, JSONObject d, JSONObject u) {
        JSONObject t = new JSONObject(), city = first(s.table("cities"), "cityIdTc", d.getString("cityId"));
        JSONObject theme = first(s.table("sceneThemes"), "name", d.getString("themeTravel"));
        t.put("name", d.get("name"));
        t.put("intro", d.get("intro"));
        t.put("imgPath", d.get("imgPath"));
        t.put("author", u.get("name"));
        t.put("userNo", u.get("userNo"));
        t.put("creatTime", System.currentTimeMillis());
        t.put("cityName", city == null ? "" : city.get("cityName"));
        t.put("travelType", theme == null ? 0 : theme.get("id"));
        List<JSONObject> content = new ArrayList<>();
        for (Object o : d.getJSONArray("travelItinerary") == null ? List.of() : d.getJSONArray("travelItinerary")) {
            JSONObject day = (JSONObject) o;
            String[] photos = day.getString("imgPath") == null ? new String[] { null } : day.getString("imgPath").split(",");
            for (int i = 0; i < photos.length; i++) {
                JSONObject c = new JSONObject();
                c.put("imgPath", photos[i]);
                if (i == 0) {
                    c.put("intro", day.get("intro"));
                    c.put("sceneName", day.get("sceneName"));
                    c.put("tripDate", day.get("tripDate"));
                }
                content.add(c);
            }
        }
        t.put("tripsContent", content);
        return t;
    }

    private static JSONObject first(List<JSONObject> rows, String field, String value) {
        for (JSONObject r : rows)
            if (value != null && value.equals(r.getString(field))) return r;
        return null;
    }
}
