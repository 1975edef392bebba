// Stand-in for the app's backend (a server that can't be had): the account rules over table "users"
// (send a code, register, log in with the right password only, reset the password with the right code only, read and edit the profile).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each call answers by the last path segment and works on the "users" and "smsCodes" rows from
 * BackendServer.table; replies come from BackendServer.reply with status 0, or status 1 with a
 * message through fail.
 */
public class Accounts implements Handler {
    /**
     * Makes the six-digit verification codes that send hands out.
     */
    private final SecureRandom random = new SecureRandom();

    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> f) {
        List<JSONObject> users = s.table("users"), codes = s.table("smsCodes");
        // A missing mobile becomes "", and first never matches "", so byMobile and code are then
        // both null.
        String mobile = f.getOrDefault("mobile", "");
        JSONObject byMobile = first(users, "mobile", mobile), code = first(codes, "mobile", mobile);
        // The text after the last '/', e.g. ".../user/login" gives "login"; a path without '/' is
        // taken whole, since -1 + 1 is 0.
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "verificationMobile":
                return byMobile != null ? fail("该手机号已经注册过") : BackendServer.reply(0, "ok", null);
            case "validCodeByMobile":
                // One followed by ten digits: "13800000000" passes, the ten-digit "1380000000" is
                // refused.
                if (!mobile.matches("1\\d{10}")) return fail("手机号码不正确");
                return byMobile != null ? fail("该手机号已经注册过") : BackendServer.reply(0, "ok", send(codes, code, mobile));
            case "validCodeByResetPwd":
                return byMobile == null ? fail("该手机号码未注册") : BackendServer.reply(0, "ok", send(codes, code, mobile));
            case "registByMobile": {
                if (byMobile != null) return fail("该手机号已经注册过");
                // && binds before ||, so this refuses when no code was sent to this mobile, or
                // when validCode is posted and differs; a request without validCode skips the
                // comparison.
                if (code == null || f.containsKey("validCode") && !f.get("validCode").equals(code.getString("code")))
                    return fail("验证码不正确");
                if (f.getOrDefault("password", "").isEmpty()) return fail("密码不能为空");
                JSONObject u = new JSONObject();
                // New id and userNo are one more than BackendServer.max over each column, e.g. a
                // highest userNo of 10001 gives "10002".
                u.put("id", BackendServer.max(users, "id") + 1);
                u.put("userNo", String.valueOf(BackendServer.max(users, "userNo") + 1));
                u.put("loginName", mobile);
                u.put("mobile", mobile);
                u.put("password", f.get("password"));
                // An empty or missing nickName falls back to the mobile.
                u.put("name", f.getOrDefault("nickName", "").isEmpty() ? mobile : f.get("nickName"));
                u.put("headImageUrl", "");
                u.put("createDate", BackendServer.now());
                users.add(u);
                codes.remove(code);
                return BackendServer.reply(0, "注册成功", shown(u));
            }
            case "login": {
                String name = f.getOrDefault("loginName", "");
                // The login name is tried as a mobile first, then as a loginName.
                JSONObject u = first(users, "mobile", name);
                if (u == null) u = first(users, "loginName", name);
                if (u == null || !u.getString("password").equals(f.get("password"))) return fail("用户名或者密码错误");
                // Each login sets a new token on the stored row, so who stops matching an
                // accessToken from an earlier login.
                u.put("token", UUID.randomUUID().toString().replace("-", ""));
                Map<String, Object> m = BackendServer.reply(0, "ok", shown(u));
                // The token is also in data, since shown copies the row after the put.
                m.put("token", u.get("token"));
                return m;
            }
            case "resetPwdByAPP":
                if (byMobile == null || code == null) return fail("请先获取验证码");
                // Unlike registration, a missing validCode is refused here, because equals(null)
                // is false.
                if (!code.getString("code").equals(f.get("validCode"))) return fail("验证码不正确");
                if (f.getOrDefault("password", "").isEmpty()) return fail("密码不能为空");
                byMobile.put("password", f.get("password"));
                codes.remove(code);
                return BackendServer.reply(0, "ok", null);
            case "getUserInfo": {
                JSONObject u = who(users, f);
                return u == null ? fail("用户未登录") : BackendServer.reply(0, "ok", shown(u));
            }
            case "updateUserInfo": {
                JSONObject u = who(users, f);
                if (u == null) return fail("用户未登录");
                f.forEach((k, v) -> {
                    // Every other posted key, mobile and name included, is stored as its posted
                    // string, so a changed mobile becomes the key that first and who match
                    // afterward.
                    if (!List.of("id", "userNo", "loginName", "accessToken", "token", "password").contains(k)) u.put(k, v);
                });
                return BackendServer.reply(0, "ok", shown(u));
            }
            default:
                return fail("no such path: " + path);
        }
    }

    /** A new 6-digit code for the mobile (the backend would text it; the app reads it from the reply). */
    private String send(List<JSONObject> codes, JSONObject old, String mobile) {
        // Keeps at most one code per mobile, so first finds the latest one.
        if (old != null) codes.remove(old);
        JSONObject c = new JSONObject();
        c.put("mobile", mobile);
        // Zero-padded to six digits, e.g. 4217 gives "004217"; the range is 000000 to 999999.
        c.put("code", String.format("%06d", random.nextInt(1000000)));
        codes.add(c);
        return c.getString("code");
    }

    /** The user named by the posted accessToken, loginName (or mobile) and userNo, each when posted. */
    private static JSONObject who(List<JSONObject> users, Map<String, String> f) {
        String token = f.getOrDefault("accessToken", ""), name = f.getOrDefault("loginName", ""), no = f.getOrDefault("userNo", "");
        // With nothing posted no row is matched, rather than the first user.
        if (token.isEmpty() && name.isEmpty() && no.isEmpty()) return null;
        // Each posted value must match; e.g. loginName "13800000000" alone matches the row whose
        // loginName or mobile equals it, whatever its token.
        for (JSONObject u : users)
            if ((token.isEmpty() || token.equals(u.getString("token")))
                    && (name.isEmpty() || name.equals(u.getString("loginName")) || name.equals(u.getString("mobile")))
                    && (no.isEmpty() || no.equals(u.getString("userNo")))) return u;
        return null;
    }

    private static JSONObject first(List<JSONObject> rows, String field, String value) {
        // An empty value never matches, even a row whose field is "".
        if (value.isEmpty()) return null;
        for (JSONObject r : rows)
            if (value.equals(r.getString(field))) return r;
        return null;
    }

    private static JSONObject shown(JSONObject u) {
        // Password is dropped from a copy, so the stored row keeps it for later logins.
        JSONObject copy = u.clone();
        copy.remove("password");
        return copy;
    }

    private static Map<String, Object> fail(String msg) {
        return BackendServer.reply(1, msg, null);
    }
}
