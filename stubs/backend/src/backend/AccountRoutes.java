// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.Accounts.str;

/**
 * Account and profile routes: log out, the password state, profile changes (nickname, real name,
 * phone, password, avatar), the image upload, and the student's schools (bind by name + phone or
 * by student number, choose the current one, unbind, edit the in-school name and phone).
 *
 * <p>A student's schools are info.schoolNewList; its first entry is the platform itself
 * (schoolId 100002). Binding looks students up in the schools' rolls ({@link Data#roster}).
 * SMS codes are the ones other/other/sendSms issued (SignInRoutes), kept per telephone.
 */
final class AccountRoutes {

    private static final String PLATFORM_SCHOOL = "100002";
    private static final AtomicInteger UPLOADS = new AtomicInteger();

    private AccountRoutes() {
    }

    static void register() {
        // Ends the token's session: the token is refused from now on, and the next login gives a new one.
        BackendServer.route("login/login/logout", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                user.remove("token");
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        // The envelope's status is the answer: 0 no phone yet, 1 password set, 2 no password.
        BackendServer.route("student/user/checkPwd", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("-1", Accounts.TOKEN_INVALID);
                }
                String status = str(user, "tel").isEmpty() ? "0" : str(user, "pwd").isEmpty() ? "2" : "1";
                return BackendServer.fail(status, "");
            }
        });
        BackendServer.route("student/user/changeInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                return changeInfo(req, data);
            }
        });
        // The upload host (its root path): a reply of its own, {state: "01", url} on success.
        BackendServer.route("", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject reply = new JsonObject();
                byte[] file = req.files.get("Filedata");
                if (file == null || file.length == 0) {
                    reply.addProperty("state", "02");
                    reply.addProperty("msg", "没有上传文件");
                    return reply;
                }
                reply.addProperty("state", "01");
                reply.addProperty("url", System.getProperty(BackendServer.PROPERTY)
                        + "/uploads/" + UPLOADS.incrementAndGet() + "_" + file.length + ".jpg");
                return reply;
            }
        });
        BackendServer.route("student/user/setCurrSchool", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject chosen = school(user, req.field("schoolId"), req.field("testStudentId"));
                if (chosen == null) {
                    return BackendServer.fail("1", "未绑定该学校");
                }
                for (JsonElement school : schools(user)) {
                    school.getAsJsonObject().addProperty("is_default", school == chosen ? "1" : "0");
                }
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        BackendServer.route("student/student/unbindStudent", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                JsonObject school = user == null ? null : school(user, req.field("schoolId"), req.field("testStudentId"));
                if (school == null || PLATFORM_SCHOOL.equals(str(school, "schoolId"))) {
                    return BackendServer.fail("1", user == null ? Accounts.TOKEN_INVALID : "未绑定该学校");
                }
                JsonArray schools = schools(user);
                schools.remove(school);
                if ("1".equals(str(school, "is_default"))) {
                    // The platform becomes the current school again.
                    schools.get(0).getAsJsonObject().addProperty("is_default", "1");
                }
                user.addProperty("bindSchoolNum", String.valueOf(schools.size() - 1));
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        BackendServer.route("student/student/bindStudent", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (!codeMatches(req, data)) {
                    return BackendServer.fail("1", "验证码错误");
                }
                JsonArray bound = new JsonArray();
                boolean known = false;
                for (JsonElement element : data.roster) {
                    JsonObject pupil = element.getAsJsonObject();
                    if (str(pupil, "name").equals(req.field("name")) && str(pupil, "tel").equals(req.field("tel"))) {
                        known = true;
                        if (school(user, str(pupil, "schoolId"), str(pupil, "test_student_id")) == null) {
                            bound.add(bind(user, pupil));
                        }
                    }
                }
                if (bound.size() == 0) {
                    return BackendServer.fail("1", known ? "该学生已绑定" : "未查询到该学生，请核对姓名和联系方式");
                }
                return BackendServer.ok(bound);
            }
        });
        BackendServer.route("student/student/selectSNo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject pupil = onRoll(req, data);
                JsonObject reply = new JsonObject();
                reply.addProperty("flag", pupil == null ? "0" : "1");
                reply.addProperty("msg", pupil == null ? "未查询到该学生，请核对学籍号、姓名和学校唯一码" : str(pupil, "tel"));
                return BackendServer.ok(reply);
            }
        });
        // Binds by student number once a phone is tied to it; data.msg is the bound school as JSON text.
        BackendServer.route("student/student/bindSNoTel", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject pupil = onRoll(req, data);
                if (pupil == null) {
                    return BackendServer.fail("1", "未查询到该学生，请核对学籍号、姓名和学校唯一码");
                }
                if (!codeMatches(req, data)) {
                    return BackendServer.fail("1", "验证码错误");
                }
                if (school(user, str(pupil, "schoolId"), str(pupil, "test_student_id")) != null) {
                    return BackendServer.fail("1", "该学生已绑定");
                }
                pupil.addProperty("tel", req.field("tel"));
                JsonObject reply = new JsonObject();
                reply.addProperty("msg", bind(user, pupil).toString());
                return BackendServer.ok(reply);
            }
        });
        // The in-school name and phone of one bound school (the request names it, with no token).
        BackendServer.route("student/student/updateNameTel", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (req.field("name").isEmpty() || !codeMatches(req, data)) {
                    return BackendServer.fail("1", req.field("name").isEmpty() ? "请填写学生姓名" : "验证码错误");
                }
                boolean found = false;
                for (JsonElement element : data.users) {
                    JsonObject school = school(element.getAsJsonObject(), req.field("schoolId"), req.field("testStudentId"));
                    if (school != null) {
                        if (!"1".equals(str(school, "canEdit"))) {
                            return BackendServer.fail("1", "该学校的学生信息不能修改");
                        }
                        school.addProperty("name", req.field("name"));
                        school.addProperty("tel", req.field("tel"));
                        found = true;
                    }
                }
                return found ? BackendServer.ok(JsonNull.INSTANCE) : BackendServer.fail("1", "未找到该学生的绑定信息");
            }
        });
    }

    /** changeInfoType: nickname, true_name, avatar (url), tel (checked by an SMS code before), pwd (oldPwd, pwd). */
    private static JsonObject changeInfo(Req req, Data data) {
        JsonObject user = req.user();
        if (user == null) {
            return BackendServer.fail("1", Accounts.TOKEN_INVALID);
        }
        JsonObject info = user.getAsJsonObject("info");
        String type = req.field("changeInfoType");
        if ("nickname".equals(type) || "true_name".equals(type)) {
            if (req.field(type).trim().isEmpty()) {
                return BackendServer.fail("1", "nickname".equals(type) ? "昵称不能为空" : "姓名不能为空");
            }
            info.addProperty(type, req.field(type));
        } else if ("avatar".equals(type)) {
            if (req.field("url").isEmpty()) {
                return BackendServer.fail("1", "头像地址为空");
            }
            info.addProperty("avatar", req.field("url"));
        } else if ("tel".equals(type)) {
            String tel = req.field("tel");
            String checked = null;
            for (Map.Entry<String, JsonElement> entry : data.sms.entrySet()) {
                if (entry.getKey().startsWith("sms-") && entry.getValue().getAsString().startsWith(tel + "/")) {
                    checked = entry.getKey();
                }
            }
            if (checked == null) {
                return BackendServer.fail("1", "请先验证手机号");
            }
            JsonObject owner = data.userBy("tel", tel);
            if (owner != null && owner != user) {
                return BackendServer.fail("1", "该手机号已被其他账号使用");
            }
            data.sms.remove(checked);
            user.addProperty("tel", tel);
        } else if ("pwd".equals(type)) {
            if (!str(user, "pwd").isEmpty() && !str(user, "pwd").equals(req.field("oldPwd"))) {
                return BackendServer.fail("1", "原密码错误");
            }
            if (req.field("pwd").isEmpty()) {
                return BackendServer.fail("1", "请输入新密码");
            }
            user.addProperty("pwd", req.field("pwd"));
        } else {
            return BackendServer.fail("1", "不支持的修改类型");
        }
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    private static JsonObject student(Req req) {
        JsonObject user = req.user();
        return user != null && "1".equals(str(user, "identity")) ? user : null;
    }

    /** The last code other/other/sendSms sent to the request's tel; a matching code is used up. */
    static boolean codeMatches(Req req, Data data) {
        String sent = req.field("tel");
        if (req.field("vCode").isEmpty() || !data.sms.has(sent) || !data.sms.get(sent).getAsString().equals(req.field("vCode"))) {
            return false;
        }
        data.sms.remove(sent);
        return true;
    }

    /** The roll entry of the request's sNo at schoolId, when its name matches too. */
    static JsonObject onRoll(Req req, Data data) {
        for (JsonElement element : data.roster) {
            JsonObject pupil = element.getAsJsonObject();
            if (str(pupil, "sNo").equals(req.field("sNo")) && str(pupil, "schoolId").equals(req.field("schoolId"))
                    && str(pupil, "name").equals(req.field("name"))) {
                return pupil;
            }
        }
        return null;
    }

    private static JsonArray schools(JsonObject user) {
        JsonObject info = user.getAsJsonObject("info");
        return info != null && info.has("schoolNewList") ? info.getAsJsonArray("schoolNewList") : new JsonArray();
    }

    private static JsonObject school(JsonObject user, String schoolId, String testStudentId) {
        for (JsonElement element : schools(user)) {
            JsonObject school = element.getAsJsonObject();
            if (str(school, "schoolId").equals(schoolId) && str(school, "test_student_id").equals(testStudentId)) {
                return school;
            }
        }
        return null;
    }

    /** Adds the roll entry to the student's schools (not current) and returns the new entry. */
    private static JsonObject bind(JsonObject user, JsonObject pupil) {
        JsonObject school = new JsonObject();
        for (String key : new String[]{"name", "schoolName", "tel", "test_student_id", "schoolId", "canEdit"}) {
            school.addProperty(key, str(pupil, key));
        }
        school.addProperty("is_default", "0");
        JsonArray schools = schools(user);
        schools.add(school);
        user.addProperty("bindSchoolNum", String.valueOf(schools.size() - 1));
        return school;
    }
}
