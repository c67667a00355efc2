/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Videos, materials, discover and the task home (DaokongActivity's first tab).
 * Tables: video_list (the old "暖心视频" list: title, introduction, urlName/imageUrl as bare file names),
 * video_columns (id, name, image, isShow, recommend), videos (name, imagePath, videoPath, videoId, readCount,
 * likeCount, replyCount as strings, columnId, remark, panUrl, hot), video_comments (videoId, userId, nickName,
 * content, likeCount), video_likes (userId, videoId); wx_materials (the WeChat material library: media_id, title,
 * remark, type 1 图文 / 2 小视频 / 3 图片 / 4 语音, thumbMediaPath), shared_materials (a number's shared materials:
 * numberId, ownerId, media_id, title, author, materialType, thumbMediaPath, url, count = times synced);
 * task_websites (siteName, siteUrl, color), tasks (issued tasks: creatorId, typeId 1 websites / 2 comment,
 * fids = website ids, receiveOrgIds, informTypes "2,3"), task_executes (a received task: taskId, userId, articles),
 * media_tasks (new-media tasks in the app's Taskcent shape), discover_links (the discover page's links).
 * Seeded times are given in hours before the server started (createHoursAgo, datelineHoursAfter, ...).
 * The warning list on the task home (warning/pageList) is served by WarnRoutes.
 */
class VideoMaterialRoutes {
    /** The number whose material library each user has open (set by getWechatMaterialList with a numberId). */
    private static final Map<Integer, String> OPEN_NUMBER = new HashMap<>();

    static void register(StubServer s) {
        Store st = s.store;
        long now = System.currentTimeMillis();
        hoursToMillis(st, now, "video_list", "createHoursAgo", "createTime", -1);
        hoursToMillis(st, now, "videos", "createHoursAgo", "createTime", -1);
        hoursToMillis(st, now, "video_comments", "createHoursAgo", "createTime", -1);
        hoursToMillis(st, now, "shared_materials", "createHoursAgo", "createTime", -1);
        for (String t : new String[]{"tasks", "task_executes", "media_tasks"}) {
            hoursToMillis(st, now, t, "createHoursAgo", "createDate", -1);
            hoursToMillis(st, now, t, "datelineHoursAfter", "dateline", 1);
        }
        for (JsonObject e : st.find("task_executes", o -> o.has("articles"))) {
            for (JsonElement a : e.getAsJsonArray("articles")) {
                JsonObject art = a.getAsJsonObject();
                if (art.has("tmPostHoursAgo")) art.addProperty("tmPost", now - art.remove("tmPostHoursAgo").getAsLong() * 3600_000L);
                if (art.has("tmSpiderHoursAgo")) art.addProperty("tmSpider", now - art.remove("tmSpiderHoursAgo").getAsLong() * 3600_000L);
            }
        }

        registerVideos(s, st);
        registerMaterials(s, st);
        registerTasks(s, st);

        // TabDiscoverWebFragment: the discover page (a web page; without a session it answers the app's
        // not-logged-in message, which the page's bridge looks for).
        s.open("GET", "check/findPage", req -> {
            if (req.user == null) {
                return html("发现", "{\"type\":\"error\",\"message\":\"用户未登录或在其他地方登录\",\"code\":\"5\"}");
            }
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject l : st.find("discover_links", o -> true)) {
                b.append("<li><a href=\"").append(str(l, "url")).append("\">").append(esc(str(l, "title"))).append("</a></li>");
            }
            return html("发现", b.append("</ul>").toString());
        });
    }

    // ---------------------------------------------------------------- videos

    private static void registerVideos(StubServer s, Store st) {
        // TabVideoListFragment: the old list, newest first, 10 a page.
        s.open("GET", "video/videoList/{page}", req -> {
            List<JsonObject> all = st.find("video_list", o -> true);
            all.sort(newestFirst("createTime"));
            JsonObject out = new JsonObject();
            out.add("list", arr(Store.page(all, req.intParam("page", 1), 10)));
            return Resp.ok(out);
        });
        // The video files and covers the apps name (any host): a small MP4 and a placeholder image.
        for (String path : new String[]{"videos/{name}", "t-gj-tzy/videos/{name}"}) {
            s.open("GET", path, req -> {
                String name = req.param("name");
                // Any name ending in png, jpg, jpeg or gif gets a generated PNG, and every other
                // name gets generated MP4 bytes. No stored file is looked up, so every name
                // answers 200 here, unlike a file server, which answers 404 for a name it does not
                // have.
                if (name.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif)")) return new Asset(200, "image/png", Asset.png(name));
                return new Asset(200, "video/mp4", mp4(name));
            });
        }
        // VideoIndexFragment: the hot block (one header, a big first video, then grid cells) ...
        s.route("GET", "video/videoHot", req -> {
            List<JsonObject> hot = st.find("videos", o -> bool(o, "hot"));
            hot.sort(newestFirst("createTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (int i = 0; i < hot.size(); i++) rows.add(video(st, req, hot.get(i), i == 0 ? 1 : 2));
            return Resp.ok(pageVideo(-1, "热门推荐", null, true, true, rows));
        });
        // ... and the paged feed of all videos, newest first, 6 a page.
        s.route("GET", "video/videoNew", req -> {
            List<JsonObject> all = st.find("videos", o -> true);
            all.sort(newestFirst("createTime"));
            int page = req.intParam("pageNo", 1), size = 6;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : Store.page(all, page, size)) rows.add(video(st, req, v, 2));
            return Resp.ok(pageVideo(-1, "最新视频", null, true, page * size >= all.size(), rows));
        });
        // VideoAllFragment (type 2: every column) and VideoRecommendFragment (type 1: recommended columns),
        // each column with its newest videos.
        s.route("GET", "video/videoColumnList", req -> {
            boolean recommendOnly = req.intParam("type", 2) == 1;
            JsonArray out = new JsonArray();
            for (JsonObject c : st.find("video_columns", o -> !recommendOnly || bool(o, "recommend"))) {
                int cid = c.get("id").getAsInt();
                List<JsonObject> vs = st.find("videos", o -> o.get("columnId").getAsInt() == cid);
                vs.sort(newestFirst("createTime"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject v : Store.page(vs, 1, 4)) rows.add(video(st, req, v, 2));
                out.add(pageVideo(cid, str(c, "name"), str(c, "image"), bool(c, "isShow"), vs.size() <= 4, rows));
            }
            return Resp.ok(out);
        });
        // VideoColumnListActivity / VideoIndexColumnActivity: one column's videos, 20 a page.
        s.route("GET", "video/videoListByCid", req -> {
            int cid = req.intParam("cid", 0), page = req.intParam("pageNo", 1);
            JsonObject c = st.byId("video_columns", cid);
            if (c == null) return Resp.fail("栏目不存在");
            List<JsonObject> vs = st.find("videos", o -> o.get("columnId").getAsInt() == cid);
            vs.sort(newestFirst("createTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : Store.page(vs, page, 20)) rows.add(video(st, req, v, 3));
            return Resp.ok(pageVideo(cid, str(c, "name"), str(c, "image"), bool(c, "isShow"), page * 20 >= vs.size(), rows));
        });
        // VideoSearchActivity: name or remark contains the keyword, 10 a page.
        s.route("GET", "video/videoSearch", req -> {
            String kw = req.param("keyword", "");
            if (kw.trim().isEmpty()) return Resp.fail("请输入搜索关键字");
            List<JsonObject> all = st.find("videos", o -> Store.contains(o, "name", kw) || Store.contains(o, "remark", kw));
            all.sort(newestFirst("createTime"));
            int page = req.intParam("pageNo", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : Store.page(all, page, 10)) rows.add(video(st, req, v, 3));
            JsonObject out = new JsonObject();
            out.add("list", arr(rows));
            out.addProperty("isEnd", page * 10 >= all.size());
            return Resp.ok(out);
        });
        // VideoWebFragment: the 360° video page.
        s.route("GET", "video/videoGet360Url", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("url", "{base}/pages/video360.html");
            return Resp.ok(out);
        });
        // VideoPlayActivity: the detail; each call counts one more view.
        s.route("GET", "video/videoInfo", req -> {
            JsonObject v = st.byId("videos", req.intParam("id", 0));
            if (v == null) return Resp.fail("视频不存在");
            v.addProperty("readCount", String.valueOf(intOf(v, "readCount") + 1));
            return Resp.ok(video(st, req, v, 3));
        });
        s.route("GET", "tv/vidLike", req -> {
            int id = req.intParam("id", 0);
            JsonObject v = st.byId("videos", id);
            if (v == null) return Resp.fail("视频不存在");
            if (st.first("video_likes", o -> o.get("userId").getAsInt() == req.uid() && o.get("videoId").getAsInt() == id) != null) {
                return Resp.fail("您已经点过赞了");
            }
            JsonObject like = new JsonObject();
            like.addProperty("userId", req.uid());
            like.addProperty("videoId", id);
            st.insert("video_likes", like);
            v.addProperty("likeCount", String.valueOf(intOf(v, "likeCount") + 1));
            return message("点赞成功");
        });
        s.route("POST", "tv/vidReply", req -> {
            int id = req.intParam("id", 0);
            String content = req.param("content", "").trim();
            JsonObject v = st.byId("videos", id);
            if (v == null) return Resp.fail("视频不存在");
            if (content.isEmpty()) return Resp.fail("内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("videoId", id);
            c.addProperty("userId", req.uid());
            c.addProperty("nickName", str(req.user, "nickName"));
            c.addProperty("content", content);
            c.addProperty("likeCount", 0);
            c.addProperty("createTime", System.currentTimeMillis());
            st.insert("video_comments", c);
            v.addProperty("replyCount", String.valueOf(st.find("video_comments", o -> o.get("videoId").getAsInt() == id).size()));
            Resp r = Resp.ok("评论成功");
            r.message = "评论成功";
            return r;
        });
        s.route("GET", "tv/vidReplyLike", req -> {
            JsonObject c = st.byId("video_comments", req.intParam("id", 0));
            if (c == null) return Resp.fail("评论不存在");
            c.addProperty("likeCount", intOf(c, "likeCount") + 1);
            return message("点赞成功");
        });
        // The comment page shown under a video; "onlike://id=N" links like comment N.
        s.open("GET", "pages/videoCommentListPage", req -> {
            int id = req.intParam("id", 0);
            List<JsonObject> cs = st.find("video_comments", o -> o.get("videoId").getAsInt() == id);
            cs.sort(newestFirst("createTime"));
            StringBuilder b = new StringBuilder();
            if (cs.isEmpty()) b.append("<p>暂无评论</p>");
            for (JsonObject c : cs) {
                b.append("<div id=\"c").append(c.get("id").getAsInt()).append("\"><b>").append(esc(str(c, "nickName")))
                        .append("</b>：").append(esc(str(c, "content"))).append(" <a href=\"onlike://id=").append(c.get("id").getAsInt())
                        .append("\">赞 ").append(intOf(c, "likeCount")).append("</a></div>");
            }
            return html("评论", b.toString() + "<script>function toLight(id){} function night(){} function day(){}</script>");
        });
    }

    /** A video as the app reads it (VideoBean), with its column and whether the user liked it. */
    private static JsonObject video(Store st, Request req, JsonObject v, int layoutType) {
        JsonObject o = v.deepCopy();
        o.addProperty("layoutType", layoutType);
        JsonObject c = st.byId("video_columns", v.get("columnId").getAsInt());
        if (c != null) {
            o.addProperty("columnName", str(c, "name"));
            o.addProperty("columnImagePath", str(c, "image"));
        }
        int id = v.get("id").getAsInt();
        o.addProperty("isLike", st.first("video_likes", l -> l.get("userId").getAsInt() == req.uid() && l.get("videoId").getAsInt() == id) != null);
        return o;
    }

    private static JsonObject pageVideo(int id, String name, String image, boolean isShow, boolean isEnd, List<JsonObject> list) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        if (image != null) p.addProperty("image", image);
        p.addProperty("isShow", isShow);
        p.addProperty("isEnd", isEnd);
        p.add("list", arr(list));
        return p;
    }

    /** A few bytes that start like an MP4 file (ftyp box), sized by the name so that files tell apart. */
    private static byte[] mp4(String name) {
        byte[] b = new byte[32 * 1024 + Math.abs(name.hashCode() % 1024)];
        byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, b, 0, head.length);
        for (int i = head.length; i < b.length; i++) b[i] = (byte) (i * 31 + name.length());
        return b;
    }

    // ---------------------------------------------------------------- materials

    private static void registerMaterials(StubServer s, Store st) {
        // MaterialFragment: one category of the WeChat material library, 10 a page (v, the share mode, changes nothing).
        s.route("GET", "material/queryWxMaterials", req -> {
            int type = req.intParam("type", 1), page = req.intParam("pageNo", 1);
            List<JsonObject> all = st.find("wx_materials", o -> o.get("type").getAsInt() == type);
            JsonObject out = new JsonObject();
            out.add("list", arr(Store.page(all, page, 10)));
            out.addProperty("isEnd", page * 10 >= all.size());
            return Resp.ok(out);
        });
        // MaterialShareActivity: a number's shared materials (numberId), or all shared materials (sync mode), 20 a page.
        s.route("GET", "material/getWechatMaterialList", req -> {
            String numberId = req.param("numberId", "");
            if (!numberId.isEmpty()) OPEN_NUMBER.put(req.uid(), numberId);
            List<JsonObject> all = st.find("shared_materials", o -> numberId.isEmpty() || numberId.equals(str(o, "numberId")));
            all.sort(newestFirst("createTime"));
            return Resp.ok(arr(Store.page(all, req.intParam("pageNo", 1), 20)));
        });
        // MaterialActivity (share mode): "type:media_id:title,..." joins the number's library the user has open.
        s.route("POST", "material/addWechatMaterial", req -> {
            String ids = req.param("materialIds", "");
            String numberId = OPEN_NUMBER.get(req.uid());
            if (ids.isEmpty()) return Resp.fail("请选择要共享的素材");
            if (numberId == null) return Resp.fail("请先打开指挥号的素材库");
            int added = 0;
            for (String item : ids.split(",")) {
                String[] p = item.split(":", 3);
                if (p.length < 2) continue;
                String mediaId = p[1];
                JsonObject m = st.first("wx_materials", o -> mediaId.equals(str(o, "media_id")));
                if (m == null || st.first("shared_materials", o -> numberId.equals(str(o, "numberId")) && mediaId.equals(str(o, "media_id"))) != null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("numberId", numberId);
                row.addProperty("ownerId", req.uid());
                row.addProperty("media_id", mediaId);
                row.addProperty("title", p.length > 2 ? p[2] : str(m, "title"));
                row.addProperty("author", str(req.user, "nickName"));
                row.addProperty("materialType", Integer.parseInt(p[0]));
                row.addProperty("thumbMediaPath", str(m, "thumbMediaPath"));
                row.addProperty("url", "{base}/pages/material_" + mediaId + ".html");
                row.addProperty("count", 0);
                row.addProperty("createTime", System.currentTimeMillis());
                st.insert("shared_materials", row);
                added++;
            }
            return added == 0 ? Resp.fail("所选素材已在素材库中") : Resp.ok("已添加" + added + "条素材");
        });
        s.route("POST", "material/deleteWechatMaterial", req -> {
            int id = req.intParam("id", 0);
            return st.delete("shared_materials", o -> o.get("id").getAsInt() == id) ? message("删除成功") : Resp.fail("素材不存在");
        });
        // Sync to the user's WeChat account: materials synced before fail (code 40001 with their ids).
        s.route("POST", "material/syncWechatMaterial", req -> {
            List<String> failed = new ArrayList<>();
            for (String id : req.param("ids", "").split(",")) {
                JsonObject m = id.trim().isEmpty() ? null : st.byId("shared_materials", Long.parseLong(id.trim()));
                if (m == null) continue;
                if (intOf(m, "count") > 0) failed.add(id.trim());
                else m.addProperty("count", 1);
            }
            JsonObject data = new JsonObject();
            JsonArray errors = new JsonArray();
            for (String f : failed) errors.add(f);
            data.add("errorList", errors);
            Resp r = Resp.ok(data);
            r.message = failed.isEmpty() ? "同步成功" : "部分素材已同步过";
            if (!failed.isEmpty()) r.code = "40001";
            return r;
        });
    }

    // ---------------------------------------------------------------- tasks (导控)

    private static void registerTasks(StubServer s, Store st) {
        // TaskcentListActivity: the tasks the user issued, newest first, 10 a page.
        s.route("GET", "task/list/{page}", req -> {
            List<JsonObject> mine = st.find("tasks", o -> o.get("creatorId").getAsInt() == req.uid());
            mine.sort(newestFirst("createDate"));
            JsonArray out = new JsonArray();
            for (JsonObject t : Store.page(mine, req.intParam("page", 1), 10)) out.add(taskcent(st, t, null));
            return Resp.ok(out);
        });
        // TaskcentInfoActivity (and a received task opened from a push): {task}.
        s.route("GET", "task/taskDetail/{id}", req -> {
            JsonObject t = st.byId("tasks", req.intParam("id", 0));
            if (t == null) return Resp.fail("任务不存在");
            JsonObject out = new JsonObject();
            out.add("task", taskcent(st, t, null));
            return Resp.ok(out);
        });
        s.route("GET", "task/websites", req -> Resp.ok(arr(st.find("task_websites", o -> true))));
        // TaskcentEditActivity: a new task (id empty) or a received one passed on (id = the received task).
        // Every user of a receiving organisation gets it in its received list.
        s.route("POST", "task/taskAdd", req -> {
            String title = req.param("title", "").trim(), content = req.param("content", "").trim();
            String orgs = req.param("receiveOrgIds", "").trim(), keywords = req.param("keywords", "").trim();
            int typeId = req.intParam("typeId", 1);
            if (title.isEmpty()) return Resp.fail("请填写任务标题");
            if (content.isEmpty()) return Resp.fail("请输入任务内容");
            if (orgs.isEmpty()) return Resp.fail("请选择接收组织");
            if (req.param("informTypeIds", "").isEmpty()) return Resp.fail("请选择通知渠道");
            if (typeId == 2 && req.param("commentUrl", "").isEmpty()) return Resp.fail("网评地址不能为空");
            long dateline;
            try {
                dateline = Long.parseLong(req.param("dateLongline", ""));
            } catch (NumberFormatException e) {
                return Resp.fail("请选择截止时间");
            }
            JsonObject t = new JsonObject();
            t.addProperty("tasknum", req.param("tasknum", ""));
            t.addProperty("title", title);
            t.addProperty("typeId", typeId);
            t.addProperty("content", content);
            t.addProperty("commentUrl", req.param("commentUrl", ""));
            t.addProperty("boardUrl", req.param("boardUrl", ""));
            t.addProperty("keywords", keywords);
            t.addProperty("informTypes", req.param("informTypeIds", ""));
            t.addProperty("level", req.intParam("level", 1));
            t.addProperty("fids", req.param("fids", ""));
            t.addProperty("creatorId", req.uid());
            t.addProperty("receiveOrgIds", orgs);
            t.addProperty("receivelevel", req.param("receivelevel", ""));
            t.addProperty("createDate", System.currentTimeMillis());
            t.addProperty("dateline", dateline);
            String forwarded = req.param("id", "");
            if (!forwarded.isEmpty()) {
                t.addProperty("forwardedFrom", Integer.parseInt(forwarded));
                t.addProperty("parentTaskId", req.intParam("taskId", 0));
            }
            st.insert("tasks", t);
            if (t.get("tasknum").getAsString().isEmpty()) t.addProperty("tasknum", String.format("RW2024%04d", t.get("id").getAsInt()));
            if (t.get("commentUrl").getAsString().isEmpty()) t.addProperty("commentUrl", "{base}/pages/task_board_" + t.get("id").getAsInt() + ".html");
            Set<String> orgIds = new HashSet<>(Arrays.asList(orgs.split(",")));
            for (JsonObject u : st.find("users", u -> u.get("id").getAsInt() != req.uid() && u.has("orgIds"))) {
                for (JsonElement o : u.getAsJsonArray("orgIds")) {
                    if (orgIds.contains(o.getAsString())) {
                        JsonObject e = new JsonObject();
                        e.addProperty("taskId", t.get("id").getAsInt());
                        e.addProperty("userId", u.get("id").getAsInt());
                        e.addProperty("createDate", System.currentTimeMillis());
                        e.add("articles", new JsonArray());
                        st.insert("task_executes", e);
                        break;
                    }
                }
            }
            return message(forwarded.isEmpty() ? "任务已下达" : "任务已转发");
        });
        // TaskreceiveActivity: the user's received tasks of the given types, newest first;
        // flag 0 the newest 10, flag 1 the 10 before the date (createDate millis) given.
        s.route("GET", "execute/list", req -> {
            Set<String> types = new HashSet<>(Arrays.asList(req.param("typeIds", "1,2").split(",")));
            boolean older = req.intParam("flag", 0) == 1;
            long date;
            try {
                date = Long.parseLong(req.param("date", "0"));
            } catch (NumberFormatException e) {
                date = 0;
            }
            long before = date;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject e : st.find("task_executes", o -> o.get("userId").getAsInt() == req.uid())) {
                JsonObject t = st.byId("tasks", e.get("taskId").getAsInt());
                if (t != null && types.contains(t.get("typeId").getAsString()) && (!older || e.get("createDate").getAsLong() < before)) {
                    mine.add(taskcent(st, t, e));
                }
            }
            mine.sort(newestFirst("createDate"));
            return Resp.ok(arr(Store.page(mine, 1, 10)));
        });
        // TaskReceiveInfoActivity (received) and TaskcentEditActivity (passing one on): a received task.
        s.route("GET", "execute/detail/{id}", req -> {
            JsonObject e = st.byId("task_executes", req.intParam("id", 0));
            JsonObject t = e == null ? null : st.byId("tasks", e.get("taskId").getAsInt());
            if (t == null) return Resp.fail("任务不存在");
            return Resp.ok(taskcent(st, t, e));
        });
        // MediaListActivity: new-media tasks, newest first, 10 a page (keyword, if sent, filters the title).
        s.route("GET", "media/listOrSearch/{page}", req -> {
            String kw = req.param("keyword", "");
            List<JsonObject> all = st.find("media_tasks", o -> Store.contains(o, "title", kw));
            all.sort(newestFirst("createDate"));
            return Resp.ok(arr(Store.page(all, req.intParam("page", 1), 10)));
        });
        s.route("GET", "media/detail/{id}/{typeId}", req -> {
            JsonObject m = st.byId("media_tasks", req.intParam("id", 0));
            if (m == null || m.get("typeId").getAsInt() != req.intParam("typeId", 0)) return Resp.fail("任务不存在");
            return Resp.ok(m);
        });
    }

    /** An issued task (or, with e, a received one: its id, date and articles) in the app's Taskcent shape. */
    private static JsonObject taskcent(Store st, JsonObject t, JsonObject e) {
        JsonObject o = t.deepCopy();
        int typeId = t.get("typeId").getAsInt();
        o.addProperty("typeStr", typeId == 1 ? "站点处置" : "网评任务");
        StringBuilder inform = new StringBuilder();
        for (String i : str(t, "informTypes").split(",")) {
            if (i.equals("2")) inform.append(inform.length() > 0 ? "," : "").append("APP");
            if (i.equals("3")) inform.append(inform.length() > 0 ? "," : "").append("网页");
        }
        o.addProperty("informType", inform.toString());
        JsonObject creator = st.byId("users", t.get("creatorId").getAsInt());
        o.addProperty("sender", creator == null ? "" : str(creator, "nickName"));
        o.addProperty("orgName", orgNames(st, str(t, "receiveOrgIds")));
        Set<String> fids = new HashSet<>(Arrays.asList(str(t, "fids").split(",")));
        JsonArray sites = new JsonArray();
        for (JsonObject w : st.find("task_websites", w -> fids.contains(w.get("id").getAsString()))) {
            JsonObject site = w.deepCopy();
            site.addProperty("selected", true);
            sites.add(site);
        }
        o.add("siteList", sites);
        if (e != null) {
            o.addProperty("id", e.get("id").getAsInt());
            o.addProperty("taskId", t.get("id").getAsInt());
            o.addProperty("createDate", e.get("createDate").getAsLong());
            o.add("articles", e.has("articles") ? e.get("articles") : new JsonArray());
        } else {
            o.addProperty("taskId", t.get("id").getAsInt());
        }
        return o;
    }

    private static String orgNames(Store st, String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject org = st.first("orgs", o -> o.get("id").getAsString().equals(id.trim()));
            if (org != null) b.append(b.length() > 0 ? "," : "").append(str(org, "name"));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- helpers

    private static void hoursToMillis(Store st, long now, String table, String hoursField, String field, int sign) {
        for (JsonObject o : st.find(table, x -> x.has(hoursField))) {
            o.addProperty(field, now + sign * o.remove(hoursField).getAsLong() * 3600_000L);
        }
    }

    private static Comparator<JsonObject> newestFirst(String field) {
        return (a, b) -> Long.compare(b.has(field) ? b.get(field).getAsLong() : 0, a.has(field) ? a.get(field).getAsLong() : 0);
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static Resp message(String text) {
        Resp r = Resp.ok();
        r.message = text;
        return r;
    }

    private static Asset html(String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Asset(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsBoolean();
    }

    private static int intOf(JsonObject o, String f) {
        try {
            return Integer.parseInt(str(o, f).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
