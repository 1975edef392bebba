// Stand-in for the app's backend (a server that can't be had): the files the apps screen downloads (APKs), from the
// table "appFiles" ({path, content}): the content's UTF-8 bytes; a path with no file answers HTTP 404.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ToolsFile implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        Map<String, Object> m = BackendServer.reply(1, "not found", null);
        m.put("bytes", null);
        for (JSONObject f : s.table("appFiles"))
            if (path.equals(f.getString("path"))) m.put("bytes", f.getString("content").getBytes(StandardCharsets.UTF_8));
        return m;
    }
}
