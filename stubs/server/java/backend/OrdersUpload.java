// Stand-in for the app's backend (a server that can't be had): the mall's file upload (/file/upload). BackendServer keeps
// each file part of the multipart body in table "files" and posts its stored name under the part's name ("a,b" for
// several); this answers the bare JSON array [{"fileName": name}, ...] the return and review screens read.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrdersUpload implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        List<JSONObject> names = new ArrayList<>();
        for (String value : form.values())
            for (String name : value.split(","))
                if (s.table("files").stream().anyMatch(f -> name.equals(f.getString("fileName"))))
                    names.add(new JSONObject().fluentPut("fileName", name));
        return Map.of("raw", names);
    }
}
