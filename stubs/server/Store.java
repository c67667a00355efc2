/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The data, in memory: the tables of seed.json (each a JSON array of objects), plus stored uploads. */
public class Store {
    /** Where seed.json lies; the system property backend.seed overrides it. */
    public static final String SEED = System.getProperty("backend.seed", "stubs/server/seed.json");

    public final JsonObject root;
    public final Map<String, Request.Upload> uploads = new HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(new File(SEED)), StandardCharsets.UTF_8)) {
            return new Store(StubServer.GSON.fromJson(r, JsonObject.class));
        }
    }

    public synchronized JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public synchronized JsonObject byId(String table, long id) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = find(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds the row with the next free id, and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) max = Math.max(max, o.get("id").getAsLong());
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, Predicate<JsonObject> p) {
        JsonArray t = table(table);
        boolean any = false;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (p.test(t.get(i).getAsJsonObject())) {
                t.remove(i);
                any = true;
            }
        }
        return any;
    }

    /** Keeps an uploaded file and returns the path it is served under ({base}/files/NAME). */
    public synchronized String keep(Request.Upload u) {
        String name = uploads.size() + 1 + "_" + u.fileName.replaceAll("[^\\w.]", "_");
        uploads.put(name, u);
        return "{base}/files/" + name;
    }

    /** One page of a list: pageNo counts from 1. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (from >= all.size() || pageSize <= 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static boolean contains(JsonObject o, String field, String keyword) {
        return keyword == null || keyword.isEmpty()
                || (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().contains(keyword));
    }
}
