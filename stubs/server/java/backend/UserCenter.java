// Stand-in for the app's backend (a server that can't be had): the user centre's rules that data specs can't express.
// A route with "auth": true answers only a signed-in user (the posted accessToken and loginName name one user in
// table "users"), else code 1 "用户未登录"; its spec "then" (a Routes spec) gives the answer where no rule below does.
// Follows (table "follows": currUserNo follows targetUserNo) list the followed users' profiles; the user search finds
// others by name; another user's profile names its constellation, blood type and emotion state; a greeting is kept
// in "messages" with the sender's number and name and the time in ms; a scenic favourite's actionUrl is
// "/scene/<sceneNo>"; an avatar upload names its user in "data" (the app's TripleDESClientParamUtil: 3DES of
// {accessToken, loginName} with the key YOUR_DES_KEY, its bytes zero-padded to 24, in Base64), becomes that user's
// headImageUrl /upload/head/<stored file> and answers it; a path under /upload/head/ is that avatar of table
// "avatars" ({fileName, data: Base64}).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UserCenter implements Handler {
    private static final String[] BLOOD = { "O型", "A型", "B型", "AB型" }, EMOTION = { "单身", "已婚", "已订婚", "分居", "离婚", "保密" },
            CONSTELLATION = { "魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };

    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> f) {
        JSONObject spec = s.routes.get(path), me = null;
        if (path.endsWith("/uploadUserIcon") && f.get("data") != null) JSON.parseObject(decrypt(f.get("data"))).forEach((k, v) -> f.put(k, String.valueOf(v)));
        for (JSONObject u : s.table("users"))
            if (u.getString("token") != null && u.getString("token").equals(f.get("accessToken")) && u.getString("loginName").equals(f.get("loginName")))
                me = u;
        if (spec.getBooleanValue("auth") && me == null) return BackendServer.reply(1, "用户未登录", null);
        List<JSONObject> rows = new ArrayList<>();
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getFollowByUserNo":
                for (JSONObject follow : s.table("follows")) {
                    JSONObject u = first(s, "users", "userNo", follow.getString("targetUserNo"));
                    if (follow.getString("currUserNo").equals(f.get("userNo")) && u != null) rows.add(shown(u));
                }
                return page(rows, f);
            case "getUserInfosHasFollow":
                for (JSONObject u : s.table("users"))
                    if (!u.getString("userNo").equals(f.get("currUserNo")) && u.getString("name").contains(f.getOrDefault("name", ""))) rows.add(shown(u));
                return rows.isEmpty() ? BackendServer.reply(1, "没有找到该用户", null) : page(rows, f);
            case "getUserInfoByUserNo": {
                JSONObject u = first(s, "users", "userNo", f.get("userNo"));
                if (u == null) return BackendServer.reply(1, "用户不存在", null);
                JSONObject m = shown(u);
                for (String k : List.of("sex", "birthday", "email", "mobile", "residence")) m.put(k, u.get(k));
                m.put("constellationName", name(CONSTELLATION, u.get("constellation")));
                m.put("bloodTypeName", name(BLOOD, u.get("bloodType")));
                m.put("emotionStateName", name(EMOTION, u.get("emotionState")));
                return BackendServer.reply(0, "ok", m);
            }
            case "sendMessage": {
                if (first(s, "users", "userNo", f.get("targetUserNo")) == null) return BackendServer.reply(1, "用户不存在", null);
                JSONObject m = new JSONObject();
                m.put("id", BackendServer.max(s.table("messages"), "id") + 1);
                m.put("userNo", me.get("userNo"));
                m.put("userName", me.get("name"));
                m.put("targetUserNo", f.get("targetUserNo"));
                m.put("message", f.get("message"));
                m.put("type", f.get("type"));
                m.put("createTime", System.currentTimeMillis());
                s.table("messages").add(m);
                return BackendServer.reply(0, "ok", m);
            }
            case "uploadUserIcon": {
                JSONObject file = first(s, "files", "fileName", f.get("filedata"));
                if (file == null) return BackendServer.reply(1, "no file", null);
                String head = file.getString("fileName").replace("/upload/", "/upload/head/");
                s.table("avatars").add(new JSONObject().fluentPut("fileName", head).fluentPut("data", file.get("data")));
                s.routes.put(head, new JSONObject().fluentPut("op", "java").fluentPut("class", "UserCenter"));
                me.put("headImageUrl", head);
                return BackendServer.reply(0, "ok", head);
            }
            default:
        }
        if (path.startsWith("/upload/head/")) {
            JSONObject file = first(s, "avatars", "fileName", path);
            Map<String, Object> m = BackendServer.reply(1, "not found", null);
            m.put("bytes", file == null ? null : file.getBytes("data"));
            return m;
        }
        try {
            Map<String, Object> m = Routes.run(s, path, spec.getJSONObject("then"), f);
            if (path.endsWith("/userCollect/list") && m.get("response") instanceof List) {
                for (Object o : (List<?>) m.get("response")) {
                    JSONObject c = ((JSONObject) o).clone(), scene = first(s, "scenes", "id", c.getString("entityId"));
                    if ("3".equals(c.getString("subType")) && c.get("actionUrl") == null && scene != null)
                        c.put("actionUrl", "/scene/" + scene.getString("sceneNo"));
                    rows.add(c);
                }
                m.put("response", rows);
            }
            return m;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's encrypted "data" field as text (see the top). */
    private static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A user as others see it (in the shape of entity.Attention). */
    private static JSONObject shown(JSONObject u) {
        JSONObject a = new JSONObject();
        for (String k : List.of("userNo", "loginName", "headImageUrl", "spaceSignature")) a.put(k, u.get(k));
        a.put("userName", u.get("name"));
        a.put("name", u.get("name"));
        return a;
    }

    private static String name(String[] names, Object index) {
        return index == null || String.valueOf(index).isEmpty() ? null : names[Integer.parseInt(String.valueOf(index))];
    }

    private static JSONObject first(BackendServer s, String table, String field, String value) {
        for (JSONObject r : s.table(table))
            if (value != null && value.equals(r.getString(field))) return r;
        return null;
    }

    /** The page pageNo (default 1) of pageSize rows (default 10), with pageCount. */
    private static Map<String, Object> page(List<JSONObject> rows, Map<String, String> f) {
        int size = Integer.parseInt(f.getOrDefault("pageSize", "10")), page = Integer.parseInt(f.getOrDefault("pageNo", "1"));
        Map<String, Object> m = BackendServer.reply(0, "ok", rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size())));
        m.put("pageCount", (rows.size() + size - 1) / size);
        return m;
    }
}
