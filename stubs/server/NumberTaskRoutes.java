/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Numbers (团长号/矩阵号), their authorised users, followers and work units; commands and task messages;
 * tribes (群组) with their members, organisations and platform accounts; follow lists; task feedback.
 * Tables: numbers, number_users (who works for which number; owner 0 = the user owns it; employ = the one in
 * use), number_auth, number_follows, number_orgs, tribes, task_messages, tribe_platforms,
 * task_articles, task_feedbacks, and the constant lists unit_types, type_levels. Follows between users are UserRoutes'
 * table "follows" (follower/addFollower); the platform types (getTribeList) and posts (getPostList) are served there.
 * Seeded times are given relative to the server's start (sendMinutesAgo, datelineHoursAfter, activeHoursAgo).
 */
class NumberTaskRoutes {
    static void register(StubServer s) {
        Store st = s.store;
        long now = System.currentTimeMillis();
        for (JsonObject t : st.find("task_messages", o -> o.has("sendMinutesAgo"))) {
            t.addProperty("sendDate", now - t.remove("sendMinutesAgo").getAsLong() * 60_000L);
            if (t.has("datelineHoursAfter")) {
                t.addProperty("dateline", now + t.remove("datelineHoursAfter").getAsLong() * 3600_000L);
            }
        }
        for (JsonObject t : st.find("tribes", o -> o.has("activeHoursAgo"))) {
            t.addProperty("activeDate", now - t.remove("activeHoursAgo").getAsLong() * 3600_000L);
        }

        // ---- numbers ----
        s.route("*", "number/getUserNumberList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject nu : st.find("number_users", o -> o.get("userId").getAsInt() == req.uid())) {
                JsonObject n = st.byId("numbers", nu.get("numberId").getAsLong());
                if (n == null) continue;
                JsonObject b = new JsonObject();
                b.addProperty("id", nu.get("id").getAsInt());
                b.addProperty("numberId", n.get("id").getAsInt());
                b.addProperty("numberName", n.get("name").getAsString());
                b.addProperty("type", nu.get("type").getAsInt());
                b.add("icon", n.get("icon"));
                out.add(b);
            }
            return Resp.ok(out);
        });
        s.route("POST", "number/changeNumberUserEmploy", req -> {
            JsonObject chosen = st.byId("number_users", req.intParam("id", 0));
            if (chosen == null || chosen.get("userId").getAsInt() != req.uid()) return Resp.fail("无此团长号");
            for (JsonObject nu : st.find("number_users", o -> o.get("userId").getAsInt() == req.uid())) {
                nu.addProperty("employ", nu == chosen);
            }
            return okMsg("切换成功");
        });
        s.route("*", "statists/enterNumber", req -> {
            JsonObject nu = employed(st, req.uid());
            if (nu == null) return Resp.fail("您还没有团长号");
            JsonObject n = st.byId("numbers", nu.get("numberId").getAsLong());
            String month = req.param("month", new SimpleDateFormat("yyyy-MM").format(new Date()));
            JsonObject numberUser = nu.deepCopy();
            numberUser.addProperty("numberName", n.get("name").getAsString());
            numberUser.add("icon", n.get("icon"));
            int sent = 0, received = 0, responded = 0, time = 0;
            for (JsonObject t : st.find("task_messages", o -> o.get("numberId").getAsInt() == n.get("id").getAsInt()
                    && o.get("status").getAsInt() >= 1 && o.has("sendDate")
                    && new SimpleDateFormat("yyyy-MM").format(new Date(o.get("sendDate").getAsLong())).equals(month))) {
                sent++;
                received += intOf(t, "receiveCount");
                responded += intOf(t, "responseCount");
                time += intOf(t, "autoTime");
            }
            JsonObject statists = new JsonObject();
            statists.addProperty("count", received);
            statists.addProperty("sendTaskSum", sent);
            statists.addProperty("responsePCT", received == 0 ? 0 : (double) responded / received);
            statists.addProperty("responseTime", sent == 0 ? 0 : time / sent);
            statists.addProperty("dates", month);
            JsonObject out = new JsonObject();
            out.add("numberUser", numberUser);
            out.add("statists", statists);
            out.addProperty("taskSendSumCount", sent);
            out.addProperty("hint", (nu.get("owner").getAsInt() == 0 ? "创建者" : "授权使用") + " · " + n.get("areaName").getAsString());
            return Resp.ok(out);
        });
        s.route("*", "number/getNumber", req -> {
            JsonObject n = st.byId("numbers", req.intParam("id", 0));
            return n == null ? Resp.fail("团长号不存在") : Resp.ok(n);
        });
        s.route("POST", "number/updateNumber", req -> {
            JsonObject n = st.byId("numbers", req.intParam("id", 0));
            if (n == null) return Resp.fail("团长号不存在");
            if (!ownsNumber(st, req.uid(), n.get("id").getAsInt())) return Resp.fail("只有创建者可以修改资料");
            for (String k : new String[]{"name", "icon", "address", "description"}) {
                if (req.param(k) != null) n.addProperty(k, req.param(k));
            }
            return Resp.ok();
        });
        s.route("*", "number/getAuthorityList", req -> {
            int numberId = req.intParam("numberId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject a : st.find("number_auth", o -> o.get("numberId").getAsInt() == numberId)) {
                JsonObject u = st.byId("users", a.get("userId").getAsLong());
                if (u != null) out.add(userInfo(st, u, req.uid()));
            }
            return Resp.ok(out);
        });
        s.route("*", "number/getNotAuthorityList", req -> {
            int numberId = req.intParam("numberId", 0);
            String keyword = req.param("keyword");
            Set<Integer> taken = new HashSet<>();
            for (JsonObject a : st.find("number_auth", o -> o.get("numberId").getAsInt() == numberId)) taken.add(a.get("userId").getAsInt());
            for (JsonObject a : st.find("number_users", o -> o.get("numberId").getAsInt() == numberId && o.get("owner").getAsInt() == 0)) taken.add(a.get("userId").getAsInt());
            List<JsonObject> users = st.find("users", u -> !taken.contains(u.get("id").getAsInt())
                    && (Store.contains(u, "nickName", keyword) || Store.contains(u, "realName", keyword)));
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.page(users, req.intParam("pageNo", 1), req.intParam("pageSize", 20))) out.add(userInfo(st, u, req.uid()));
            return Resp.ok(out);
        });
        s.route("POST", "number/gaveAuthority", req -> {
            int numberId = req.intParam("numberId", 0), userId = req.intParam("userId", 0);
            if (!ownsNumber(st, req.uid(), numberId)) return Resp.fail("只有创建者可以授权");
            if (st.byId("users", userId) == null) return Resp.fail("用户不存在");
            if (st.first("number_auth", o -> o.get("numberId").getAsInt() == numberId && o.get("userId").getAsInt() == userId) == null) {
                JsonObject a = new JsonObject();
                a.addProperty("numberId", numberId);
                a.addProperty("userId", userId);
                st.insert("number_auth", a);
            }
            return okMsg("授权成功");
        });
        s.route("POST", "number/cancelAuthority", req -> {
            int numberId = req.intParam("numberId", 0), userId = req.intParam("userId", 0);
            if (!ownsNumber(st, req.uid(), numberId)) return Resp.fail("只有创建者可以取消授权");
            boolean any = st.delete("number_auth", o -> o.get("numberId").getAsInt() == numberId && o.get("userId").getAsInt() == userId);
            return any ? okMsg("已取消授权") : Resp.fail("该用户未被授权");
        });
        s.route("*", "getOrgListByNumberId", req -> {
            int numberId = req.intParam("numberId", 0);
            List<JsonObject> orgs = st.find("number_orgs", o -> o.get("numberId").getAsInt() == numberId);
            orgs.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
            if (req.intParam("sortNum", 0) == 1) Collections.reverse(orgs);
            int iden = 0, unIden = 0;
            for (JsonObject o : orgs) {
                if (o.has("certified") && o.get("certified").getAsBoolean()) iden++;
                else unIden++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("orgCount", orgs.size());
            out.addProperty("idenCount", iden);
            out.addProperty("unIdenCount", unIden);
            out.add("listView", arr(Store.page(orgs, req.intParam("page", 1), req.intParam("size", 10))));
            return Resp.ok(out);
        });
        s.route("*", "getUnitList", req -> Resp.ok(arr(st.find("unit_types", o -> true))));

        // ---- followed numbers ----
        s.route("*", "number/getFollowNumberList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : st.find("number_follows", o -> o.get("userId").getAsInt() == req.uid())) {
                JsonObject n = st.byId("numbers", f.get("numberId").getAsLong());
                if (n != null) out.add(commandBean(st, n, req.uid()));
            }
            return Resp.ok(out);
        });
        s.route("*", "number/getRecommendNumberList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : st.find("numbers", n -> !follows(st, req.uid(), n.get("id").getAsInt()))) out.add(commandBean(st, n, req.uid()));
            return Resp.ok(out);
        });
        s.route("*", "number/getRecommendNumberListToSearch", req -> {
            String keyword = req.param("keyword");
            List<JsonObject> found = st.find("numbers", n -> Store.contains(n, "name", keyword) && !follows(st, req.uid(), n.get("id").getAsInt()));
            JsonArray out = new JsonArray();
            for (JsonObject n : Store.page(found, req.intParam("pageNo", 1), req.intParam("pageSize", 20))) out.add(commandBean(st, n, req.uid()));
            return Resp.ok(out);
        });
        s.route("POST", "number/addRecommendNumber", req -> {
            int numberId = req.intParam("numberId", 0);
            if (st.byId("numbers", numberId) == null) return Resp.fail("团长号不存在");
            if (!follows(st, req.uid(), numberId)) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", req.uid());
                f.addProperty("numberId", numberId);
                st.insert("number_follows", f);
            }
            return okMsg("关注成功");
        });
        s.route("POST", "number/removeRecommendNumber", req -> {
            int numberId = req.intParam("numberId", 0);
            boolean any = st.delete("number_follows", o -> o.get("userId").getAsInt() == req.uid() && o.get("numberId").getAsInt() == numberId);
            return any ? okMsg("已取消关注") : Resp.fail("未关注该团长号");
        });

        // ---- followed users (the follow/unfollow action itself is UserRoutes' follower/addFollower, cancelFollower) ----
        s.route("*", "follower/queryFollowerMe", req -> followerPage(st, req, true));
        s.route("*", "follower/queryIFollower", req -> followerPage(st, req, false));

        // ---- conversations and tribes ----
        s.route("*", "taskcentMessage/searchTribe", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> tribes = st.find("tribes", t -> inTribe(t, req.uid()));
            tribes.sort((a, b) -> Long.compare(longOf(b, "activeDate"), longOf(a, "activeDate")));
            for (JsonObject t : tribes) {
                JsonObject c = new JsonObject();
                c.addProperty("id", t.get("id").getAsInt());
                c.addProperty("name", t.get("name").getAsString());
                c.addProperty("type", 1);
                c.addProperty("taskType", t.get("taskType").getAsInt());
                JsonObject last = latest(st.find("task_messages", m -> m.get("tribeId").getAsInt() == t.get("id").getAsInt()));
                c.addProperty("title", last == null ? "暂无任务" : last.get("title").getAsString());
                c.addProperty("activeDate", last == null ? longOf(t, "activeDate") : longOf(last, "sendDate"));
                c.addProperty("unReadCount", 0);
                out.add(c);
            }
            return Resp.ok(out);
        });
        s.route("*", "taskcentMessage/search", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : st.find("numbers", n -> true)) {
                List<JsonObject> got = received(st, req.uid(), n.get("id").getAsInt());
                if (got.isEmpty()) continue;
                JsonObject last = latest(got);
                JsonObject c = new JsonObject();
                c.addProperty("id", n.get("id").getAsInt());
                c.addProperty("name", n.get("name").getAsString());
                c.addProperty("type", 2);
                c.addProperty("taskType", last.get("taskType").getAsInt());
                c.addProperty("title", last.get("title").getAsString());
                c.addProperty("activeDate", longOf(last, "sendDate"));
                c.add("logoUrl", n.get("icon"));
                int unread = 0;
                for (JsonObject m : got) if (readers(m).contains(req.uid()) == false) unread++;
                c.addProperty("unReadCount", unread);
                out.add(c);
            }
            return Resp.ok(out);
        });
        s.route("POST", "updateMobileToken", req -> {
            req.user.addProperty("mobileToken", req.param("mobileToken", ""));
            return Resp.ok("");
        });
        s.route("*", "tribe/loadForAddTripe", req -> {
            JsonObject nu = employed(st, req.uid());
            JsonObject n = nu == null ? null : st.byId("numbers", nu.get("numberId").getAsLong());
            if (n == null) return Resp.fail("您还没有团长号");
            JsonObject out = new JsonObject();
            JsonArray ids = new JsonArray();
            ids.add(n.get("areaId"));
            out.add("areaIds", ids);
            out.add("areaNames", n.get("areaName"));
            out.add("level", n.get("level"));
            out.addProperty("levelName", n.get("level").getAsInt() == 1 ? "团长号" : "矩阵号");
            out.addProperty("numberId", n.get("id").getAsString());
            out.add("areas", n.get("areas"));
            out.addProperty("orgCount", st.find("number_orgs", o -> o.get("numberId").getAsInt() == n.get("id").getAsInt()).size());
            return Resp.ok(out);
        });
        s.route("POST", "tribe/addTripe2", req -> {
            String name = req.param("name", "");
            if (name.isEmpty()) return Resp.fail("请填写群组名称");
            int taskType = req.intParam("taskType", 1);
            if (taskType == 1 && req.param("areaIds", "").isEmpty()) return Resp.fail("请选择地区");
            JsonObject nu = employed(st, req.uid());
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.addProperty("remark", "");
            t.addProperty("taskType", taskType);
            t.addProperty("numberId", nu == null ? 0 : nu.get("numberId").getAsInt());
            t.addProperty("createId", req.uid());
            for (String k : new String[]{"areaIds", "orgIds", "prince", "city", "county"}) {
                if (req.param(k) != null) t.addProperty(k, req.param(k));
            }
            // Members: the creator, and the users of the chosen area's organisations (all users for the area tribe).
            JsonArray members = new JsonArray();
            members.add(req.uid());
            for (JsonObject u : st.find("users", u -> u.get("id").getAsInt() != req.uid())) members.add(u.get("id").getAsInt());
            t.add("userIds", members);
            t.addProperty("activeDate", System.currentTimeMillis());
            st.insert("tribes", t);
            return Resp.ok();
        });
        s.route("*", "tribe/search", req -> {
            List<JsonObject> found = st.find("users", u -> Store.contains(u, "nickName", req.param("word")));
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.page(found, req.intParam("page", 1), req.intParam("size", 20))) out.add(userInfo(st, u, req.uid()));
            return Resp.ok(out);
        });
        s.route("*", "tribe/tribeDetail/{id}", req -> {
            JsonObject t = st.byId("tribes", req.intParam("id", 0));
            if (t == null) return Resp.fail("群组不存在");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "name", "remark", "createId", "activeDate"}) d.add(k, t.get(k));
            d.addProperty("areaNames", str(t, "areaNames"));
            d.add("areaIds", idList(str(t, "areaIds")));
            d.add("orgIds", idList(str(t, "orgIds")));
            d.addProperty("userCount", t.getAsJsonArray("userIds").size());
            d.addProperty("orgCount", tribeOrgs(st, t).size());
            return Resp.ok(d);
        });
        s.route("POST", "tribe/updateTripe", req -> {
            JsonObject t = st.byId("tribes", req.intParam("id", 0));
            if (t == null) return Resp.fail("群组不存在");
            if (req.param("name") != null) t.addProperty("name", req.param("name"));
            if (req.param("remark") != null) t.addProperty("remark", req.param("remark"));
            return Resp.ok();
        });
        s.route("POST", "tribe/deleteTripe", req -> {
            int id = req.intParam("tribeId", 0);
            JsonObject t = st.byId("tribes", id);
            if (t == null) return Resp.fail("群组不存在");
            if (t.get("createId").getAsInt() != req.uid()) return Resp.fail("只有创建者可以删除群组");
            st.delete("tribes", o -> o == t);
            return Resp.ok();
        });
        s.route("*", "tribe/queryTribeUsers/{id}/{page}", req -> {
            JsonObject t = st.byId("tribes", req.intParam("id", 0));
            if (t == null) return Resp.fail("群组不存在");
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("userIds")) {
                JsonObject u = st.byId("users", e.getAsLong());
                if (u != null) users.add(userInfo(st, u, req.uid()));
            }
            return Resp.ok(pageInfo(users, req.intParam("page", 1), 10));
        });
        s.route("*", "tribe/queryTribeOrgs/{id}/{page}", req -> {
            JsonObject t = st.byId("tribes", req.intParam("id", 0));
            if (t == null) return Resp.fail("群组不存在");
            return Resp.ok(pageInfo(tribeOrgs(st, t), req.intParam("page", 1), 10));
        });
        s.route("*", "tribe/queryTribeHibuickList", req -> {
            JsonObject t = st.byId("tribes", req.intParam("id", 0));
            if (t == null) return Resp.fail("群组不存在");
            List<JsonObject> accounts = new ArrayList<>();
            for (Integer pid : ints(idList(str(t, "platformIds")))) {
                JsonObject p = st.byId("tribe_platforms", pid);
                if (p != null) accounts.add(p);
            }
            return Resp.ok(arr(Store.page(accounts, req.intParam("pageNo", 1), 10)));
        });
        s.route("*", "getTypeList", req -> Resp.ok(arr(st.find("type_levels", o -> true))));

        // ---- task messages ----
        s.route("*", "taskcentMessage/queryTMessage", req -> {
            int tribeId = req.intParam("tribeId", 0);
            return Resp.ok(chatPage(st.find("task_messages", m -> m.get("tribeId").getAsInt() == tribeId), req, false));
        });
        s.route("*", "taskcentMessage/queryCMessage", req -> {
            List<JsonObject> got = received(st, req.uid(), req.intParam("numberId", 0));
            return Resp.ok(chatPage(got, req, true));
        });
        s.route("*", "taskcentMessage/queryMessagesByNumberId", req -> {
            int numberId = req.intParam("numberId", 0);
            List<JsonObject> sent = st.find("task_messages", m -> m.get("numberId").getAsInt() == numberId && m.get("status").getAsInt() >= 1);
            sent.sort((a, b) -> Long.compare(longOf(b, "sendDate"), longOf(a, "sendDate")));
            int page = req.intParam("page", 1), size = req.intParam("size", 20);
            JsonArray list = new JsonArray();
            for (JsonObject m : Store.page(sent, page, size)) list.add(messageOut(m, req.uid(), false));
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("isEnd", page * size >= sent.size());
            return Resp.ok(out);
        });
        s.route("*", "taskcentMessage/queryMessageByTaskId", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
            return m == null ? Resp.fail("任务不存在") : Resp.ok(messageOut(m, req.uid(), false));
        });
        s.route("POST", "taskcent/taskAdd", req -> saveTask(st, req, null));
        s.route("POST", "taskcent/taskSave", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("id", 0));
            if (m == null) return Resp.fail("任务不存在");
            if (m.get("status").getAsInt() == 1) return Resp.fail("已下发的任务不能修改");
            return saveTask(st, req, m);
        });
        s.route("POST", "taskcent/sendTaskcent", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
            if (m == null) return Resp.fail("任务不存在");
            if (m.get("status").getAsInt() == 1) return Resp.fail("任务已下发");
            JsonObject t = st.byId("tribes", m.get("tribeId").getAsLong());
            m.addProperty("status", 1);
            m.addProperty("sendDate", System.currentTimeMillis());
            m.addProperty("receiveCount", t == null ? 0 : t.getAsJsonArray("userIds").size());
            return Resp.ok();
        });
        s.route("POST", "taskcent/recallTaskcent", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
            if (m == null) return Resp.fail("任务不存在");
            if (m.get("status").getAsInt() != 1) return Resp.fail("只能撤销已下发的任务");
            m.addProperty("status", 2);
            return Resp.ok();
        });
        s.route("*", "taskcentMessage/querySiteAndLinkByTaskId", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
            if (m == null) return Resp.fail("任务不存在");
            JsonObject out = new JsonObject();
            out.add("listSite", m.has("sites") ? m.get("sites") : new JsonArray());
            out.add("listLink", m.has("links") ? m.get("links") : new JsonArray());
            return Resp.ok(out);
        });
        s.route("POST", "material/addWxMaterials", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
            if (m == null) return Resp.fail("任务不存在");
            JsonArray added = m.has("wxMaterialUsers") ? m.getAsJsonArray("wxMaterialUsers") : new JsonArray();
            for (JsonElement e : added) if (e.getAsInt() == req.uid()) return Resp.fail("素材已添加到您的公众号素材库");
            added.add(req.uid());
            m.add("wxMaterialUsers", added);
            return okMsg("素材已添加到您的公众号素材库");
        });
        s.route("POST", "weibo/postWeibo", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
            if (m == null) return Resp.fail("任务不存在");
            String content = req.param("content", "");
            if (content.trim().isEmpty()) return Resp.fail("请填写微博内容");
            JsonObject post = new JsonObject();
            post.addProperty("taskId", m.get("id").getAsInt());
            post.addProperty("userId", req.uid());
            post.addProperty("content", content);
            post.addProperty("imgUrls", req.param("imgUrls", ""));
            JsonObject bean = new JsonObject();
            if (!str(req.user, "weiboToken").isEmpty()) {
                st.insert("weibo_posts", post);
                bean.addProperty("result", "success");
                bean.addProperty("msg", "发布成功");
            } else {
                bean.addProperty("result", "fail");
                bean.addProperty("msg", "微博授权已失效，请重新授权");
            }
            return Resp.ok(bean);
        });
        s.route("POST", "updateWeiboToken", req -> {
            if (req.param("token", "").isEmpty()) return Resp.fail("授权信息不完整");
            req.user.addProperty("weiboUid", req.param("uid", ""));
            req.user.addProperty("weiboToken", req.param("token"));
            req.user.addProperty("weiboExpiresIn", req.param("expiresIn", ""));
            return okMsg("授权成功");
        });
        s.route("*", "spidArticle/queryArticleTaskSubId", req -> {
            int subId = req.intParam("subId", 0);
            return Resp.ok(arr(st.find("task_articles", a -> a.get("subId").getAsInt() == subId && a.get("userId").getAsInt() == req.uid())));
        });
        s.route("*", "spidArticle/queryUserArticleCollected", req -> {
            int subId = req.intParam("subId", 0);
            return Resp.ok(arr(st.find("task_articles", a -> a.get("userId").getAsInt() == req.uid() && a.get("subId").getAsInt() != subId)));
        });
        s.route("*", "spidArticle/addTaskScore/{aid}/{spidertype}/{taskId}", req -> {
            JsonObject a = st.first("task_articles", o -> o.get("aid").getAsString().equals(req.param("aid"))
                    && o.get("userId").getAsInt() == req.uid());
            if (a == null) return Resp.fail("文章不存在");
            a.addProperty("subId", req.intParam("taskId", 0));
            return okMsg("匹配成功");
        });
        s.route("POST", "spidArticle/taskFeedbackSave", req -> {
            if (req.param("content", "").trim().isEmpty()) return Resp.fail("请填写反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("userId", req.uid());
            for (String k : new String[]{"taskId", "content", "tmPostStr", "imagePath"}) f.addProperty(k, req.param(k, ""));
            st.insert("task_feedbacks", f);
            return okMsg("提交成功");
        });

        // ---- pages shown in web views ----
        page(s, "check/commandListPage", req -> "完成情况", req -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject m : st.find("task_messages", m -> m.get("numberId").getAsInt() == req.intParam("numberId", 0) && m.get("status").getAsInt() >= 1)) {
                b.append("<li>").append(esc(str(m, "title"))).append("：已响应").append(intOf(m, "responseCount")).append("/").append(intOf(m, "receiveCount")).append("</li>");
            }
            return "<ul>" + b + "</ul>";
        });
        page(s, "check/monStatisticsPage", req -> "按月统计 " + req.param("date", ""), req -> "<p>团长号 " + esc(req.param("numberId", "")) + "</p>");
        page(s, "check/userManagePage", req -> "粉丝", req -> "<p>团长号 " + esc(req.param("numberId", "")) + " 的粉丝</p>");
        page(s, "check/removeUserPage", req -> "移除粉丝", req -> "<p>团长号 " + esc(req.param("numberId", "")) + " 的粉丝</p>");
        page(s, "taskcentMessage/taskDetailPage/{type}/{id}", req -> {
            JsonObject m = st.byId("task_messages", req.intParam("id", 0));
            if (m == null) return "任务不存在";
            JsonArray readers = m.has("readers") ? m.getAsJsonArray("readers") : new JsonArray();
            if (!readers(m).contains(req.uid())) readers.add(req.uid());
            m.add("readers", readers);
            return str(m, "title");
        }, req -> {
            JsonObject m = st.byId("task_messages", req.intParam("id", 0));
            return m == null ? "" : str(m, "content");
        });
        // WebContactActivity (TabMeFragment's 指挥号): the number in use, its members each with a chat link.
        page(s, "number/getNumberInfoPage", req -> {
            JsonObject nu = employed(st, req.uid());
            return nu == null ? "您还没有团长号" : str(st.byId("numbers", nu.get("numberId").getAsLong()), "name");
        }, req -> {
            JsonObject nu = employed(st, req.uid());
            if (nu == null) return "";
            JsonObject n = st.byId("numbers", nu.get("numberId").getAsLong());
            StringBuilder b = new StringBuilder("<p>").append(esc(str(n, "description"))).append("</p><p>")
                    .append(esc(str(n, "areaName") + " " + str(n, "address") + " " + str(n, "mobile"))).append("</p><ul>");
            for (JsonObject m : st.find("number_users", o -> o.get("numberId").getAsInt() == n.get("id").getAsInt())) {
                b.append("<li>").append(esc(str(m, "realName") + "（" + str(m, "orgName") + "）"))
                        .append(" <a href=\"javascript:local_contact.chat('").append(m.get("userId").getAsInt()).append("')\">联系</a></li>");
            }
            return b.append("</ul>").toString();
        });
        page(s, "statists/taskTracePage", req -> "任务跟踪", req -> taskLine(st, req));
        page(s, "statists/taskResponsePage", req -> "实时动态", req -> taskLine(st, req));
        page(s, "taskcentMessage/staAnalysisPage", req -> "统计分析", req -> taskLine(st, req));
    }

    /** A success whose message the screen shows (data carries the same text). */
    private static Resp okMsg(String message) {
        Resp r = Resp.ok(message);
        r.message = message;
        return r;
    }

    interface Text {
        String of(Request req) throws Exception;
    }

    /** An HTML page for a web view; it needs the session too (sent as the sessionToken header). */
    private static void page(StubServer s, String path, Text title, Text body) {
        s.route("*", path, req -> {
            String t = esc(title.of(req));
            String html = "<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t + "</h3>" + body.of(req) + "</body></html>";
            return new Asset(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String taskLine(Store st, Request req) {
        JsonObject m = st.byId("task_messages", req.intParam("taskId", 0));
        return m == null ? "<p>任务不存在</p>" : "<p>" + esc(str(m, "title")) + "：已响应" + intOf(m, "responseCount") + "/" + intOf(m, "receiveCount") + "</p>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Adds or (with row) updates a task from the editor's form; a new task stays a draft (status 0) until sent. */
    private static Resp saveTask(Store st, Request req, JsonObject row) {
        String title = req.param("title", "").trim();
        if (title.isEmpty()) return Resp.fail("请填写任务标题");
        if (req.param("content", "").isEmpty()) return Resp.fail("请填写任务内容");
        int tribeId = req.intParam("tribeId", row == null ? 0 : intOf(row, "tribeId"));
        JsonObject tribe = st.byId("tribes", tribeId);
        if (tribe == null) return Resp.fail("群组不存在");
        JsonObject m = row == null ? new JsonObject() : row;
        m.addProperty("title", title);
        m.addProperty("label", title);
        m.addProperty("content", req.param("content"));
        m.addProperty("level", req.intParam("level", 1));
        long dateline = 0;
        try {
            dateline = Long.parseLong(req.param("dateLongline", req.param("dateline", "0")));
        } catch (NumberFormatException ignored) {
        }
        m.addProperty("dateline", dateline);
        String informTypes = req.param("informTypes", "2");
        m.add("informTypes", idList(informTypes));
        m.addProperty("informTypesName", informNames(informTypes));
        m.addProperty("keywords", req.param("keywords", ""));
        for (String k : new String[]{"boardUrl", "commentUrl", "fids", "materialIds"}) {
            if (req.param(k) != null) m.addProperty(k, req.param(k));
        }
        if (req.param("typeId") != null) m.addProperty("typeId", req.intParam("typeId", 0));
        m.addProperty("flowType", req.intParam("flowType", 1));
        m.addProperty("tribeId", tribeId);
        m.addProperty("taskType", tribe.get("taskType").getAsInt());
        if (row == null) {
            m.addProperty("numberId", tribe.get("numberId").getAsInt());
            m.addProperty("createId", req.uid());
            m.addProperty("status", 0);
            m.addProperty("readStatus", 2);
            m.addProperty("sendDate", System.currentTimeMillis());
            m.addProperty("receiveCount", 0);
            m.addProperty("responseCount", 0);
            st.insert("task_messages", m);
            m.addProperty("tasknum", String.format("RW%05d", m.get("id").getAsInt()));
        }
        tribe.addProperty("activeDate", System.currentTimeMillis());
        return Resp.ok(m.get("id").getAsInt());
    }

    private static String informNames(String values) {
        String[] names = {"", "短信", "手机APP客户端", "Web端", "微信"};
        StringBuilder b = new StringBuilder();
        for (String v : values.split(",")) {
            try {
                int i = Integer.parseInt(v.trim());
                if (i > 0 && i < names.length) b.append(b.length() > 0 ? "," : "").append(names[i]);
            } catch (NumberFormatException ignored) {
            }
        }
        return b.toString();
    }

    /** One page of a conversation: newest first by page, each page in time order (the screen stacks it like a chat). */
    private static JsonArray chatPage(List<JsonObject> all, Request req, boolean received) {
        all.sort((a, b) -> Long.compare(longOf(b, "sendDate"), longOf(a, "sendDate")));
        List<JsonObject> page = Store.page(all, req.intParam("page", 1), req.intParam("size", 10));
        Collections.reverse(page);
        JsonArray out = new JsonArray();
        for (JsonObject m : page) out.add(messageOut(m, req.uid(), received));
        return out;
    }

    /** A task as the app reads it (TaskMessage). For the sender taskId stays 0; for a receiver it names the task. */
    private static JsonObject messageOut(JsonObject m, int uid, boolean received) {
        JsonObject o = m.deepCopy();
        o.remove("readers");
        o.remove("sites");
        o.remove("links");
        o.remove("wxMaterialUsers");
        o.addProperty("taskId", received ? m.get("id").getAsInt() : 0);
        o.addProperty("readStatus", received && !readers(m).contains(uid) ? 1 : 2);
        long dateline = longOf(m, "dateline");
        if (dateline > 0) {
            long left = dateline - System.currentTimeMillis();
            o.addProperty("dateLineDiff", left <= 0 ? "已截止" : left / 3600_000L + "小时" + left % 3600_000L / 60_000L + "分");
        } else {
            o.addProperty("dateLineDiff", "不限");
        }
        int receive = intOf(m, "receiveCount"), respond = intOf(m, "responseCount");
        o.addProperty("responseRate", receive == 0 ? "0%" : respond * 100 / receive + "%");
        String status = m.get("status").getAsInt() == 0 ? "未下发，点击下发" : m.get("status").getAsInt() == 1 ? "已下发，点击撤销" : "已撤销";
        o.addProperty("note", received ? (readers(m).contains(uid) ? "已查看" : "未查看") : status);
        return o;
    }

    private static Set<Integer> readers(JsonObject m) {
        Set<Integer> out = new HashSet<>();
        if (m.has("readers")) for (JsonElement e : m.getAsJsonArray("readers")) out.add(e.getAsInt());
        return out;
    }

    /** Tasks of a number that reached the user: sent to a tribe the user is a member of (not the sender's own). */
    private static List<JsonObject> received(Store st, int uid, int numberId) {
        return st.find("task_messages", m -> {
            if (m.get("numberId").getAsInt() != numberId || m.get("status").getAsInt() != 1 || intOf(m, "createId") == uid) return false;
            JsonObject t = st.byId("tribes", m.get("tribeId").getAsLong());
            return t != null && inTribe(t, uid);
        });
    }

    private static JsonObject latest(List<JsonObject> l) {
        JsonObject best = null;
        for (JsonObject m : l) if (best == null || longOf(m, "sendDate") > longOf(best, "sendDate")) best = m;
        return best;
    }

    private static boolean inTribe(JsonObject t, int uid) {
        if (t.get("createId").getAsInt() == uid) return true;
        for (JsonElement e : t.getAsJsonArray("userIds")) if (e.getAsInt() == uid) return true;
        return false;
    }

    private static List<JsonObject> tribeOrgs(Store st, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (Integer id : ints(idList(str(t, "orgIds")))) {
            JsonObject o = st.byId("number_orgs", id);
            if (o != null) out.add(o);
        }
        return out;
    }

    private static JsonObject pageInfo(List<JsonObject> all, int page, int size) {
        JsonObject out = new JsonObject();
        out.add("data", arr(Store.page(all, page, size)));
        out.addProperty("isEnd", page * size >= all.size());
        return out;
    }

    private static Resp followerPage(Store st, Request req, boolean ofMe) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : st.find("follows", f -> (ofMe ? f.get("followedUserId") : f.get("userId")).getAsInt() == req.uid())) {
            JsonObject u = st.byId("users", (ofMe ? f.get("userId") : f.get("followedUserId")).getAsLong());
            if (u != null) users.add(userInfo(st, u, req.uid()));
        }
        int page = req.intParam("page", 1), size = req.intParam("size", 20);
        JsonObject out = new JsonObject();
        out.add("list", arr(Store.page(users, page, size)));
        out.addProperty("isEnd", page * size >= users.size());
        return Resp.ok(out);
    }

    /** A user as the app reads it (UserInfoBean), seen by the user me. */
    static JsonObject userInfo(Store st, JsonObject u, int me) {
        int id = u.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userId", id);
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("realName", u.has("realName") ? str(u, "realName") : str(u, "nickName"));
        o.addProperty("imgurl", str(u, "imageurl"));
        o.addProperty("orgName", str(u, "organization"));
        o.addProperty("sexName", str(u, "sexName"));
        o.addProperty("articleCount", intOf(u, "articleCount"));
        o.addProperty("iFollow", st.first("follows", f -> f.get("userId").getAsInt() == me && f.get("followedUserId").getAsInt() == id) != null);
        o.addProperty("followMe", st.first("follows", f -> f.get("userId").getAsInt() == id && f.get("followedUserId").getAsInt() == me) != null);
        return o;
    }

    private static JsonObject commandBean(Store st, JsonObject n, int uid) {
        JsonObject o = new JsonObject();
        int id = n.get("id").getAsInt();
        o.addProperty("id", id);
        o.add("name", n.get("name"));
        o.add("description", n.get("description"));
        o.add("icon", n.get("icon"));
        o.add("type", n.get("level"));
        // 0: the user's own number, 1: one the user works for or is authorised on, 2: only followed.
        boolean works = st.first("number_users", u -> u.get("userId").getAsInt() == uid && u.get("numberId").getAsInt() == id) != null
                || st.first("number_auth", u -> u.get("userId").getAsInt() == uid && u.get("numberId").getAsInt() == id) != null;
        o.addProperty("owner", ownsNumber(st, uid, id) ? 0 : works ? 1 : 2);
        o.addProperty("taskCount", st.find("task_messages", m -> m.get("numberId").getAsInt() == id && m.get("status").getAsInt() == 1).size());
        o.addProperty("followUserCount", st.find("number_follows", f -> f.get("numberId").getAsInt() == id).size());
        return o;
    }

    private static boolean follows(Store st, int uid, int numberId) {
        return st.first("number_follows", f -> f.get("userId").getAsInt() == uid && f.get("numberId").getAsInt() == numberId) != null;
    }

    private static JsonObject employed(Store st, int uid) {
        JsonObject nu = st.first("number_users", o -> o.get("userId").getAsInt() == uid && o.has("employ") && o.get("employ").getAsBoolean());
        return nu != null ? nu : st.first("number_users", o -> o.get("userId").getAsInt() == uid);
    }

    private static boolean ownsNumber(Store st, int uid, int numberId) {
        return st.first("number_users", o -> o.get("userId").getAsInt() == uid && o.get("numberId").getAsInt() == numberId
                && o.get("owner").getAsInt() == 0) != null;
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static JsonArray idList(String csv) {
        JsonArray a = new JsonArray();
        for (String p : csv.split(",")) {
            try {
                if (!p.trim().isEmpty()) a.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return a;
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int intOf(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long longOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }
}
