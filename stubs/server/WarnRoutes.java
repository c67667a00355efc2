/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Warnings and favourites.
 * Tables: "warnings" (aid, guid, title, level 1-3, site, author, url, tmPost/tmWarn as millisecond strings, content),
 * "favorites" (uid, type, fkId = the favourited item's id, title, author, site, createTime millis; news rows also url,
 * imagePath), "spiderScores" (uid, articleTitle, articleContent, author, sitename, posttime, typeId).
 * Favourite types: 1 warning, 2 news article, 3 task, 4 public opinion (VE); any other type is kept the same way.
 */
class WarnRoutes {
    static void register(StubServer s) {
        // WarnListActivity: newest first; start = newer than, before = older than (tmWarn millis); level "" = all.
        s.route("GET", "warning/list", req -> {
            String level = req.param("level", ""), start = req.param("start", ""), before = req.param("before", "");
            List<JsonObject> all = s.store.find("warnings", w -> (level.isEmpty() || level.equals(w.get("level").getAsString()))
                    && (start.isEmpty() || time(w) > num(start)) && (before.isEmpty() || time(w) < num(before)));
            all.sort(NEWEST_FIRST);
            return Resp.ok(withState(s, req, Store.page(all, 1, req.intParam("limit", 20))));
        });
        // WarnListFragments (level 0 = all) and TabDaoKongFragment: {pageNo, isEnd, data}.
        s.route("GET", "warning/pageList/{page}", req -> {
            int level = req.intParam("level", 0), page = req.intParam("page", 1);
            List<JsonObject> all = s.store.find("warnings", w -> level == 0 || w.get("level").getAsInt() == level);
            all.sort(NEWEST_FIRST);
            return Resp.ok(pageInfo(withState(s, req, Store.page(all, page, PAGE)), page, all.size()));
        });
        // Detail by aid (warning/detail) or by aid or guid (search/articleDetail, favourites); data null when gone.
        s.route("GET", "warning/detail/{id}", req -> Resp.ok(detail(s, req, req.param("id"))));
        s.route("GET", "search/articleDetail/{id}", req -> Resp.ok(detail(s, req, req.param("id"))));
        s.route("GET", "warning/detailPage", req -> {
            JsonObject w = findWarning(s, req.param("aid", ""));
            String body = w == null ? "<p>预警不存在</p>" : "<h3>" + w.get("title").getAsString() + "</h3><p>"
                    + w.get("site").getAsString() + " " + w.get("author").getAsString() + "</p><p>" + w.get("content").getAsString() + "</p>";
            return new Asset(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + body
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        // "加入舆情": the warning becomes a public-opinion (type 4) favourite.
        s.route("POST", "warning/transferVecenter", req -> {
            JsonObject w = findWarning(s, req.param("id", ""));
            if (w == null) return Resp.fail("预警不存在");
            if (favorite(s, req.uid(), "4", w.get("aid").getAsString()) == null) {
                s.store.insert("favorites", newFavorite(req.uid(), "4", w.get("aid").getAsString(),
                        w.get("title").getAsString(), w.get("author").getAsString(), w.get("site").getAsString()));
            }
            return message("加入成功");
        });
        // WarnSearchActivity: keyword in title or content, page/size.
        s.route("GET", "search/search", req -> {
            String word = req.param("word", "");
            if (word.isEmpty()) return Resp.fail("请输入搜索关键字");
            List<JsonObject> all = s.store.find("warnings", w -> Store.contains(w, "title", word) || Store.contains(w, "content", word));
            all.sort(NEWEST_FIRST);
            return Resp.ok(withState(s, req, Store.page(all, req.intParam("page", 1), req.intParam("size", 20))));
        });

        // Favourites of the logged-in user.
        s.route("GET", "favorite/findState/{id}/{type}", req ->
                Resp.ok(favorite(s, req.uid(), req.param("type"), req.param("id")) == null ? 0 : 1));
        // Adds the favourite, or takes it away when the item is a favourite already (the star toggles).
        s.route("POST", "favorite/addFavorite", req -> {
            String id = req.param("id", ""), type = req.param("type", "");
            if (id.isEmpty() || type.isEmpty()) return Resp.fail("缺少收藏对象");
            if (s.store.delete("favorites", f -> isFavorite(f, req.uid(), type, id))) return message("删除成功");
            s.store.insert("favorites", newFavorite(req.uid(), type, id, req.param("title", ""), req.param("author", ""), req.param("site", "")));
            return message("添加成功");
        });
        s.route("GET", "favorite/findCount/{type}", req ->
                Resp.ok(favorites(s, req.uid(), req.param("type")).size()));
        // FavoritesWarnList: {list, isEnd} of warnings, 10 a page.
        s.route("GET", "favorite/list/{type}/{page}", req -> {
            List<JsonObject> all = favorites(s, req.uid(), req.param("type"));
            int page = req.intParam("page", 1);
            JsonObject out = new JsonObject();
            out.add("list", asWarns(s, Store.page(all, page, PAGE)));
            out.addProperty("isEnd", page * PAGE >= all.size());
            return Resp.ok(out);
        });
        // FavoriteVeActivity: flag 0 = newer than date (all when no date: the newest page), 1 = older than date.
        s.route("GET", "favorite/list", req -> {
            String flag = req.param("flag", ""), date = req.param("date", "");
            List<JsonObject> all = favorites(s, req.uid(), req.param("type", ""));
            if (!date.isEmpty() && "0".equals(flag)) all.removeIf(f -> f.get("createTime").getAsLong() <= num(date));
            if (!date.isEmpty() && "1".equals(flag)) all.removeIf(f -> f.get("createTime").getAsLong() >= num(date));
            if (date.isEmpty() || "1".equals(flag)) all = Store.page(all, 1, PAGE);
            return Resp.ok(asWarns(s, all));
        });
        // ui/favorite FavoritesActivity: the user's news collections (type 2) as NewsBean pages {data, isEnd}.
        s.route("GET", "newsv2/queryCollections", req -> {
            List<JsonObject> all = favorites(s, req.uid(), "2");
            int page = req.intParam("pageNo", 1);
            JsonArray data = new JsonArray();
            for (JsonObject f : Store.page(all, page, PAGE)) data.add(asNews(s, f));
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.addProperty("isEnd", page * PAGE >= all.size());
            return Resp.ok(out);
        });

        // SpiderListActivity: the user's collected posts that counted for tasks, {data, isEnd}.
        s.route("GET", "spiderList", req -> {
            List<JsonObject> all = s.store.find("spiderScores", o -> o.get("uid").getAsInt() == req.uid());
            all.sort(Comparator.comparingLong((JsonObject o) -> o.get("posttime").getAsLong()).reversed());
            int page = req.intParam("pageNo", 1), size = req.intParam("pageSize", 20);
            JsonObject out = new JsonObject();
            JsonArray data = new JsonArray();
            for (JsonObject o : Store.page(all, page, size)) data.add(o);
            out.add("data", data);
            out.addProperty("isEnd", page * size >= all.size());
            return Resp.ok(out);
        });
    }

    static final int PAGE = 10;
    static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparingLong(WarnRoutes::time).reversed();

    static long time(JsonObject w) {
        return num(w.get("tmWarn").getAsString());
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject findWarning(StubServer s, String id) {
        return s.store.first("warnings", w -> id.equals(w.get("aid").getAsString()) || id.equals(w.get("guid").getAsString()));
    }

    static JsonObject detail(StubServer s, Request req, String id) {
        JsonObject w = findWarning(s, id);
        if (w == null) return null;
        JsonObject out = w.deepCopy();
        out.addProperty("isFavorite", favorite(s, req.uid(), "1", w.get("aid").getAsString()) != null);
        return out;
    }

    /** Copies of the warnings, each with isFavorite for the user. */
    static JsonArray withState(StubServer s, Request req, List<JsonObject> warnings) {
        JsonArray out = new JsonArray();
        for (JsonObject w : warnings) {
            JsonObject o = w.deepCopy();
            o.addProperty("isFavorite", favorite(s, req.uid(), "1", w.get("aid").getAsString()) != null);
            out.add(o);
        }
        return out;
    }

    static JsonObject pageInfo(JsonArray data, int page, int total) {
        JsonObject out = new JsonObject();
        out.addProperty("pageNo", page);
        out.addProperty("isEnd", page * PAGE >= total);
        out.add("data", data);
        return out;
    }

    static boolean isFavorite(JsonObject f, int uid, String type, String fkId) {
        return f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals(type) && f.get("fkId").getAsString().equals(fkId);
    }

    static JsonObject favorite(StubServer s, int uid, String type, String fkId) {
        return s.store.first("favorites", f -> isFavorite(f, uid, type, fkId));
    }

    /** The user's favourites of one type, newest first. */
    static List<JsonObject> favorites(StubServer s, int uid, String type) {
        List<JsonObject> all = s.store.find("favorites", f -> f.get("uid").getAsInt() == uid && f.get("type").getAsString().equals(type));
        all.sort(Comparator.comparingLong((JsonObject f) -> f.get("createTime").getAsLong()).reversed());
        return all;
    }

    static JsonObject newFavorite(int uid, String type, String fkId, String title, String author, String site) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("type", type);
        f.addProperty("fkId", fkId);
        f.addProperty("title", title);
        f.addProperty("author", author);
        f.addProperty("site", site);
        f.addProperty("createTime", System.currentTimeMillis());
        return f;
    }

    /** Favourites in the Warn shape: the warning's fields when it is one, guid = the favourited id, fid = the favourite. */
    static JsonArray asWarns(StubServer s, List<JsonObject> favs) {
        JsonArray out = new JsonArray();
        for (JsonObject f : favs) {
            JsonObject w = findWarning(s, f.get("fkId").getAsString());
            JsonObject o = w == null ? new JsonObject() : w.deepCopy();
            o.remove("id");
            o.addProperty("guid", f.get("fkId").getAsString());
            if (w == null) o.addProperty("aid", f.get("fkId").getAsString());
            o.addProperty("fid", f.get("id").getAsInt());
            o.addProperty("title", f.get("title").getAsString());
            o.addProperty("author", f.get("author").getAsString());
            o.addProperty("site", f.get("site").getAsString());
            o.addProperty("createTime", f.get("createTime").getAsLong());
            o.addProperty("isFavorite", true);
            out.add(o);
        }
        return out;
    }

    /** A news collection in the NewsBean shape; the article the news area keeps (table "newsv2" or "news", same aid) lends its fields. */
    static JsonObject asNews(StubServer s, JsonObject f) {
        String aid = f.get("fkId").getAsString();
        JsonObject n = s.store.first("newsv2", o -> o.has("aid") && o.get("aid").getAsString().equals(aid));
        if (n == null) n = s.store.first("news", o -> o.has("aid") && o.get("aid").getAsString().equals(aid));
        JsonObject o = n == null ? new JsonObject() : n.deepCopy();
        o.addProperty("aid", (int) num(aid));
        o.addProperty("fid", f.get("id").getAsInt());
        o.addProperty("title", f.get("title").getAsString());
        if (!f.get("author").getAsString().isEmpty()) o.addProperty("author", f.get("author").getAsString());
        if (!f.get("site").getAsString().isEmpty()) o.addProperty("siteName", f.get("site").getAsString());
        if (f.has("url")) o.addProperty("url", f.get("url").getAsString());
        if (f.has("imagePath")) o.addProperty("imagePath", f.get("imagePath").getAsString());
        if (!o.has("postTimeStr")) {
            o.addProperty("postTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.get("createTime").getAsLong())));
        }
        return o;
    }

    static Resp message(String message) {
        Resp r = Resp.ok();
        r.message = message;
        return r;
    }
}
