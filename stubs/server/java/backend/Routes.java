// Stand-in for the app's backend (a server that can't be had): the data-driven route rules.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A route spec is {"op": ..., options}. Table "of" holds the records; "eq" and "like" map a posted field
 * to a record field.
 * - list:   records matching eq (values compared as strings) and like (contains, any case); a filter
 *           whose posted value is empty is left out. Optional "sort": field (numbers compared as
 *           numbers), "desc": true. Paged by
 *           pageNo|page|pageNumber (default 1) and pageSize|rows (default 10): response = the page,
 *           pageCount = ceil(total/size) (0 when nothing matches), pageNo, pageSize, totalCount, rowCount
 *           (= the page's length). "into": "obj" puts the page under obj instead of response.
 * - detail: first record matching eq → response (or only its field "field"); none → code 1 "not found".
 * - insert: a record of the posted fields (no accessToken) + "set" constants + auto id under "idField"
 *           (default "id", max+1) + createDate now when "stamp": true → response.
 *           With "eq", a record already matching it: no insert, response false.
 * - update: records matching eq get the other posted fields (no accessToken) → response the first; none → code 1.
 * - delete: records matching eq removed (a posted value "a,b" matches a or b); response null.
 * - exists: response = whether a record matches eq (true/false).
 * - const:  response = "value".
 * insert, update and delete answer "answer" as their response instead when the spec has one.
 * - java:   the Handler "class" (in package backend, or a full name) answers.
 * For detail, insert, update and delete every eq field counts: an empty posted value matches only empty fields.
 */
class Routes {
    private static final Map<String, Handler> handlers = new HashMap<>();

    static Map<String, Object> run(BackendServer s, String path, JSONObject spec, Map<String, String> form) throws Exception {
        String op = spec.getString("op");
        if (op.equals("const")) return BackendServer.reply(0, "ok", spec.get("value"));
        if (op.equals("java")) return handler(spec.getString("class")).handle(s, path, form);
        List<JSONObject> rows = s.table(spec.getString("of"));
        JSONObject eq = spec.getJSONObject("eq");
        if (op.equals("insert") && eq != null && exists(rows, eq, form)) return BackendServer.reply(0, "ok", false);
        Map<String, Object> m = write(op, spec, rows, eq, form);
        if (m != null && spec.containsKey("answer") && m.get("code").equals(0)) m.put("response", spec.get("answer"));
        return m != null ? m : read(op, spec, rows, eq, form);
    }

    /** Whether a record matches eq (every eq field counts). */
    private static boolean exists(List<JSONObject> rows, JSONObject eq, Map<String, String> form) {
        return rows.stream().anyMatch(r -> match(r, eq, form, true, false));
    }

    private static Map<String, Object> read(String op, JSONObject spec, List<JSONObject> rows, JSONObject eq, Map<String, String> form) {
        switch (op) {
            case "list": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject r : rows)
                    if (match(r, eq, form, false, false) && match(r, spec.getJSONObject("like"), form, false, true)) found.add(r);
                if (spec.containsKey("sort")) {
                    Comparator<JSONObject> c = (a, b) -> compare(a.get(spec.getString("sort")), b.get(spec.getString("sort")));
                    found.sort(spec.getBooleanValue("desc") ? c.reversed() : c);
                }
                int page = Math.max(1, number(form, 1, "pageNo", "page", "pageNumber"));
                int size = Math.max(1, number(form, 10, "pageSize", "rows"));
                int total = found.size();
                List<JSONObject> part = new ArrayList<>(found.subList(Math.min((page - 1) * size, total), Math.min(page * size, total)));
                Map<String, Object> m = BackendServer.reply(0, "ok", null);
                m.put("obj".equals(spec.getString("into")) ? "obj" : "response", part);
                m.put("pageCount", (total + size - 1) / size);
                m.put("pageNo", page);
                m.put("pageSize", size);
                m.put("totalCount", total);
                m.put("rowCount", part.size());
                return m;
            }
            case "detail":
                for (JSONObject r : rows)
                    if (match(r, eq, form, true, false))
                        return BackendServer.reply(0, "ok", spec.containsKey("field") ? r.get(spec.getString("field")) : r);
                return BackendServer.reply(1, "not found", null);
            case "exists":
                return BackendServer.reply(0, "ok", exists(rows, eq, form));
            default:
                return BackendServer.reply(1, "bad route op: " + op, null);
        }
    }

    /** insert, update and delete; null for the other ops */
    private static Map<String, Object> write(String op, JSONObject spec, List<JSONObject> rows, JSONObject eq, Map<String, String> form) {
        switch (op) {
            case "insert": {
                JSONObject r = new JSONObject();
                r.putAll(form);
                r.remove("accessToken");
                if (spec.containsKey("set")) r.putAll(spec.getJSONObject("set"));
                String id = spec.containsKey("idField") ? spec.getString("idField") : "id";
                r.put(id, BackendServer.max(rows, id) + 1);
                if (spec.getBooleanValue("stamp")) r.put("createDate", BackendServer.now());
                rows.add(r);
                return BackendServer.reply(0, "ok", r);
            }
            case "update": {
                JSONObject first = null;
                for (JSONObject r : rows)
                    if (match(r, eq, form, true, false)) {
                        form.forEach((k, v) -> {
                            if (!k.equals("accessToken") && (eq == null || !eq.containsKey(k))) r.put(k, v);
                        });
                        if (first == null) first = r;
                    }
                return first == null ? BackendServer.reply(1, "not found", null) : BackendServer.reply(0, "ok", first);
            }
            case "delete":
                rows.removeIf(r -> match(r, eq, form, true, false));
                return BackendServer.reply(0, "ok", null);
            default:
                return null;
        }
    }

    /** Whether a record passes the filters; strict: empty posted values count too; commas split the value when strict. */
    private static boolean match(JSONObject r, JSONObject filters, Map<String, String> form, boolean strict, boolean like) {
        if (filters == null) return true;
        for (Map.Entry<String, Object> f : filters.entrySet()) {
            String v = form.getOrDefault(f.getKey(), ""), have = text(r.get(String.valueOf(f.getValue())));
            if (v.isEmpty() && !strict) continue;
            boolean ok = like ? have.toLowerCase().contains(v.toLowerCase())
                    : strict ? Arrays.asList(v.split(",", -1)).contains(have) : have.equals(v);
            if (!ok) return false;
        }
        return true;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int compare(Object a, Object b) {
        try {
            return Double.compare(Double.parseDouble(text(a)), Double.parseDouble(text(b)));
        } catch (NumberFormatException e) {
            return text(a).compareTo(text(b));
        }
    }

    private static int number(Map<String, String> form, int def, String... names) {
        for (String n : names)
            if (form.get(n) != null && !form.get(n).isEmpty()) return Integer.parseInt(form.get(n).trim());
        return def;
    }

    private static synchronized Handler handler(String name) throws Exception {
        if (!handlers.containsKey(name))
            handlers.put(name, (Handler) Class.forName(name.contains(".") ? name : "backend." + name).getDeclaredConstructor().newInstance());
        return handlers.get(name);
    }
}
