// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in routes besides login itself (Accounts): SMS codes, registration, password reset, and
 * WeChat's OAuth server (code → access_token/openid/unionid) that WXEntryActivity asks.
 *
 * <p>No SMS leaves the machine: sendSms issues a code, keeps it per telephone in {@link Data#sms}
 * (the last one sent counts, whatever its template, as on a phone), and puts it
 * in the JVM-wide "phone inbox" (system properties slot {@value #INBOX}, a map telephone → last
 * code), where a test reads it as a person reads their phone.
 */
final class SignInRoutes {

    static final String INBOX = "sdpc.sms.inbox";
    /** tplNum of the SMS templates: 1 register, 5 forgotten password. */
    private static final String REGISTER = "1";
    private static final String RESET = "5";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInRoutes() {
    }

    static void register() {
        System.getProperties().putIfAbsent(INBOX, new ConcurrentHashMap<String, String>());
        BackendServer.route("other/other/sendSms", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                String tel = req.field("telephone");
                String tpl = req.field("tplNum");
                if (!tel.matches("1\\d{10}")) {
                    return BackendServer.fail("1", "手机号格式不正确");
                }
                boolean known = data.userBy("tel", tel) != null;
                if (REGISTER.equals(tpl) && known) {
                    return BackendServer.fail("1", "该手机号已注册");
                }
                if (RESET.equals(tpl) && !known) {
                    return BackendServer.fail("1", "该手机号未注册");
                }
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                data.sms.addProperty(tel, code);
                inbox().put(tel, code);
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        BackendServer.route("other/other/checkSmsCode", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                String tel = req.field("telephone");
                if (!data.sms.has(tel) || !data.sms.get(tel).getAsString().equals(req.field("code"))) {
                    return BackendServer.fail("1", "验证码错误");
                }
                data.sms.remove(tel);
                String token = "sms-" + Long.toHexString(RANDOM.nextLong());
                data.sms.addProperty(token, tel + "/" + req.field("tplNum"));
                return BackendServer.ok(new JsonPrimitive(token));
            }
        });
        BackendServer.route("login/register/register", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                String tel = req.field("telephone");
                String type = req.field("type");
                if (!checked(req, data, REGISTER)) {
                    return BackendServer.fail("1", "验证已过期，请重新获取验证码");
                }
                if (data.userBy("tel", tel) != null) {
                    return BackendServer.fail("1", "该手机号已注册");
                }
                if (req.field("password").isEmpty() || !(type.equals("1") || type.equals("2"))) {
                    return BackendServer.fail("1", "参数错误");
                }
                data.sms.remove(req.field("token"));
                data.users.add(newUser(data, tel, req.field("password"), type));
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        BackendServer.route("login/register/resetPwd", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = data.userBy("tel", req.field("telephone"));
                if (!checked(req, data, RESET) || user == null) {
                    return BackendServer.fail("1", "验证已过期，请重新获取验证码");
                }
                if (req.field("password").isEmpty()) {
                    return BackendServer.fail("1", "请输入新密码");
                }
                data.sms.remove(req.field("token"));
                user.addProperty("pwd", req.field("password"));
                return BackendServer.ok(new JsonPrimitive("密码重置成功"));
            }
        });
        // WeChat's OAuth server: it answers bare JSON, with errcode/errmsg on a refusal.
        BackendServer.route("sns/oauth2/access_token", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                // Only the code is checked here, and it can be used again and again. WeChat's
                // server also checks appid, secret and grant_type, and accepts a code once and
                // only for a few minutes. Its reply also carries a refresh_token, which this one
                // lacks.
                JsonObject user = data.userBy("wx_code", req.field("code"));
                if (user == null) {
                    return wxError(40029, "invalid code");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("access_token", Accounts.str(user, "wx_access_token"));
                reply.addProperty("expires_in", 7200);
                reply.addProperty("openid", Accounts.str(user, "wx_openid"));
                reply.addProperty("scope", "snsapi_userinfo");
                reply.addProperty("unionid", Accounts.str(user, "wx_unionid"));
                return reply;
            }
        });
        BackendServer.route("sns/userinfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                // The lang parameter is ignored here, and only openid, nickname and unionid come
                // back. WeChat's userinfo also returns sex, province, city, country, headimgurl
                // and privilege.
                JsonObject user = data.userBy("wx_access_token", req.field("access_token"));
                if (user == null || !Accounts.str(user, "wx_openid").equals(req.field("openid"))) {
                    return wxError(40001, "invalid credential, access_token is invalid or not latest");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("openid", Accounts.str(user, "wx_openid"));
                reply.addProperty("nickname", Accounts.str(user.getAsJsonObject("info"), "nickname"));
                reply.addProperty("unionid", Accounts.str(user, "wx_unionid"));
                return reply;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> inbox() {
        return (Map<String, String>) System.getProperties().get(INBOX);
    }

    /** Whether the request's token came from a checked code of its telephone and template. */
    private static boolean checked(Req req, Data data, String tpl) {
        JsonElement sent = data.sms.get(req.field("token"));
        return req.field("token").startsWith("sms-") && sent != null
                && sent.getAsString().equals(req.field("telephone") + "/" + tpl);
    }

    /** A new student (type 1) or parent (type 2) with no school or child yet. */
    private static JsonObject newUser(Data data, String tel, String pwd, String type) {
        int last = "1".equals(type) ? 10000 : 20000;
        // Its own lists (reports, tests...) are empty ones where others of its identity keep theirs.
        JsonObject answers = new JsonObject();
        for (JsonElement element : data.users) {
            JsonObject user = element.getAsJsonObject();
            if (type.equals(Accounts.str(user, "identity"))) {
                last = Math.max(last, Integer.parseInt(Accounts.str(user, "userId")));
                if (user.has("answers")) {
                    for (Map.Entry<String, JsonElement> answer : user.getAsJsonObject("answers").entrySet()) {
                        if (answer.getValue().isJsonArray()) {
                            answers.add(answer.getKey(), new JsonArray());
                        }
                    }
                }
            }
        }
        String userId = String.valueOf(last + 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("identity", type);
        user.addProperty("tel", tel);
        user.addProperty("pwd", pwd);
        user.addProperty("token", ("1".equals(type) ? "token-student-" : "token-parent-") + userId);
        user.addProperty("bindSchoolNum", "0");
        JsonObject info = new JsonObject();
        info.addProperty("nickname", "");
        info.addProperty("avatar", "");
        if ("1".equals(type)) {
            info.addProperty("true_name", "");
            info.add("schoolNewList", new JsonArray());
        } else {
            JsonObject children = new JsonObject();
            children.add("list", new JsonArray());
            info.add("list", children);
        }
        user.add("info", info);
        user.add("answers", answers);
        return user;
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", msg);
        return reply;
    }
}
