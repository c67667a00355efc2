/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The app's response shape: {type, message, code, data}. */
public class Resp {
    public String type;
    public String message;
    public String code;
    public Object data;

    public static Resp ok(Object data) {
        Resp r = new Resp();
        r.type = "success";
        r.message = "操作成功";
        r.code = "0";
        r.data = data instanceof JsonElement ? new RawJson((JsonElement) data) : data;
        return r;
    }

    public static Resp ok() {
        return ok(null);
    }

    public static Resp fail(String message) {
        return fail(message, "1");
    }

    public static Resp fail(String message, String code) {
        Resp r = new Resp();
        r.type = "error";
        r.message = message;
        r.code = code;
        return r;
    }

    /** Serialised through StubServer.GSON: JsonElement data stays as it is. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("message", message);
        o.addProperty("code", code);
        if (data instanceof RawJson) o.add("data", ((RawJson) data).value);
        else if (data != null) o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    static class RawJson {
        final JsonElement value;

        RawJson(JsonElement value) {
            this.value = value;
        }
    }
}
