/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonObject;

/** The start: splash image, version check and login. */
class AccountRoutes {
    static void register(StubServer s) {
        s.open("*", "diagram/findNewDiagram", req -> {
            JsonObject newest = null;
            for (JsonObject o : s.store.find("splash", o -> true)) newest = o;
            return newest == null ? Resp.fail("暂无启动图") : Resp.ok(newest);
        });
        // Answers result 10 (a newer version) when the version sent is older than the newest one kept.
        s.open("*", "ClientVersionCheck", req -> {
            JsonObject newest = s.store.first("versions", o -> true);
            JsonObject out = new JsonObject();
            boolean older = newest != null && compareVersions(req.param("version", "0"), newest.get("version").getAsString()) < 0;
            out.addProperty("result", older ? 10 : 0);
            if (older) {
                out.addProperty("description", newest.get("description").getAsString());
                out.addProperty("mandatory", newest.get("mandatory").getAsBoolean());
            }
            return out;
        });
        s.open("POST", "login", req -> {
            String username = req.param("username", "");
            JsonObject u = s.store.first("users", o -> o.get("username").getAsString().equals(username));
            if (u == null || !u.get("password").getAsString().equals(req.param("password", ""))) {
                return Resp.fail("用户名或密码错误");
            }
            JsonObject user = u.deepCopy();
            user.remove("password");
            user.addProperty("uid", u.get("id").getAsInt());
            user.addProperty("sessionToken", s.login(u));
            return Resp.ok(user);
        });
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
