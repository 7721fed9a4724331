// Stand-in for the city portal server: members (register, login with a session cookie, third-party login,
// password recovery through the security question or an SMS code, profile and password changes, logout).
// Accounts live in memory while the server runs, seeded from data/members.json.
package portal;

import static portal.PortalServer.fail;
import static portal.PortalServer.find;
import static portal.PortalServer.num;
import static portal.PortalServer.obj;
import static portal.PortalServer.pick;
import static portal.PortalServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import portal.PortalServer.Handler;
import portal.PortalServer.Req;

final class Members {
    private static final String SITE = "6789941";
    private static final long CODE_MILLIS = 300_000; // the app counts down 300 s

    private final List<JsonObject> members;
    private final Map<String, Long> sessions = new HashMap<>();      // JSESSIONID -> member id
    private final Map<String, String[]> codes = new HashMap<>();     // phone -> {code, issued millis}
    private final Set<Long> verified = new HashSet<>();              // passed a recovery check, may set a password
    private final SecureRandom random = new SecureRandom();

    Members() {
        members = PortalServer.list(PortalServer.data("members.json"), "members");
    }

    void routes(Map<String, Handler> m) {
        m.put("/mobile/register", this::register);
        m.put("/mobile/checkLogin", this::checkLogin);
        m.put("/mobile/checkPlatform", this::checkPlatform);
        m.put("/mobile/logout", this::logout);
        m.put("/mobile/getSmsCode", this::getSmsCode);
        m.put("/mobile/checkPhoneCode", this::checkPhoneCode);
        m.put("/mobile/getMemberVO", this::getMemberVO);
        m.put("/mobile/checkQuestion", this::checkQuestion);
        m.put("/mobile/savePassword", this::savePassword);
        m.put("/mobile/saveMember", this::saveMember);
        m.put("/mobile/updatePassword", this::updatePassword);
    }

    /** What the app's User reads; never the password or the answer. */
    static JsonObject user(JsonObject m) {
        return pick(m, "id", "uid", "name", "sex", "phone", "question", "email");
    }

    JsonObject byId(Req r) {
        JsonObject m = find(members, "id", r.param("memberId"));
        if (m == null) throw fail("用户不存在");
        return m;
    }

    /** The name of the member with that id; "" if there is none. */
    String name(long id) {
        JsonObject m = find(members, "id", String.valueOf(id));
        return m == null ? "" : str(m, "name");
    }

    private static boolean isPhone(String p) {
        return p.matches("1[3-9]\\d{9}");
    }

    private JsonElement register(Req r) {
        String uid = r.param("uid"), phone = r.param("phone"), openId = r.param("openId"), openType = r.param("openType");
        if (uid.isEmpty()) throw fail("用户名不能为空");
        if (r.param("password").isEmpty()) throw fail("密码不能为空");
        if (r.param("name").isEmpty()) throw fail("姓名不能为空");
        if (!isPhone(phone)) throw fail("手机号码格式不正确");
        if (r.param("question").isEmpty() || r.param("answer").isEmpty()) throw fail("密保问题和答案不能为空");
        if (find(members, "uid", uid) != null) throw fail("该用户名已被注册");
        if (find(members, "phone", phone) != null) throw fail("该手机号码已被注册");
        if (!openId.isEmpty() && byPlatform(openId, openType) != null) throw fail("该第三方账号已绑定其他用户");
        // the app hides the code box and always sends smsCode=0000, so registration doesn't check it
        long id = 1000;
        for (JsonObject m : members) id = Math.max(id, num(m, "id"));
        JsonObject m = obj("id", id + 1, "uid", uid, "password", r.param("password"), "name", r.param("name"), "sex", 1,
                "phone", phone, "question", r.param("question"), "answer", r.param("answer"), "email", "",
                "openId", openId, "openType", openType);
        members.add(m);
        r.desc = "注册成功";
        return user(m);
    }

    private JsonObject byPlatform(String openId, String openType) {
        for (JsonObject m : members) {
            if (!openId.isEmpty() && openId.equals(str(m, "openId")) && openType.equals(str(m, "openType"))) return m;
        }
        return null;
    }

    private JsonElement checkLogin(Req r) {
        if (!r.param("siteId").isEmpty() && !SITE.equals(r.param("siteId"))) throw fail("站点不存在");
        String uid = r.param("uid");
        JsonObject m = find(members, "uid", uid);
        if (m == null) m = find(members, "phone", uid);
        if (m == null || uid.isEmpty() || !str(m, "password").equals(r.param("password"))) throw fail("用户名或密码错误");
        return login(r, m);
    }

    private JsonElement login(Req r, JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, num(m, "id"));
        r.setCookies.add("JSESSIONID=" + token + "; Path=/; HttpOnly");
        r.desc = "登录成功";
        return user(m);
    }

    private JsonElement checkPlatform(Req r) {
        JsonObject m = byPlatform(r.param("openId"), r.param("openType"));
        if (m == null) throw fail("该账号尚未绑定，请先注册");
        return login(r, m);
    }

    private JsonElement logout(Req r) {
        sessions.remove(r.cookies.getOrDefault("JSESSIONID", ""));
        r.desc = "已退出登录";
        return null;
    }

    private JsonElement getSmsCode(Req r) {
        String phone = r.param("phone");
        if (!isPhone(phone)) throw fail("手机号码格式不正确");
        if (!r.param("memberId").isEmpty()) {
            // find password: the member's own phone; change phone: the new one, which no other member has
            JsonObject other = find(members, "phone", phone);
            if (other != null && other != byId(r)) throw fail("该手机号码已被其他账号使用");
        } else if (find(members, "phone", phone) != null) {
            throw fail("该手机号码已被注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[portal] SMS to " + phone + ": 验证码 " + code);
        r.desc = "验证码已发送";
        return null;
    }

    /** The code last sent to that phone, for tests (no SMS leaves this machine). */
    String codeFor(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    private boolean takeCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_MILLIS) return false;
        codes.remove(phone);
        return true;
    }

    private JsonElement checkPhoneCode(Req r) {
        String phone = r.param("phone");
        if (!takeCode(phone, r.param("smsCode"))) throw fail("验证码错误或已过期");
        JsonObject m = find(members, "phone", phone);
        if (m != null) verified.add(num(m, "id"));
        return null;
    }

    private JsonElement getMemberVO(Req r) {
        JsonObject m = find(members, "uid", r.param("uid"));
        if (m == null) throw fail("用户不存在");
        if (str(m, "question").isEmpty()) throw fail("该用户未设置密保问题");
        return user(m);
    }

    private JsonElement checkQuestion(Req r) {
        JsonObject m = byId(r);
        if (!str(m, "answer").equals(r.param("answer"))) throw fail("密保答案不正确");
        verified.add(num(m, "id"));
        return null;
    }

    private JsonElement savePassword(Req r) {
        JsonObject m = byId(r);
        if (!verified.contains(num(m, "id"))) throw fail("请先通过密保问题或手机验证码验证身份");
        if (r.param("password").isEmpty()) throw fail("密码不能为空");
        m.addProperty("password", r.param("password"));
        verified.remove(num(m, "id"));
        r.desc = "密码重置成功";
        return null;
    }

    private JsonElement saveMember(Req r) {
        JsonObject m = byId(r);
        if (r.params.containsKey("name")) {
            if (r.param("name").isEmpty()) throw fail("姓名不能为空");
            m.addProperty("name", r.param("name"));
        }
        if (r.params.containsKey("phone")) {
            String phone = r.param("phone");
            if (!isPhone(phone)) throw fail("手机号码格式不正确");
            JsonObject other = find(members, "phone", phone);
            if (other != null && other != m) throw fail("该手机号码已被其他账号使用");
            if (!takeCode(phone, r.param("smsCode"))) throw fail("验证码错误或已过期");   // the code sent to the new phone
            m.addProperty("phone", phone);
        }
        if (r.params.containsKey("sex")) {
            if (!r.param("sex").matches("[01]")) throw fail("性别参数错误");
            m.addProperty("sex", Integer.parseInt(r.param("sex")));
        }
        r.desc = "修改成功";
        return user(m);
    }

    private JsonElement updatePassword(Req r) {
        JsonObject m = byId(r);
        if (!str(m, "password").equals(r.param("oldPw"))) throw fail("原密码不正确");
        if (r.param("newPw").isEmpty()) throw fail("新密码不能为空");
        m.addProperty("password", r.param("newPw"));
        r.desc = "密码修改成功";
        return null;
    }
}
