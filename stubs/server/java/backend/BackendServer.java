// Stand-in for the app's backend (a server that can't be had): a small in-process HTTP server on
// 127.0.0.1 that answers the paths the app calls from the data files in the class path folder backend/
// (every *.json there: {"routes": {path: spec}, "tables": {name: [records]}}, merged) and keeps what the
// app writes in memory. Replies have the shape of contants.ClientJsonResp (a reply {"raw": x} is sent as x alone).
// A multipart body's text parts are read as form fields; each file part is kept in table "files" and the form gets
// its stored fileName under the part's name. See Routes for the specs.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class BackendServer {
    private static BackendServer instance;

    private final HttpServer http;
    final Map<String, JSONObject> routes = new HashMap<>();
    final Map<String, List<JSONObject>> tables = new HashMap<>();

    /** Starts the one server of this JVM (or returns it) and points the app at it (system property zyt.server). */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("zyt.server", instance.url());
        return instance;
    }

    private BackendServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Drops everything written so far and reloads all data files. */
    public synchronized void reset() {
        routes.clear();
        tables.clear();
        try (Stream<Path> files = Files.list(Path.of(getClass().getClassLoader().getResource("backend/data.json").toURI()).getParent())) {
            for (Path p : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                JSONObject data = JSON.parseObject(Files.readString(p));
                JSONObject r = data.getJSONObject("routes"), t = data.getJSONObject("tables");
                if (r != null) r.forEach((path, spec) -> routes.put(path, (JSONObject) spec));
                if (t != null) t.forEach((name, rows) -> table(name).addAll(((List<?>) rows).stream().map(o -> (JSONObject) o).toList()));
            }
        } catch (Exception e) {
            throw new RuntimeException("backend data", e);
        }
    }

    public synchronized void stop() {
        http.stop(0);
        instance = null;
    }

    /** The records of a table (created empty when no file has it). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A reply in the shape of ClientJsonResp. */
    public static Map<String, Object> reply(int code, String msg, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("response", response);
        return m;
    }

    /** The largest number in a field of the records (0 when none). */
    public static long max(List<JSONObject> rows, String field) {
        long max = 0;
        for (JSONObject r : rows) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(r.get(field))));
            } catch (NumberFormatException ignored) {
            }
        }
        return max;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Answers one request: the path's route spec applied to the query and the urlencoded body. */
    synchronized Map<String, Object> answer(String path, Map<String, String> form) {
        JSONObject spec = routes.get(path);
        if (spec == null) return reply(1, "no such path: " + path, null);
        try {
            return Routes.run(this, path, spec, form);
        } catch (Exception e) {
            e.printStackTrace();
            return reply(1, e.toString(), null);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), form);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type == null || type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(body, StandardCharsets.UTF_8), form);
        else if (type.startsWith("multipart/form-data"))
            multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), body, form);
        Map<String, Object> reply = answer(ex.getRequestURI().getPath().replaceAll("/+", "/"), form);
        byte[] out = JSON.toJSONString(reply.containsKey("raw") ? reply.get("raw") : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized void multipart(String boundary, byte[] body, Map<String, String> form) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (!head.contains("filename=")) {
                form.put(name, new String(data, StandardCharsets.UTF_8));
                continue;
            }
            JSONObject file = new JSONObject();
            file.put("id", max(table("files"), "id") + 1);
            file.put("fileName", "/upload/" + file.get("id") + "_" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            file.put("data", data);
            table("files").add(file);
            form.merge(name, file.getString("fileName"), (a, b) -> a + "," + b);
        }
    }

    private static void parse(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
