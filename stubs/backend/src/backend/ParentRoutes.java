// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static backend.Accounts.str;

/**
 * Parent routes: the current child's reports by group test / instant test, binding a
 * child (by name + phone + SMS code, or by student number once a phone is tied to it), choosing
 * the current child and school, unbinding a child, and the child's in-school name and phone.
 *
 * <p>A parent's children are info.list.list (as in RemainingRoutes): an entry a child {name,
 * isApp, list of its bound schools {name, schoolName, tel, schoolId, testStudentId, studentUserId,
 * canEdit}}, the current one in info.list.defaultStudentUser / defaultSchool / defaultTestStudent,
 * and "children" the user ids of the app's students among them. A child bound from a school's roll
 * ({@link Data#roster}) is the student who has bound that roll entry (isApp "1"), else an entry of
 * its own without a user (isApp "0"). The reports listed are the current child's "reports" rows
 * (ReportRoutes); a row's "from" is 1 (group test, when missing) or 2 (instant test).
 */
final class ParentRoutes {

    private static final int PAGE_SIZE = 20;
    private static final String[] ROW_KEYS = {"id", "test_time", "gread", "report_name", "subject", "is_pay",
            "is_look", "payer_type", "mark"};

    private ParentRoutes() {
    }

    static void register() {
        BackendServer.route("parent/user/reportList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                if (parent == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject child = data.userBy("userId", str(RemainingRoutes.childList(parent), "defaultStudentUser"));
                String type = req.field("type").isEmpty() ? "1" : req.field("type");
                JsonArray all = new JsonArray();
                if (child != null && child.has("reports")) {
                    for (JsonElement element : child.getAsJsonArray("reports")) {
                        JsonObject row = element.getAsJsonObject();
                        if (type.equals(row.has("from") ? str(row, "from") : "1")) {
                            all.add(row);
                        }
                    }
                }
                int page = req.field("pageNo").matches("\\d+") ? Integer.parseInt(req.field("pageNo")) : 1;
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
                    JsonObject row = new JsonObject();
                    for (String key : ROW_KEYS) {
                        row.addProperty(key, str(all.get(i).getAsJsonObject(), key));
                    }
                    list.add(row);
                }
                return BackendServer.ok(list);
            }
        });
        BackendServer.route("parent/user/bindStudent", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                if (parent == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (!AccountRoutes.codeMatches(req, data)) {
                    return BackendServer.fail("1", "验证码错误");
                }
                JsonArray bound = new JsonArray();
                boolean known = false;
                for (JsonElement element : data.roster) {
                    JsonObject pupil = element.getAsJsonObject();
                    if (str(pupil, "name").equals(req.field("name")) && str(pupil, "tel").equals(req.field("tel"))) {
                        known = true;
                        if (school(parent, null, str(pupil, "test_student_id")) == null) {
                            bound.add(bind(parent, pupil, data));
                        }
                    }
                }
                if (bound.size() == 0) {
                    return BackendServer.fail("1", known ? "该学生已绑定" : "未查询到该学生，请核对姓名和联系方式");
                }
                return BackendServer.ok(bound);
            }
        });
        // Binds by student number (looked up with student/student/selectSNo) and the phone tied to it; data.msg is the school as JSON text.
        BackendServer.route("parent/user/bindSNoTel", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                if (parent == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject pupil = AccountRoutes.onRoll(req, data);
                if (pupil == null) {
                    return BackendServer.fail("1", "未查询到该学生，请核对学籍号、姓名和学校唯一码");
                }
                if (!AccountRoutes.codeMatches(req, data)) {
                    return BackendServer.fail("1", "验证码错误");
                }
                if (school(parent, null, str(pupil, "test_student_id")) != null) {
                    return BackendServer.fail("1", "该学生已绑定");
                }
                pupil.addProperty("tel", req.field("tel"));
                JsonObject reply = new JsonObject();
                reply.addProperty("msg", bind(parent, pupil, data).toString());
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("parent/user/setCurrentChild", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                JsonObject school = parent == null ? null : school(parent, req.field("childUserId"), req.field("testStudentId"));
                if (school == null || !str(school, "schoolId").equals(req.field("schoolId"))) {
                    return BackendServer.fail("1", parent == null ? Accounts.TOKEN_INVALID : "未绑定该孩子");
                }
                makeCurrent(parent, school);
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        // Unbinds the child the school belongs to; the first child left becomes the current one.
        BackendServer.route("parent/user/unbindStudent", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                JsonObject school = parent == null ? null : school(parent, req.field("childUserId"), req.field("testStudentId"));
                if (school == null) {
                    return BackendServer.fail("1", parent == null ? Accounts.TOKEN_INVALID : "未绑定该孩子");
                }
                JsonArray entries = entries(parent);
                JsonObject entry = entryOf(parent, school);
                boolean wasCurrent = entry.getAsJsonArray("list").contains(current(parent));
                entries.remove(entry);
                RemainingRoutes.children(parent).remove(new JsonPrimitive(str(school, "studentUserId")));
                if (wasCurrent) {
                    makeCurrent(parent, entries.size() == 0 ? null
                            : entries.get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject());
                }
                parent.addProperty("bindSchoolNum", String.valueOf(entries.size()));
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        // The child's in-school name and phone at one school (the request names it, with no token): every copy follows.
        BackendServer.route("parent/user/updateNameTel", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (req.field("name").isEmpty() || !AccountRoutes.codeMatches(req, data)) {
                    return BackendServer.fail("1", req.field("name").isEmpty() ? "请填写学生姓名" : "验证码错误");
                }
                String schoolId = req.field("schoolId");
                String testStudentId = req.field("testStudentId");
                JsonObject named = null;
                for (JsonElement element : data.users) {
                    JsonObject user = element.getAsJsonObject();
                    JsonObject school = "2".equals(str(user, "identity")) ? school(user, req.field("childUserId"), testStudentId) : null;
                    if (school != null && str(school, "schoolId").equals(schoolId)) {
                        named = school;
                    }
                }
                if (named == null) {
                    return BackendServer.fail("1", "未找到该学生的绑定信息");
                }
                if (!"1".equals(str(named, "canEdit"))) {
                    return BackendServer.fail("1", "该学校的学生信息不能修改");
                }
                // The roll entry, the students' schools and the parents' bound schools (and a child of its own's name).
                JsonArray copies = new JsonArray();
                JsonArray names = new JsonArray();
                for (JsonElement pupil : data.roster) {
                    if (str(pupil.getAsJsonObject(), "test_student_id").equals(testStudentId)) {
                        copies.add(pupil);
                    }
                }
                for (JsonElement element : data.users) {
                    JsonObject user = element.getAsJsonObject();
                    if ("1".equals(str(user, "identity"))) {
                        for (JsonElement school : user.getAsJsonObject("info").getAsJsonArray("schoolNewList")) {
                            if (str(school.getAsJsonObject(), "test_student_id").equals(testStudentId)) {
                                copies.add(school);
                            }
                        }
                    } else if ("2".equals(str(user, "identity"))) {
                        JsonObject school = school(user, null, testStudentId);
                        if (school != null) {
                            copies.add(school);
                            if ("0".equals(str(entryOf(user, school), "isApp"))) {
                                names.add(entryOf(user, school));
                            }
                        }
                    }
                }
                for (JsonElement copy : copies) {
                    copy.getAsJsonObject().addProperty("name", req.field("name"));
                    copy.getAsJsonObject().addProperty("tel", req.field("tel"));
                }
                for (JsonElement entry : names) {
                    entry.getAsJsonObject().addProperty("name", req.field("name"));
                }
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
    }

    private static JsonObject parent(Req req) {
        JsonObject user = req.user();
        return user != null && "2".equals(str(user, "identity")) ? user : null;
    }

    private static JsonArray entries(JsonObject parent) {
        return RemainingRoutes.childList(parent).getAsJsonArray("list");
    }

    /** The parent's bound school of a roll entry (and of the child, unless childUserId is null), or null. */
    private static JsonObject school(JsonObject parent, String childUserId, String testStudentId) {
        for (JsonElement entry : entries(parent)) {
            for (JsonElement element : entry.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject school = element.getAsJsonObject();
                if (str(school, "testStudentId").equals(testStudentId)
                        && (childUserId == null || str(school, "studentUserId").equals(childUserId))) {
                    return school;
                }
            }
        }
        return null;
    }

    private static JsonObject entryOf(JsonObject parent, JsonObject school) {
        for (JsonElement entry : entries(parent)) {
            if (entry.getAsJsonObject().getAsJsonArray("list").contains(school)) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bound school that is the parent's current one, or null. */
    private static JsonObject current(JsonObject parent) {
        JsonObject list = RemainingRoutes.childList(parent);
        JsonObject school = school(parent, str(list, "defaultStudentUser"), str(list, "defaultTestStudent"));
        return school != null && str(school, "schoolId").equals(str(list, "defaultSchool")) ? school : null;
    }

    private static void makeCurrent(JsonObject parent, JsonObject school) {
        JsonObject list = RemainingRoutes.childList(parent);
        list.addProperty("defaultStudentUser", school == null ? "" : str(school, "studentUserId"));
        list.addProperty("defaultSchool", school == null ? "" : str(school, "schoolId"));
        list.addProperty("defaultTestStudent", school == null ? "" : str(school, "testStudentId"));
    }

    /**
     * Adds the roll entry to the parent's children: to the student who has bound it (a new child
     * entry when the parent has none for that student yet), else as a child of its own. The first
     * child bound becomes the current one. Returns the school as the binding screens read it.
     */
    private static JsonObject bind(JsonObject parent, JsonObject pupil, Data data) {
        JsonObject student = null;
        for (JsonElement element : data.users) {
            JsonObject user = element.getAsJsonObject();
            if ("1".equals(str(user, "identity"))) {
                for (JsonElement school : user.getAsJsonObject("info").getAsJsonArray("schoolNewList")) {
                    if (str(school.getAsJsonObject(), "test_student_id").equals(str(pupil, "test_student_id"))) {
                        student = user;
                    }
                }
            }
        }
        String userId = student == null ? "" : str(student, "userId");
        JsonObject entry = null;
        for (JsonElement element : entries(parent)) {
            JsonArray schools = element.getAsJsonObject().getAsJsonArray("list");
            if (student != null && schools.size() > 0 && str(schools.get(0).getAsJsonObject(), "studentUserId").equals(userId)) {
                entry = element.getAsJsonObject();
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("name", student == null ? str(pupil, "name") : str(student.getAsJsonObject("info"), "true_name"));
            entry.addProperty("isApp", student == null ? "0" : "1");
            entry.add("list", new JsonArray());
            entries(parent).add(entry);
            if (student != null) {
                RemainingRoutes.children(parent).add(userId);
            }
        }
        JsonObject school = new JsonObject();
        for (String key : new String[]{"name", "schoolName", "tel", "schoolId", "canEdit"}) {
            school.addProperty(key, str(pupil, key));
        }
        school.addProperty("testStudentId", str(pupil, "test_student_id"));
        school.addProperty("studentUserId", userId);
        entry.getAsJsonArray("list").add(school);
        if (current(parent) == null) {
            makeCurrent(parent, school);
        }
        parent.addProperty("bindSchoolNum", String.valueOf(entries(parent).size()));
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"name", "schoolName", "tel", "test_student_id", "schoolId", "canEdit"}) {
            reply.addProperty(key, str(pupil, key));
        }
        reply.addProperty("is_default", "0");
        return reply;
    }
}
