/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** News: columns, lists, articles, comments, search, and the contact picker. */
class NewsRoutes {
    /** Page sizes: the news lists page by 10, a recommended column (queryTuijianByFid) by 20. */
    static final int PAGE = 10, COLUMN_PAGE = 20;

    static void register(StubServer s) {
        // ---- news (the screens MainActivity reaches): table "news", one row per article, by category 1-5
        // A column without banner articles answers no data (the list then shows no banner).
        s.open("GET", "news/banner/{category}", req -> {
            List<JsonObject> banners = s.store.find("news",
                    o -> o.get("category").getAsInt() == req.intParam("category", 0) && o.get("isheader").getAsInt() == 1);
            return Resp.ok(banners.isEmpty() ? null : array(banners));
        });
        s.open("GET", "news/list/{page}/{category}", req -> {
            List<JsonObject> all = s.store.find("news", o -> o.get("category").getAsInt() == req.intParam("category", 0));
            return Resp.ok(page(all, req.intParam("page", 1), PAGE, null));
        });
        s.open("GET", "news/reply/{aid}", req -> Resp.ok(replies(s, req.param("aid"))));
        s.route("POST", "news/addReply/{aid}/{uid}", req -> addReply(s, req, req.param("aid")));

        // ---- newsv2 (TabFragment and the screens it leads to): table "newsv2", by type; type 2 is by site
        s.open("GET", "newsv2/queryHeadKeyword", req -> {
            JsonObject k = s.store.first("newsKeywords", o -> true);
            return k == null ? Resp.fail("暂无热词") : Resp.ok(k);
        });
        s.open("GET", "newsv2/queryNews/{type}", req -> {
            int type = req.intParam("type", 1);
            if (type == 2) return Resp.ok(recommend(s));
            List<JsonObject> all = s.store.find("newsv2", o -> o.get("type").getAsInt() == type);
            JsonObject typeRow = s.store.first("newsTypes", o -> o.get("type").getAsInt() == type);
            String note = typeRow == null ? null : typeRow.get("note").getAsString();
            return Resp.ok(page(all, req.intParam("pageNo", 1), PAGE, note == null ? null : note.replace("{count}", "" + all.size())));
        });
        s.open("GET", "newsv2/queryColumnistList", req -> Resp.ok(s.store.find("newsColumnists", o -> true)));
        s.open("GET", "newsv2/queryTuijianByFid", req -> {
            int fid = req.intParam("fid", 0);
            List<JsonObject> all = s.store.find("newsv2", o -> o.has("fid") && o.get("fid").getAsInt() == fid);
            JsonObject out = new JsonObject();
            out.add("list", array(Store.page(all, req.intParam("pageNo", 1), COLUMN_PAGE)));
            return Resp.ok(out);
        });
        s.open("GET", "newsv2/queryNewlist", req -> {
            String keyword = req.param("keyword", "");
            if (keyword.trim().isEmpty()) return Resp.fail("请输入搜索关键字");
            List<JsonObject> all = s.store.find("newsv2", o -> Store.contains(o, "title", keyword.trim()));
            return Resp.ok(page(all, req.intParam("pageNo", 1), PAGE, null));
        });
        s.route("POST", "newsv2/addReply", req -> addReply(s, req, req.param("aid")));
        // The user's collection: a news favourite (type 2) in the "favorites" table that WarnRoutes keeps and
        // newsv2/queryCollections lists; a second collect of the same article is refused.
        s.route("*", "newsv2/addCollect", req -> {
            String aid = req.param("aid", "");
            JsonObject a = article(s, aid);
            if (a == null) return Resp.fail("文章不存在");
            if (WarnRoutes.favorite(s, req.uid(), "2", aid) != null) return Resp.fail("已收藏");
            JsonObject f = WarnRoutes.newFavorite(req.uid(), "2", aid, a.get("title").getAsString(),
                    a.has("author") ? a.get("author").getAsString() : "", a.has("siteName") ? a.get("siteName").getAsString() : "");
            f.addProperty("url", a.get("url").getAsString());
            f.addProperty("imagePath", a.has("imagePath") ? a.get("imagePath").getAsString() : "");
            s.store.insert("favorites", f);
            return message("收藏成功");
        });
        s.route("GET", "newsv2/replyLike", req -> {
            JsonObject reply = s.store.byId("newsReplies", req.intParam("id", 0));
            if (reply == null) return Resp.fail("评论不存在");
            synchronized (s.store) {
                reply.addProperty("likesCount", reply.get("likesCount").getAsInt() + 1);
            }
            return message("点赞成功");
        });
        // The comment page NewsCommentActivity shows: the article's comments, each with a like link (onlike://ID).
        s.open("GET", "pages/commentListPage", req -> {
            String aid = req.param("aid", "");
            JsonObject a = article(s, aid);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>评论</title>"
                    + "<script>function toLight(id){var e=document.getElementById('like'+id);if(e)e.className='lit';}</script>"
                    + "</head><body><h3>" + esc(a == null ? "" : a.get("title").getAsString()) + "</h3><ul>");
            for (JsonElement e : replies(s, aid)) {
                JsonObject r = e.getAsJsonObject();
                html.append("<li><b>").append(esc(r.get("author").getAsString())).append("</b> ")
                        .append(esc(r.get("content").getAsString()))
                        .append(" <a id=\"like").append(r.get("id").getAsInt()).append("\" href=\"onlike://")
                        .append(r.get("id").getAsInt()).append("\">赞 ").append(r.get("likesCount").getAsInt()).append("</a></li>");
            }
            html.append("</ul></body></html>");
            return new Asset(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });

        // ---- contact picker: the top organisations of "orgs" (kept by the user area) sent with both key sets:
        // {groupId, groupName, groupMember[{userId, name}]} (ContactGroup: the users of the organisation or its
        // sub-organisations) and {id, name, listBean[{id, name}]} (ContactOrgs: its sub-organisations).
        // receiveIds ("1,3,") keeps only those organisations.
        s.route("GET", "contact/list", req -> {
            List<String> only = new ArrayList<>();
            for (String id : req.param("receiveIds", "").split(",")) if (!id.trim().isEmpty()) only.add(id.trim());
            JsonArray out = new JsonArray();
            for (JsonObject org : s.store.find("orgs", o -> "0".equals(o.get("parentId").getAsString()))) {
                String id = org.get("id").getAsString();
                if (!only.isEmpty() && !only.contains(id)) continue;
                List<JsonObject> subs = s.store.find("orgs", o -> id.equals(o.get("parentId").getAsString()));
                List<JsonObject> orgs = new ArrayList<>(subs);
                orgs.add(0, org);
                JsonObject o = new JsonObject();
                o.addProperty("groupId", id);
                o.addProperty("groupName", org.get("name").getAsString());
                o.addProperty("id", id);
                o.addProperty("name", org.get("name").getAsString());
                JsonArray members = new JsonArray(), children = new JsonArray();
                for (JsonObject u : s.store.find("users", u -> inAny(u, orgs))) {
                    JsonObject member = new JsonObject();
                    member.addProperty("userId", u.get("id").getAsInt());
                    member.addProperty("name", u.has("realName") ? u.get("realName").getAsString() : u.get("nickName").getAsString());
                    members.add(member);
                }
                for (JsonObject sub : subs) {
                    JsonObject child = new JsonObject();
                    child.addProperty("id", sub.get("id").getAsInt());
                    child.addProperty("name", sub.get("name").getAsString());
                    children.add(child);
                }
                o.add("groupMember", members);
                o.add("listBean", children);
                out.add(o);
            }
            return Resp.ok(out);
        });
        s.route("GET", "contact/level", req -> Resp.ok(s.store.find("contactLevels", o -> true)));
    }

    /** Whether the user belongs to one of the organisations (by orgIds, or else by the organisation's name). */
    static boolean inAny(JsonObject u, List<JsonObject> orgs) {
        for (JsonObject org : orgs) {
            if (u.has("orgIds")) {
                for (JsonElement id : u.getAsJsonArray("orgIds")) if (id.getAsString().equals(org.get("id").getAsString())) return true;
            } else if (u.has("organization") && u.get("organization").getAsString().equals(org.get("name").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A page as PageInfoBean reads it: {data, isEnd, note}. */
    static JsonObject page(List<JsonObject> all, int pageNo, int size, String note) {
        JsonObject out = new JsonObject();
        out.add("data", array(Store.page(all, pageNo, size)));
        out.addProperty("isEnd", pageNo * size >= all.size());
        if (note != null) out.addProperty("note", note);
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** The article with this aid, in either generation's table. */
    static JsonObject article(StubServer s, String aid) {
        JsonObject a = s.store.first("news", o -> o.get("aid").getAsString().equals(aid));
        return a != null ? a : s.store.first("newsv2", o -> o.get("aid").getAsString().equals(aid));
    }

    static JsonArray replies(StubServer s, String aid) {
        return array(s.store.find("newsReplies", o -> o.get("aid").getAsString().equals(aid)));
    }

    /** Adds a comment by the logged-in user and counts it on the article. */
    static Resp addReply(StubServer s, Request req, String aid) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Resp.fail("内容不能为空");
        JsonObject a = article(s, aid == null ? "" : aid);
        if (a == null) return Resp.fail("文章不存在");
        JsonObject r = new JsonObject();
        r.addProperty("aid", a.get("aid").getAsLong());
        r.addProperty("content", content);
        r.addProperty("author", req.user.has("nickName") ? req.user.get("nickName").getAsString() : req.user.get("username").getAsString());
        r.addProperty("sendMemberId", req.uid());
        r.addProperty("receiveMemberId", 0);
        r.addProperty("parentId", 0);
        r.addProperty("likesCount", 0);
        r.addProperty("status", 1);
        r.addProperty("tmReply", System.currentTimeMillis());
        s.store.insert("newsReplies", r);
        synchronized (s.store) {
            a.addProperty("replyCount", (a.has("replyCount") ? a.get("replyCount").getAsInt() : 0) + 1);
        }
        return message("评论成功");
    }

    /** Type 2: the sites ("newsSites") each with its articles (rows of "newsv2" with that fid). */
    static JsonArray recommend(StubServer s) {
        JsonArray out = new JsonArray();
        for (JsonObject site : s.store.find("newsSites", o -> true)) {
            JsonObject o = site.deepCopy();
            int fid = site.get("fid").getAsInt();
            List<JsonObject> items = new ArrayList<>(s.store.find("newsv2", n -> n.has("fid") && n.get("fid").getAsInt() == fid));
            o.add("list", array(Store.page(items, 1, site.get("shown").getAsInt())));
            out.add(o);
        }
        return out;
    }

    /** A success whose message the screens show. */
    static Resp message(String message) {
        Resp r = Resp.ok();
        r.message = message;
        return r;
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
