/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** User profiles, areas, user search and the apply wizard. */
class UserRoutes {
    /** The fields that count for the profile's completeness (ratio, in percent). */
    private static final String[] PROFILE_FIELDS = {"nickName", "realName", "sex", "birthdayLong", "educationId",
            "nationId", "postName", "orgName", "level", "remark"};

    static void register(StubServer s) {
        Store st = s.store;

        // ---- profile ----
        s.route("GET", "getUserInfo", req -> {
            JsonObject u = target(st, req);
            return u == null ? Resp.fail("用户不存在") : Resp.ok(userInfo(st, u, req.uid()));
        });
        s.route("GET", "getUserInfoRatio", req -> {
            JsonObject u = target(st, req);
            return u == null ? Resp.fail("用户不存在") : Resp.ok(userInfo(st, u, req.uid()));
        });
        s.route("POST", "updateUserInfo", req -> {
            JsonObject u = req.user;
            for (String f : new String[]{"remark", "nickName", "realName", "post", "postName"}) {
                if (req.param(f) != null) u.addProperty(f, req.param(f));
            }
            for (String f : new String[]{"birthdayLong"}) {
                if (req.param(f) != null) u.addProperty(f, Long.parseLong(req.param(f)));
            }
            for (String f : new String[]{"nationId", "educationId", "sex", "leagueCadres", "proviceLeague", "unitType", "level"}) {
                if (req.param(f) != null) u.addProperty(f, Integer.parseInt(req.param(f)));
            }
            if (req.param("workUnit") != null) {
                u.addProperty("workUnit", req.param("workUnit"));
                u.addProperty("orgName", req.param("workUnit"));
            }
            if (req.param("orgIds") != null) {
                JsonArray ids = new JsonArray();
                List<String> names = new ArrayList<>();
                for (String id : req.param("orgIds").split(",")) {
                    ids.add(Integer.parseInt(id.trim()));
                    JsonObject org = st.first("orgs", o -> o.get("id").getAsString().equals(id.trim()));
                    if (org != null) names.add(org.get("name").getAsString());
                }
                u.add("orgIds", ids);
                u.addProperty("orgName", String.join(",", names));
            }
            String img = req.param("imageurl", req.param("imgurl"));
            if (img != null) u.addProperty("imageurl", img);
            return Resp.ok();
        });
        s.route("POST", "updateUserToImage", req -> {
            if (req.param("images", "").isEmpty()) return Resp.fail("请选择头像");
            req.user.addProperty("imageurl", req.param("images"));
            return Resp.ok();
        });
        s.route("POST", "updateUserToArea", req -> {
            for (String f : new String[]{"prince", "city", "county"}) {
                req.user.addProperty(f, req.intParam(f, 0));
                req.user.addProperty(f.equals("prince") ? "princeName" : f + "Name", req.param(f.equals("prince") ? "princeName" : f + "Name"));
            }
            return Resp.ok();
        });
        for (String[] kind : new String[][]{{"getEduList", "EducatType"}, {"getNationList", "NationType"},
                {"getPostList", "PostType"}, {"getProviceLeagueList", "ProviceLeague"}}) {
            s.route("GET", kind[0], req -> Resp.ok(st.find("constantTypes", o -> o.get("type").getAsString().equals(kind[1]))));
        }

        // ---- work unit ----
        s.route("GET", "getUserWorkUnit", req -> {
            JsonObject u = req.user, w = new JsonObject();
            w.addProperty("shortName", str(u, "unitShortName"));
            w.addProperty("fullName", str(u, "unitFullName"));
            int type = u.has("unitType") ? u.get("unitType").getAsInt() : 0;
            w.addProperty("type", type == 0 ? 1 : type); // 机关 unless the user chose another unit type
            w.addProperty("houseNumber", str(u, "houseNumber"));
            w.addProperty("phone", str(u, "phone"));
            w.addProperty("areacode", str(u, "areacode"));
            w.addProperty("address", str(u, "address"));
            return Resp.ok(w);
        });
        s.route("POST", "updateUserWorkUnit", req -> {
            if (req.param("shortName", "").isEmpty()) return Resp.fail("请填写单位名称");
            JsonObject u = req.user;
            u.addProperty("unitShortName", req.param("shortName"));
            u.addProperty("unitFullName", req.param("fullName", req.param("shortName")));
            u.addProperty("areacode", req.param("areacode", ""));
            u.addProperty("address", req.param("address", ""));
            if (req.param("houseNumber") != null) u.addProperty("houseNumber", req.param("houseNumber"));
            if (req.param("phone") != null) u.addProperty("phone", req.param("phone"));
            return Resp.ok();
        });

        // ---- album and uploads ----
        s.route("GET", "getUserPhotoList", req -> {
            int uid = req.intParam("userId", req.uid());
            return Resp.ok(st.find("userPhotos", o -> o.get("userId").getAsInt() == uid));
        });
        s.route("POST", "addUserPhoto", req -> {
            if (req.param("filePath", "").isEmpty()) return Resp.fail("没有照片");
            for (String path : req.param("filePath").split(",")) {
                JsonObject p = new JsonObject();
                p.addProperty("userId", req.uid());
                p.addProperty("filePath", path);
                st.insert("userPhotos", p);
            }
            return Resp.ok();
        });
        s.route("POST", "deleteUserPhoto", req -> {
            long id = req.intParam("upId", 0);
            boolean done = st.delete("userPhotos", o -> o.get("id").getAsLong() == id && o.get("userId").getAsInt() == req.uid());
            return done ? okMsg("删除成功", "删除成功") : Resp.fail("照片不存在");
        });
        s.route("POST", "attachment/uploadWithoutRecord", req -> {
            if (req.files.isEmpty()) return Resp.fail("没有文件");
            JsonArray out = new JsonArray();
            for (Request.Upload f : req.files.values()) {
                JsonObject a = new JsonObject();
                a.addProperty("filePath", st.keep(f));
                a.addProperty("id", out.size() + 1);
                out.add(a);
            }
            return Resp.ok(out);
        });

        // ---- areas ----
        s.route("GET", "getAreas", req -> {
            int pid = req.intParam("areaPid", 0);
            List<JsonObject> l = st.find("areas", o -> o.get("parentId").getAsInt() == pid);
            l.sort(Comparator.comparing(o -> o.get("pinYin").getAsString()));
            return Resp.ok(l);
        });
        s.route("GET", "getAreasByPids", req -> {
            JsonArray groups = new JsonArray();
            for (String pid : req.param("areaPids", req.param("areaIds", "")).split(",")) {
                JsonObject parent = pid.trim().isEmpty() ? null : st.byId("areas", Long.parseLong(pid.trim()));
                if (parent == null) continue;
                JsonObject g = new JsonObject();
                g.addProperty("id", pid.trim());
                g.addProperty("name", parent.get("name").getAsString());
                JsonArray children = new JsonArray();
                for (JsonObject c : st.find("areas", o -> o.get("parentId").getAsInt() == parent.get("id").getAsInt())) children.add(c);
                g.add("childList", children);
                groups.add(g);
            }
            return Resp.ok(groups);
        });

        // ---- user search and follow ----
        s.route("GET", "search/searchUserList", req -> {
            JsonObject me = req.user;
            String kw = req.param("keyWords", "");
            int type = req.intParam("type", 0);
            List<JsonObject> l = st.find("users", o -> o.get("id").getAsInt() != req.uid()
                    && (kw.isEmpty() || Store.contains(o, "nickName", kw) || Store.contains(o, "realName", kw) || Store.contains(o, "orgName", kw))
                    && (type != 1 || str(o, "orgName").equals(str(me, "orgName")))
                    && (type != 2 || str(o, "cityName").equals(str(me, "cityName"))));
            if (type == 3) l.sort(Comparator.comparing((JsonObject o) -> o.has("createTime") ? o.get("createTime").getAsLong() : 0L).reversed());
            if (type == 4) l.sort(Comparator.comparing((JsonObject o) -> articleCount(st, o.get("id").getAsInt())).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(l, req.intParam("pageNo", 1), req.intParam("pageSize", 10))) out.add(userInfo(st, o, req.uid()));
            return Resp.ok(out);
        });
        s.route("POST", "follower/addFollower", req -> {
            int fid = req.intParam("followedUserId", 0);
            if (st.byId("users", fid) == null) return Resp.fail("用户不存在");
            if (fid == req.uid()) return Resp.fail("不能关注自己");
            if (st.first("follows", o -> follows(o, req.uid(), fid)) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", req.uid());
                f.addProperty("followedUserId", fid);
                st.insert("follows", f);
            }
            return Resp.ok();
        });
        s.route("POST", "follower/cancelFollower", req -> {
            int fid = req.intParam("followedUserId", 0);
            st.delete("follows", o -> follows(o, req.uid(), fid));
            return Resp.ok();
        });

        // ---- a user's crawled posts and replies ----
        s.route("GET", "spidArticle/querySpidArticleList", req -> {
            int uid = req.intParam("userId", req.uid()), type = req.intParam("type", 1);
            List<JsonObject> l = st.find("spidArticles", o -> o.get("userId").getAsInt() == uid && o.get("type").getAsInt() == type);
            l.sort(Comparator.comparing((JsonObject o) -> o.get("tmPost").getAsLong()).reversed());
            return Resp.ok(Store.page(l, req.intParam("pageNo", 1), 10));
        });
        s.route("GET", "spidArticle/list/{page}", req -> {
            int size = req.intParam("pageSize", 10), page = req.intParam("page", 1);
            List<JsonObject> l = st.find("spidArticles", o -> o.get("userId").getAsInt() == req.uid() && o.get("type").getAsInt() == 1);
            l.sort(Comparator.comparing((JsonObject o) -> o.get("tmPost").getAsLong()).reversed());
            JsonObject info = new JsonObject();
            JsonArray data = new JsonArray();
            for (JsonObject o : Store.page(l, page, size)) data.add(o);
            info.add("data", data);
            info.addProperty("isEnd", page * size >= l.size());
            return Resp.ok(info);
        });
        s.open("GET", "spidArticle/articleDetailPage/{id}/{type}", req -> {
            long id = Long.parseLong(req.param("id"));
            JsonObject a = st.first("spidArticles", o -> o.get("aid").getAsLong() == id || o.get("rid").getAsLong() == id);
            return a == null ? page("文章详情", "文章不存在") : page(a.get("title").getAsString(),
                    a.get("siteName").getAsString() + " · " + a.get("author").getAsString() + "<p>" + a.get("content").getAsString() + "</p>");
        });
        s.route("GET", "spidArticle/monthStaPage", req -> {
            String month = req.param("date", "");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
            long n = st.find("spidArticles", o -> o.get("userId").getAsInt() == req.uid() && o.get("type").getAsInt() == 1
                    && f.format(new Date(o.get("tmPost").getAsLong())).equals(month)).size();
            return page(month + " 月统计", "本月采集稿件 " + n + " 篇");
        });
        s.open("GET", "check/reportPage", req -> {
            JsonObject u = st.byId("users", req.intParam("reportUserId", 0));
            return page("举报", "举报用户：" + (u == null ? "未知" : str(u, "nickName")));
        });
        s.open("GET", "taskcentMessage/onlinePage", req -> page("在线咨询", "在线咨询"));
        for (String p : new String[]{"examplesPage", "examplesPageWx", "examplesPageWb", "examplesPageWbname"}) {
            s.open("GET", "taskcentMessage/" + p, req -> page("示例", p));
        }

        // ---- bound website accounts ----
        s.route("GET", "queryAccount", req -> {
            int uid = req.intParam("userId", req.uid());
            JsonArray out = new JsonArray();
            List<JsonObject> sites = st.find("accountSites", o -> true);
            // The sites of AddAccountActivity's list (task/websites) on which the user has added an account.
            for (JsonObject w : st.find("task_websites", w -> st.first("accountSites", o -> str(o, "id").equals(str(w, "id"))) == null
                    && st.first("userAccounts", o -> o.get("userId").getAsInt() == uid && str(o, "websiteId").equals(str(w, "id"))) != null)) {
                JsonObject site = w.deepCopy();
                site.addProperty("type", 0);
                site.addProperty("siteImage", "{base}/files/site_" + str(w, "id") + ".png");
                sites.add(site);
            }
            for (JsonObject site : sites) {
                JsonObject a = site.deepCopy();
                boolean personalWechat = "419186".equals(str(site, "id")) && site.get("type").getAsInt() == 0;
                JsonObject b = st.first("userAccounts", o -> o.get("userId").getAsInt() == uid
                        && str(o, "websiteId").equals(str(site, "id")) && o.get("type").getAsInt() == site.get("type").getAsInt());
                JsonObject w = personalWechat && b == null ? st.first("userWeixin", o -> o.get("userId").getAsInt() == uid) : null;
                if (w != null) {
                    a.addProperty("status", 1);
                    a.addProperty("nickName", str(w, "name"));
                    a.addProperty("commentAccountId", 0);
                } else if (b != null) {
                    a.addProperty("status", b.get("status").getAsInt());
                    a.addProperty("nickName", str(b, "nickname"));
                    a.addProperty("url", str(b, "url"));
                    a.addProperty("commentAccountId", b.get("id").getAsInt());
                    for (String f : new String[]{"category", "fans"}) if (b.has(f)) a.add(f, b.get(f));
                }
                out.add(a);
            }
            return Resp.ok(out);
        });
        s.route("POST", "addAccount", req -> {
            if (req.param("websiteId", "").isEmpty() || req.param("nickname", "").isEmpty()) return Resp.fail("请填写账号");
            // One account a site and type: adding again replaces it.
            st.delete("userAccounts", o -> o.get("userId").getAsInt() == req.uid() && str(o, "websiteId").equals(req.param("websiteId"))
                    && o.get("type").getAsInt() == req.intParam("type", 0));
            JsonObject a = new JsonObject();
            a.addProperty("userId", req.uid());
            a.addProperty("websiteId", req.param("websiteId"));
            a.addProperty("type", req.intParam("type", 0));
            a.addProperty("nickname", req.param("nickname"));
            a.addProperty("url", req.param("url", ""));
            a.addProperty("uid", req.param("uid", ""));
            a.addProperty("category", req.intParam("category", 0));
            a.addProperty("fans", req.intParam("fans", 0));
            a.addProperty("status", 1);
            st.insert("userAccounts", a);
            return Resp.ok();
        });
        s.route("POST", "deleteByAccountId", req -> {
            long id = req.intParam("accountId", 0);
            return st.delete("userAccounts", o -> o.get("id").getAsLong() == id && o.get("userId").getAsInt() == req.uid())
                    ? Resp.ok() : Resp.fail("账号不存在");
        });
        s.route("POST", "deleteUsersWeixin", req ->
                st.delete("userWeixin", o -> o.get("userId").getAsInt() == req.uid()) ? Resp.ok() : Resp.fail("未绑定微信"));
        s.route("POST", "addWeiXin", req -> {
            if (req.param("openId", "").isEmpty()) return Resp.fail("微信授权失败");
            st.delete("userWeixin", o -> o.get("userId").getAsInt() == req.uid());
            JsonObject w = new JsonObject();
            w.addProperty("userId", req.uid());
            for (String f : new String[]{"unionid", "openId", "name", "imgUrl", "gender"}) w.addProperty(f, req.param(f, ""));
            st.insert("userWeixin", w);
            return Resp.ok();
        });

        // ---- official accounts (hibuick) ----
        s.route("GET", "getTribeList", req -> Resp.ok(st.find("tribeTypes", o -> true)));
        s.route("POST", "saveUserHibuick", req -> {
            String id = req.param("id");
            JsonObject p = id == null ? new JsonObject() : st.first("platforms", o -> str(o, "id").equals(id) && o.get("userId").getAsInt() == req.uid());
            if (p == null) return Resp.fail("账号不存在");
            for (String f : new String[]{"appId", "appSecret", "userName", "nickName", "token", "expiresIn", "princeName", "cityName", "countyName"}) {
                if (req.param(f) != null) p.addProperty(f, req.param(f));
            }
            for (String f : new String[]{"appType", "accountType", "prince", "city", "county"}) p.addProperty(f, req.intParam(f, 0));
            JsonArray principals = new JsonArray();
            String[] names = req.param("principal", "").split(","), mobiles = req.param("mobile", "").split(",");
            for (int i = 0; i < names.length; i++) {
                if (names[i].isEmpty()) continue;
                JsonObject pi = new JsonObject();
                pi.addProperty("principal", names[i]);
                pi.addProperty("mobile", i < mobiles.length ? mobiles[i] : "");
                principals.add(pi);
            }
            p.add("hibuickUser", principals);
            if (id == null) {
                p.addProperty("userId", req.uid());
                st.insert("platforms", p);
                p.addProperty("id", String.valueOf(p.get("id").getAsLong()));
            }
            return okMsg("保存成功", null);
        });
        s.route("GET", "getUserHibuick", req -> {
            JsonObject p = st.first("platforms", o -> str(o, "id").equals(req.param("id", "")));
            if (p == null) return Resp.fail("账号不存在");
            JsonObject info = new JsonObject();
            JsonObject h = p.deepCopy();
            h.remove("hibuickUser");
            info.add("hibuick", h);
            info.add("hibuickUser", p.has("hibuickUser") ? p.get("hibuickUser") : new JsonArray());
            return Resp.ok(info);
        });
        s.route("POST", "deleteUsersHibuick", req -> {
            String id = req.param("id", "");
            return st.delete("platforms", o -> str(o, "id").equals(id) && o.get("userId").getAsInt() == req.uid())
                    ? okMsg("删除成功", "删除成功") : Resp.fail("账号不存在");
        });

        // ---- organizations ----
        s.route("GET", "getRecommendOrgList", req -> {
            String loc = req.param("locationName", "");
            List<JsonObject> l = st.find("orgs", o -> {
                JsonObject area = st.byId("areas", o.get("areaId").getAsLong());
                return loc.isEmpty() || (area != null && (loc.contains(str(area, "name")) || str(area, "name").contains(loc)));
            });
            return Resp.ok(l);
        });
        s.route("GET", "getOrgListByAreaIds", req -> {
            List<String> ids = Arrays.asList(req.param("areaIds", "").split(","));
            List<JsonObject> l = st.find("orgs", o -> ids.contains(o.get("areaId").getAsString()));
            return Resp.ok(Store.page(l, req.intParam("page", 1), req.intParam("size", 10)));
        });
        s.route("GET", "getSearOrgList", req -> Resp.ok(st.find("orgs", o -> Store.contains(o, "name", req.param("orgName", "")))));

        // ---- apply ----
        s.route("POST", "saveApplyUser", req -> {
            if (req.param("reason", "").trim().isEmpty()) return Resp.fail("请填写申请理由");
            JsonObject a = new JsonObject();
            long now = System.currentTimeMillis();
            a.addProperty("userId", req.uid());
            a.addProperty("reason", req.param("reason"));
            a.addProperty("createTime", now);
            a.addProperty("checkTime", now + 3L * 24 * 3600 * 1000);
            st.insert("applies", a);
            return okMsg("申请已提交，请等待审核", "申请已提交");
        });
        s.route("POST", "getApplyUser", req -> {
            JsonObject last = null;
            for (JsonObject a : st.find("applies", o -> o.get("userId").getAsInt() == req.uid())) last = a;
            return last == null ? Resp.fail("没有申请记录") : Resp.ok(last);
        });
    }

    private static Resp okMsg(String message, Object data) {
        Resp r = Resp.ok(data);
        r.message = message;
        return r;
    }

    /** The user a request asks about: userId when given, else the logged-in user. */
    private static JsonObject target(Store st, Request req) {
        int id = req.intParam("userId", 0);
        return id == 0 ? req.user : st.byId("users", id);
    }

    /** A users row as the app's UserInfoBean, with names, counts and follow state worked out for the viewer. */
    static JsonObject userInfo(Store st, JsonObject u, int viewer) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        int id = u.get("id").getAsInt();
        o.addProperty("userId", id);
        if (u.has("imageurl")) o.addProperty("imgurl", u.get("imageurl").getAsString());
        o.addProperty("educationName", constantName(st, "EducatType", u, "educationId"));
        o.addProperty("nationName", constantName(st, "NationType", u, "nationId"));
        o.addProperty("proviceLeagueName", constantName(st, "ProviceLeague", u, "proviceLeague"));
        int level = u.has("level") ? u.get("level").getAsInt() : 0;
        JsonObject lv = st.first("type_levels", t -> t.get("id").getAsInt() == level);
        if (lv != null) o.addProperty("levelName", lv.get("name").getAsString());
        int sex = u.has("sex") ? u.get("sex").getAsInt() : 0;
        o.addProperty("sexName", sex == 1 ? "男" : sex == 2 ? "女" : "");
        int count = articleCount(st, id);
        o.addProperty("count", count);
        o.addProperty("articleCount", count);
        int filled = 0;
        for (String f : PROFILE_FIELDS) {
            JsonElement e = u.get(f);
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty() && !e.getAsString().equals("0")) filled++;
        }
        o.addProperty("ratio", filled * 100 / PROFILE_FIELDS.length);
        o.addProperty("iFollow", st.first("follows", f -> follows(f, viewer, id)) != null);
        o.addProperty("followMe", st.first("follows", f -> follows(f, id, viewer)) != null);
        JsonArray platforms = new JsonArray();
        for (JsonObject p : st.find("platforms", p -> p.get("userId").getAsInt() == id)) {
            JsonObject c = p.deepCopy();
            c.remove("appSecret");
            platforms.add(c);
        }
        o.add("hibuickList", platforms);
        return o;
    }

    private static String constantName(Store st, String type, JsonObject u, String field) {
        int index = u.has(field) ? u.get(field).getAsInt() : 0;
        JsonObject c = st.first("constantTypes", o -> o.get("type").getAsString().equals(type) && o.get("index").getAsInt() == index);
        return c == null ? null : c.get("name").getAsString();
    }

    private static int articleCount(Store st, int userId) {
        return st.find("spidArticles", o -> o.get("userId").getAsInt() == userId && o.get("type").getAsInt() == 1).size();
    }

    private static boolean follows(JsonObject f, int userId, int followedUserId) {
        return f.get("userId").getAsInt() == userId && f.get("followedUserId").getAsInt() == followedUserId;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A simple HTML page (for the screens that open the backend's pages in a web view). */
    private static Asset page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><div>" + body + "</div></body></html>";
        return new Asset(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
