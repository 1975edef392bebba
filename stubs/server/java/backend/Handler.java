// Stand-in for the app's backend (a server that can't be had): a route whose rules data can't express.
package backend;

import java.util.Map;

/** Named by a route {"op":"java","class":"Name"} (a class of package backend, or a full class name). */
public interface Handler {
    /** Answers one request; returns the whole reply (see BackendServer.reply). */
    Map<String, Object> handle(BackendServer s, String path, Map<String, String> form);
}
