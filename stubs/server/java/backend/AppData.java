// Stand-in for the app's backend (a server that can't be had): /api/app/getData answers the table named by the posted
// "method" (adv: the banners as {module, data: [{imgUrl}]}, appInfoList: the apps), from the data files.
package backend;

import java.util.Map;

public class AppData implements Handler {
    @Override
    public Map<String, Object> handle(BackendServer s, String path, Map<String, String> form) {
        return BackendServer.reply(0, "ok", s.table(form.getOrDefault("method", "")));
    }
}
