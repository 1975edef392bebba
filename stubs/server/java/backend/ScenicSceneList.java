// Stand-in for the app's backend (a server that can't be had): /api/scene/getSceneList, the route's own list
// spec where themeId "0" (不限, and the search) means every theme.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class ScenicSceneList implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        if ("0".equals(form.get("themeId"))) form.remove("themeId");
        JSONObject spec = (JSONObject) s.routes.get(path).clone();
        spec.put("op", "list");
        try {
            return Routes.run(s, path, spec, form);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
