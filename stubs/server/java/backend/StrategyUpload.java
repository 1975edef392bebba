// Stand-in for the app's backend (a server that can't be had): the file upload path. BackendServer keeps each file
// part of the multipart body in table "files" and posts its stored fileName under the part's name; this answers
// [{"fileName": ...}] for each file of the request, a bare JSON array as the app reads it.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StrategyUpload implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : s.table("files"))
            if (form.values().stream().anyMatch(v -> Arrays.asList(v.split(",")).contains(f.getString("fileName"))))
                out.add(new JSONObject(Map.of("fileName", f.getString("fileName"))));
        return Map.of("raw", out);
    }
}
