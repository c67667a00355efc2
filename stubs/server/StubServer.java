/* The backend replacement (stubs/server): the app's backend can't be had here, so this small server answers every
 * path the app calls, whatever host the code names, in the app's own JSON shape {type, message, code, data}.
 * Data lives in memory, seeded from stubs/server/seed.json. Start: StubServer.start(port) (0 = any free port). */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** A route's work: returns the response body (a {@link Resp}, or any other object written as JSON). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]*)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    private static class Session {
        final int uid;
        final long expires;

        Session(int uid, long expires) {
            this.uid = uid;
            this.expires = expires;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    public final Store store;
    /** How long a sessionToken stays valid. */
    public long sessionTtlMillis = 24L * 3600 * 1000;

    private StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        Routes.registerAll(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** This server's base URL, e.g. http://127.0.0.1:8123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A route that needs a valid sessionToken. Path is what follows "/mobile/" (e.g. "news/list/{page}/{category}"). */
    public void route(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    /** A route that answers without a session. */
    public void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    /** Starts a session for the user and returns its token. */
    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user.get("id").getAsInt(), System.currentTimeMillis() + sessionTtlMillis));
        return token;
    }

    public synchronized void logout(String token) {
        sessions.remove(token);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(raw, "UTF-8");
            int i = path.indexOf("/mobile/");
            String key = i >= 0 ? path.substring(i + "/mobile/".length()) : path.replaceFirst("^/+", "");
            while (key.endsWith("/")) key = key.substring(0, key.length() - 1);
            Request req = new Request(ex.getRequestMethod(), key, ex.getRequestHeaders());
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            parseBody(ex, req);
            Object out = dispatch(req);
            if (out instanceof Asset) {
                Asset a = (Asset) out;
                send(ex, a.status, a.contentType, a.bytes);
            } else {
                String json = out instanceof Resp ? GSON.toJson(((Resp) out).toJson())
                        : out instanceof JsonElement ? GSON.toJson((JsonElement) out) : GSON.toJson(out);
                send(ex, 200, "application/json; charset=utf-8", json.replace("{base}", url()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Request req) throws Exception {
        boolean pathFound = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!r.method.equals("*") && !r.method.equalsIgnoreCase(req.method)) continue;
            for (int g = 0; g < r.names.size(); g++) req.vars.put(r.names.get(g), m.group(g + 1));
            Resp denied = authenticate(req, r.open);
            if (denied != null) return denied;
            return r.handler.handle(req);
        }
        Asset a = Asset.forPath(req.path, store);
        if (a != null) return a;
        return new Asset(pathFound ? 405 : 404, "text/plain", (pathFound ? "method not allowed: " : "no such path: ")
                .concat(req.method + " " + req.path).getBytes(StandardCharsets.UTF_8));
    }

    /** Finds the session's user; answers code 6 (not logged in) without a known token, 5 when it has expired. */
    private synchronized Resp authenticate(Request req, boolean open) {
        String token = req.header("sessionToken");
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            sessions.remove(token);
            return open ? null : Resp.fail("登录已过期，请重新登录", "5");
        }
        if (s != null) req.user = store.byId("users", s.uid);
        if (req.user == null && !open) return Resp.fail("未登录，请先登录", "6");
        return null;
    }

    static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseBody(HttpExchange ex, Request req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, req);
        } else if (type.contains("json")) {
            JsonObject o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
