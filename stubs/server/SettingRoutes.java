/* Part of the backend replacement (stubs/server): the backend the app calls can't be had here. */
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

/** Settings, site accounts, password, version update, register and feedback. */
class SettingRoutes {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // The newest kept version's package (the app names it by device, e.g. ClientVersionUpdate/atzy_rls).
        s.open("GET", "ClientVersionUpdate/{device}", req -> {
            JsonObject newest = s.store.first("versions", o -> true);
            if (newest == null) return new Asset(404, "text/plain", "no version".getBytes(StandardCharsets.UTF_8));
            String url = newest.get("url").getAsString();
            return Asset.forPath("files/" + url.substring(url.lastIndexOf('/') + 1), s.store);
        });
        // Log files sent from the settings screens, kept with the sender (if logged in).
        s.open("POST", "uploadLog", req -> {
            if (req.files.isEmpty()) return Resp.fail("请选择日志");
            for (Request.Upload u : req.files.values()) {
                JsonObject log = new JsonObject();
                log.addProperty("userId", req.uid());
                log.addProperty("fileName", u.fileName);
                log.addProperty("path", s.store.keep(u));
                log.addProperty("createTime", System.currentTimeMillis());
                s.store.insert("logs", log);
            }
            return Resp.ok(req.files.size() + "个日志已上传");
        });
        s.route("POST", "changePwd", req -> {
            String username = req.param("username", "");
            JsonObject u = s.store.first("users", o -> o.get("username").getAsString().equals(username));
            if (u == null || u.get("id").getAsInt() != req.uid()) return Resp.fail("用户名与登录用户不符");
            if (!u.get("password").getAsString().equals(req.param("oldPwd", ""))) return Resp.fail("原密码错误");
            String newPwd = req.param("newPwd", "");
            if (newPwd.isEmpty()) return Resp.fail("新密码不能为空");
            synchronized (s.store) {
                u.addProperty("password", newPwd);
            }
            Resp r = Resp.ok();
            r.message = "密码修改成功";
            return r;
        });
        // Register: an image code for the phone, then an SMS code (the app compares it itself), then the account.
        s.open("GET", "getImgCode", req -> {
            String mobile = req.param("mobile", "");
            String code = String.format("%04d", RANDOM.nextInt(10000));
            s.store.delete("imgCodes", o -> o.get("mobile").getAsString().equals(mobile));
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("code", code);
            s.store.insert("imgCodes", row);
            return new Asset(200, "image/png", codeImage(code));
        });
        s.open("GET", "RegisterSendSms/{mobile}", req -> {
            String mobile = req.param("mobile");
            JsonObject img = s.store.first("imgCodes", o -> o.get("mobile").getAsString().equals(mobile));
            if (img == null || !img.get("code").getAsString().equals(req.param("code", ""))) {
                return Resp.fail("图片验证码错误");
            }
            if (s.store.first("users", o -> o.get("username").getAsString().equals(mobile)) != null) {
                return Resp.fail("该手机号已注册");
            }
            s.store.delete("imgCodes", o -> o.get("mobile").getAsString().equals(mobile));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", code);
            sms.addProperty("createTime", System.currentTimeMillis());
            s.store.insert("smsCodes", sms);
            JsonObject data = new JsonObject();
            data.addProperty("msgCode", code);
            Resp r = Resp.ok(data);
            r.message = "验证码已发送";
            return r;
        });
        s.open("POST", "register", req -> {
            String username = req.param("userName", "");
            String password = req.param("password", "");
            if (username.isEmpty() || password.isEmpty()) return Resp.fail("手机号和密码不能为空");
            synchronized (s.store) {
                if (s.store.first("users", o -> o.get("username").getAsString().equals(username)) != null) {
                    return Resp.fail("该手机号已注册");
                }
                JsonObject u = new JsonObject();
                u.addProperty("username", username);
                u.addProperty("password", password);
                u.addProperty("nickName", username);
                u.addProperty("moduleName", "");
                u.addProperty("organization", "");
                u.addProperty("categoryLevel", "");
                u.addProperty("imageurl", "");
                u.addProperty("createTime", System.currentTimeMillis());
                s.store.insert("users", u);
            }
            Resp r = Resp.ok();
            r.message = "注册成功";
            return r;
        });
        // Status 1: the user holds a role (or an approved apply) and may enter; 0: has to apply first.
        s.route("GET", "checkUserInfo", req -> {
            JsonObject apply = s.store.first("applies", o -> o.has("userId") && o.get("userId").getAsInt() == req.uid());
            JsonObject out = new JsonObject();
            if (apply != null && apply.has("status") && apply.get("status").getAsInt() != 1) {
                out.addProperty("status", 2);
                out.addProperty("msg", "申请正在审核中，请耐心等待");
            } else {
                boolean role = req.user.has("moduleName") && !req.user.get("moduleName").getAsString().isEmpty();
                out.addProperty("status", apply != null || role ? 1 : 0);
                out.addProperty("msg", apply != null || role ? "" : "请先申请加入");
            }
            return Resp.ok(out);
        });
        // Pages opened with the session (WebWithHeadActivity): without one they answer the JSON error (code 6).
        s.route("*", "check/feedBackPage", req -> page("意见反馈", "<p>" + req.user.get("nickName").getAsString()
                + "，请在此填写您的意见和建议。</p>"));
        s.route("*", "check/systemPage", req -> {
            StringBuilder body = new StringBuilder();
            for (JsonObject n : s.store.find("systemNotices", o -> true)) {
                body.append("<h4>").append(n.get("title").getAsString()).append("</h4><p>")
                        .append(n.get("content").getAsString()).append("</p>");
            }
            return page("系统通知", body.length() == 0 ? "<p>暂无通知</p>" : body.toString());
        });
    }

    private static Asset page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
        return new Asset(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The digits drawn in a 3x5 pixel font, each pixel 4x4, dark on light. */
    static byte[] codeImage(String code) throws java.io.IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 4;
        BufferedImage img = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xEEEEEE);
        for (int i = 0; i < code.length(); i++) {
            String glyph = font[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) != '1') continue;
                int px = (1 + i * 4 + p % 3) * scale, py = (1 + p / 3) * scale;
                for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) img.setRGB(px + dx, py + dy, 0x333366);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
