// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sign-in and account routes: password / token / QQ / WeChat login of students and parents, the
 * teacher token login, the teacher's accounts and switching between them, and the user's info.
 */
final class Accounts {

    static final String TOKEN_INVALID = "登录已失效，请重新登录";

    private Accounts() {
    }

    static void register() {
        BackendServer.route("login/login/login", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                return login(req, data);
            }
        });
        BackendServer.route("teacher/index/login", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", TOKEN_INVALID);
                }
                JsonObject account = currentAccount(teacher);
                JsonObject reply = new JsonObject();
                reply.addProperty("account_type", str(account, "account_type"));
                reply.addProperty("token", str(teacher, "token"));
                reply.addProperty("image_url", str(account, "image_url"));
                reply.addProperty("name", str(teacher, "name"));
                if ("1".equals(str(account, "account_type"))) {
                    reply.add("greadList", account.get("greadList"));
                } else {
                    reply.addProperty("gread", str(account, "gread"));
                    reply.addProperty("class", str(account, "class"));
                    reply.addProperty("subject", str(account, "subject"));
                }
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("teacher/index/accountList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", TOKEN_INVALID);
                }
                JsonArray list = new JsonArray();
                for (JsonElement element : teacher.getAsJsonArray("accounts")) {
                    JsonObject account = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("username", str(account, "username"));
                    item.addProperty("account_type", str(account, "account_type"));
                    item.addProperty("current", str(account, "username").equals(str(teacher, "current")) ? "1" : "0");
                    item.addProperty("duty", str(account, "duty"));
                    list.add(item);
                }
                return BackendServer.ok(list);
            }
        });
        BackendServer.route("teacher/index/changeAccount", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", TOKEN_INVALID);
                }
                for (JsonElement element : teacher.getAsJsonArray("accounts")) {
                    JsonObject account = element.getAsJsonObject();
                    if (str(account, "username").equals(req.field("username"))) {
                        teacher.addProperty("current", req.field("username"));
                        JsonObject reply = new JsonObject();
                        reply.addProperty("gread", str(account, "gread"));
                        reply.addProperty("subject", str(account, "subject"));
                        reply.addProperty("class", str(account, "class"));
                        reply.addProperty("image_url", str(account, "image_url"));
                        return BackendServer.ok(reply);
                    }
                }
                return BackendServer.fail("1", "账号不存在");
            }
        });
        BackendServer.route("student/user/getUserInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", TOKEN_INVALID);
                }
                JsonObject info = user.getAsJsonObject("info").deepCopy();
                info.addProperty("tel", str(user, "tel"));
                return BackendServer.ok(info);
            }
        });
    }

    /** login=pwd (tel, pwd), token, qq (openId) or wx (unionId, else openId); user_type is the chosen identity. */
    private static JsonObject login(Req req, Data data) {
        String how = req.field("login");
        JsonObject user;
        if ("pwd".equals(how)) {
            user = data.userBy("tel", req.field("tel"));
            if (user == null || !str(user, "pwd").equals(req.field("pwd"))) {
                return BackendServer.fail("1", "手机号或密码错误");
            }
        } else if ("token".equals(how)) {
            user = req.user();
            if (user == null) {
                return BackendServer.fail("1", TOKEN_INVALID);
            }
        } else if ("qq".equals(how)) {
            user = data.userBy("qq_openid", req.field("openId"));
            if (user == null) {
                return BackendServer.fail("1", "该QQ账号尚未绑定，请先用手机号登录");
            }
        } else if ("wx".equals(how)) {
            user = req.field("unionId").isEmpty() ? data.userBy("wx_openid", req.field("openId"))
                    : data.userBy("wx_unionid", req.field("unionId"));
            if (user == null) {
                return BackendServer.fail("1", "该微信账号尚未绑定，请先用手机号登录");
            }
        } else {
            return BackendServer.fail("1", "不支持的登录方式");
        }
        String identity = str(user, "identity");
        if ("3".equals(identity)) {
            // Teachers sign in through teacher/index/login only.
            return BackendServer.fail("1", "该账号为教师账号，不能在此登录");
        }
        if (str(user, "token").isEmpty()) {
            // Logged out before: a new session.
            user.addProperty("token", "token-" + str(user, "userId") + "-" + UUID.randomUUID());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", str(user, "userId"));
        reply.addProperty("identity", identity);
        reply.addProperty("bindSchoolNum", str(user, "bindSchoolNum"));
        reply.addProperty("token", str(user, "token"));
        String chosen = req.field("user_type");
        if (chosen.isEmpty() || "0".equals(chosen) || chosen.equals(identity)) {
            reply.addProperty("flag", "1");
        } else {
            reply.addProperty("flag", "0");
            reply.addProperty("errMsg", "该账号不是所选身份，请重新选择身份后登录");
        }
        return BackendServer.ok(reply);
    }

    static JsonObject teacher(Req req) {
        JsonObject user = req.user();
        return user != null && "3".equals(str(user, "identity")) ? user : null;
    }

    static JsonObject currentAccount(JsonObject teacher) {
        JsonArray accounts = teacher.getAsJsonArray("accounts");
        for (JsonElement element : accounts) {
            if (str(element.getAsJsonObject(), "username").equals(str(teacher, "current"))) {
                return element.getAsJsonObject();
            }
        }
        return accounts.get(0).getAsJsonObject();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
