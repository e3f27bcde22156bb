// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Teacher routes: the group tests and instant tests a teacher's current account may see (a
 * grade-level account its grades, a class account its class, a subject teacher only its
 * subject), filtered by the grade and subject the screen sends; a test's classes and a class's
 * students; the teacher's profile, avatar and password. The seed keeps the tests under the paths
 * "teacher/test/testList" and "teacher/test/trainReportList" of its shared answers, each test with
 * its classes per subject ("class") and its students per class ("student").
 */
final class TeacherRoutes {

    private TeacherRoutes() {
    }

    static void register() {
        BackendServer.route("teacher/test/testList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = Accounts.teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject account = Accounts.currentAccount(teacher);
                JsonArray rows = new JsonArray();
                for (JsonElement element : data.answers.getAsJsonArray("teacher/test/testList")) {
                    JsonObject test = element.getAsJsonObject();
                    if (sees(account, test, classesOf(test, Accounts.str(account, "account_type").equals("3")
                            ? Accounts.str(account, "subject") : null)) && matches(req, test)) {
                        JsonObject row = test.deepCopy();
                        row.remove("class");
                        row.remove("student");
                        rows.add(row);
                    }
                }
                return BackendServer.ok(page(req, rows));
            }
        });
        BackendServer.route("teacher/test/trainReportList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = Accounts.teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject account = Accounts.currentAccount(teacher);
                JsonArray rows = new JsonArray();
                for (JsonElement element : data.answers.getAsJsonArray("teacher/test/trainReportList")) {
                    JsonObject report = element.getAsJsonObject();
                    JsonArray classes = new JsonArray();
                    if (!Accounts.str(account, "account_type").equals("3")
                            || Accounts.str(account, "subject").equals(Accounts.str(report, "subject"))) {
                        classes.add(Accounts.str(report, "class"));
                    }
                    if (sees(account, report, classes) && matches(req, report)) {
                        rows.add(report.deepCopy());
                    }
                }
                return BackendServer.ok(page(req, rows));
            }
        });
        BackendServer.route("teacher/test/testInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (Accounts.teacher(req) == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject test = test(data, req.field("testId"));
                if (test == null) {
                    return BackendServer.fail("1", "测试不存在");
                }
                JsonObject reply = new JsonObject();
                JsonArray subjects = new JsonArray();
                for (Map.Entry<String, JsonElement> entry : test.getAsJsonObject("class").entrySet()) {
                    subjects.add(entry.getKey());
                }
                reply.add("subject", subjects);
                reply.add("class", test.get("class").deepCopy());
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("teacher/test/testClassInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (Accounts.teacher(req) == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject test = test(data, req.field("testId"));
                if (test == null) {
                    return BackendServer.fail("1", "测试不存在");
                }
                String classNumber = req.field("class");
                JsonArray subjects = new JsonArray();
                for (Map.Entry<String, JsonElement> entry : test.getAsJsonObject("class").entrySet()) {
                    if (entry.getValue().getAsJsonArray().contains(new JsonPrimitive(classNumber))) {
                        subjects.add(entry.getKey());
                    }
                }
                JsonArray students = new JsonArray();
                JsonArray ofClass = test.getAsJsonObject("student").getAsJsonArray(classNumber);
                if (ofClass != null) {
                    for (JsonElement element : ofClass) {
                        JsonObject student = element.getAsJsonObject().deepCopy();
                        student.addProperty("class", classNumber);
                        students.add(student);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("student", students);
                reply.add("subject", subjects);
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("teacher/index/teacherInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = Accounts.teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("name", Accounts.str(teacher, "name"));
                reply.addProperty("tel", Accounts.str(teacher, "tel"));
                reply.addProperty("image_url", Accounts.str(Accounts.currentAccount(teacher), "image_url"));
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("teacher/index/changeAvatar", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = Accounts.teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (req.field("imageUrl").isEmpty()) {
                    return BackendServer.fail("1", "头像地址不能为空");
                }
                Accounts.currentAccount(teacher).addProperty("image_url", req.field("imageUrl"));
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        BackendServer.route("teacher/index/changePwd", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject teacher = Accounts.teacher(req);
                if (teacher == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (!Accounts.str(teacher, "pwd").equals(req.field("oldPwd"))) {
                    return BackendServer.fail("1", "原密码错误");
                }
                if (req.field("newPwd").isEmpty()) {
                    return BackendServer.fail("1", "新密码不能为空");
                }
                teacher.addProperty("pwd", req.field("newPwd"));
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
    }

    /** The classes of a test, of one subject or (null) of all its subjects. */
    private static JsonArray classesOf(JsonObject test, String subject) {
        JsonArray classes = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : test.getAsJsonObject("class").entrySet()) {
            if (subject == null || subject.equals(entry.getKey())) {
                classes.addAll(entry.getValue().getAsJsonArray());
            }
        }
        return classes;
    }

    /** A grade-level account sees its grades; a class account its grade and one of the given classes. */
    private static boolean sees(JsonObject account, JsonObject row, JsonArray classes) {
        String gread = Accounts.str(row, "gread");
        if (Accounts.str(account, "account_type").equals("1")) {
            for (JsonElement grade : account.getAsJsonArray("greadList")) {
                if (grade.getAsString().equals(gread)) {
                    return true;
                }
            }
            return false;
        }
        return Accounts.str(account, "gread").equals(gread)
                && classes.contains(new JsonPrimitive(Accounts.str(account, "class")));
    }

    /** The grade and subject the screen filters by; "0" (or none) is all. */
    private static boolean matches(Req req, JsonObject row) {
        String gread = req.field("gread");
        String subject = req.field("subject");
        return (gread.isEmpty() || gread.equals("0") || gread.equals(Accounts.str(row, "gread")))
                && (subject.isEmpty() || subject.equals("0") || subject.equals(Accounts.str(row, "subject")));
    }

    /** The seed lists are one page: later pages are empty. */
    private static JsonArray page(Req req, JsonArray rows) {
        return req.field("pageNo").isEmpty() || req.field("pageNo").equals("1") ? rows : new JsonArray();
    }

    private static JsonObject test(Data data, String testId) {
        for (JsonElement element : data.answers.getAsJsonArray("teacher/test/testList")) {
            if (Accounts.str(element.getAsJsonObject(), "test_id").equals(testId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
