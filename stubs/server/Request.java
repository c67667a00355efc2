/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request as a route sees it: method, path, parameters from the query and the body, headers, uploads. */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> vars = new HashMap<>();
    public final Map<String, List<String>> headers;
    /** Files by field name (the last one sent under each name). */
    public final Map<String, Upload> files = new HashMap<>();
    /** Every file sent, in order (several may share a field name). */
    public final List<Upload> uploads = new ArrayList<>();
    /** The logged-in user (from the sessionToken header); null on public routes without a session. */
    public JsonObject user;

    public Request(String method, String path, Map<String, List<String>> headers) {
        this.method = method;
        this.path = path;
        this.headers = headers;
    }

    public String param(String name) {
        String v = vars.get(name);
        return v != null ? v : params.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The logged-in user's id. */
    public int uid() {
        return user == null ? 0 : user.get("id").getAsInt();
    }

    /** A file sent in a multipart body. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        public Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }
}
