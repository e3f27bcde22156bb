// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

import static backend.Accounts.str;

/**
 * Routes of the older-style screens: a student's schools by student number (list, current,
 * unbind, search and bind a number, the numbers bound, the trainee info), a parent's children
 * (list, current child, bind by QR and unbind), and the report by dimension (test cards, the
 * sample report, one dimension's detail, its glossary and summary).
 *
 * <p>Schools are the student's info.schoolNewList (AccountRoutes); the platform (100002) is left
 * out of the list. A school's "current" is 1 (group test) or 2 (instant test), after the user's
 * "currFrom" (StudentHomeRoutes). Children are the parent's "children" (user ids) with
 * info.list (one entry per child) and info.list.defaultStudentUser. Test cards are the student's
 * "testCards"; a report's data by dimension is its "dimensionReports" entry. The pay state
 * (is_pay, payer_type, pay_type) of both is the report's row in "reports" (ReportRoutes, whose
 * student/test/applyAuthorise changes it).
 */
final class RemainingRoutes {

    private static final String PLATFORM_SCHOOL = "100002";

    private RemainingRoutes() {
    }

    static void register() {
        BackendServer.route("student/user/newSchoolList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                String kind = "2".equals(str(user, "currFrom")) ? "2" : "1";
                JsonArray list = new JsonArray();
                for (JsonElement element : schools(user)) {
                    JsonObject school = element.getAsJsonObject();
                    if (!PLATFORM_SCHOOL.equals(str(school, "schoolId"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("schoolId", str(school, "schoolId"));
                        item.addProperty("schoolName", str(school, "schoolName"));
                        item.addProperty("current", "1".equals(str(school, "is_default")) ? kind : "0");
                        list.add(item);
                    }
                }
                return BackendServer.ok(list);
            }
        });
        // This screen names the school alone: its bound entry is found here, the rest is the earlier route's.
        final BackendServer.Route chooseSchool = BackendServer.routeOf("student/user/setCurrSchool");
        BackendServer.route("student/user/setCurrSchool", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                nameBoundEntry(req);
                return chooseSchool.answer(req, data);
            }
        });
        final BackendServer.Route unbindStudent = BackendServer.routeOf("student/student/unbindStudent");
        BackendServer.route("student/user/unbind", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                nameBoundEntry(req);
                JsonObject reply = unbindStudent.answer(req, data);
                return "0".equals(str(reply, "status")) ? BackendServer.ok(new JsonPrimitive("解绑成功")) : reply;
            }
        });
        BackendServer.route("student/user/searchSno", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (student(req) == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject pupil = onRoll(data, req.field("schoolId"), req.field("studentId"));
                if (pupil == null) {
                    return BackendServer.fail("1", "未查询到该学籍号，请核对学校编号和学籍号");
                }
                JsonObject item = new JsonObject();
                item.addProperty("studentNo", str(pupil, "sNo"));
                item.addProperty("name", str(pupil, "name"));
                item.addProperty("schoolName", str(pupil, "schoolName"));
                item.addProperty("year", str(pupil, "year"));
                JsonArray list = new JsonArray();
                list.add(item);
                return BackendServer.ok(list);
            }
        });
        BackendServer.route("student/user/bindSno", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject pupil = onRoll(data, req.field("schoolId"), req.field("studentNo"));
                if (pupil == null || !str(pupil, "year").equals(req.field("year"))) {
                    return BackendServer.fail("1", "未查询到该学籍号，请核对学校编号和学籍号");
                }
                JsonArray schools = schools(user);
                for (JsonElement element : schools) {
                    if (str(element.getAsJsonObject(), "test_student_id").equals(str(pupil, "test_student_id"))) {
                        return BackendServer.fail("1", "该学籍号已绑定");
                    }
                }
                JsonObject school = new JsonObject();
                for (String key : new String[]{"name", "schoolName", "tel", "test_student_id", "schoolId", "canEdit"}) {
                    school.addProperty(key, str(pupil, key));
                }
                school.addProperty("is_default", "0");
                schools.add(school);
                user.addProperty("bindSchoolNum", String.valueOf(schools.size() - 1));
                return BackendServer.ok(new JsonPrimitive("绑定成功"));
            }
        });
        BackendServer.route("student/user/searchBindSno", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonArray numbers = new JsonArray();
                for (JsonElement element : schools(user)) {
                    JsonObject school = element.getAsJsonObject();
                    if (str(school, "schoolId").equals(req.field("schoolId"))) {
                        for (JsonElement entry : data.roster) {
                            JsonObject pupil = entry.getAsJsonObject();
                            if (str(pupil, "test_student_id").equals(str(school, "test_student_id"))) {
                                numbers.add(str(pupil, "sNo"));
                            }
                        }
                    }
                }
                return BackendServer.ok(numbers);
            }
        });
        BackendServer.route("student/user/checkTrainInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject saved = trainInfo(user).getAsJsonObject(req.field("schoolId"));
                JsonObject reply = saved == null ? new JsonObject() : saved.deepCopy();
                reply.addProperty("flag", saved == null ? "0" : "1");
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("student/user/saveTrainInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (trainInfo(user).has(req.field("schoolId"))) {
                    return BackendServer.fail("1", "资料已提交，不能重复提交");
                }
                JsonObject saved = new JsonObject();
                for (String key : new String[]{"name", "parentName", "tel"}) {
                    saved.addProperty(key, req.field(key));
                }
                trainInfo(user).add(req.field("schoolId"), saved);
                return BackendServer.ok(new JsonPrimitive("提交成功"));
            }
        });
        registerChildren();
        registerDimensionReport();
    }

    private static void registerChildren() {
        BackendServer.route("parent/user/getChildList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                if (parent == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                String current = str(childList(parent), "defaultStudentUser");
                JsonArray list = new JsonArray();
                for (JsonElement id : children(parent)) {
                    JsonObject child = data.userBy("userId", id.getAsString());
                    JsonObject school = currentSchool(child);
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(school, "schoolName"));
                    item.addProperty("parent_user_id", str(parent, "userId"));
                    item.addProperty("school_id", str(school, "schoolId"));
                    item.addProperty("student_name", str(child.getAsJsonObject("info"), "true_name"));
                    item.addProperty("student_user_id", id.getAsString());
                    item.addProperty("is_default", id.getAsString().equals(current) ? "1" : "0");
                    list.add(item);
                }
                return BackendServer.ok(list);
            }
        });
        BackendServer.route("parent/user/setDefaultChild", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                if (parent == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (!children(parent).contains(new JsonPrimitive(req.field("studentId")))) {
                    return BackendServer.fail("1", "未绑定该孩子");
                }
                makeDefault(parent, data.userBy("userId", req.field("studentId")));
                return BackendServer.ok(new JsonPrimitive("设置成功"));
            }
        });
        // type 1 binds the child a QR code names, type 0 unbinds; the first child left becomes the current one.
        BackendServer.route("parent/user/bindChild", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject parent = parent(req);
                if (parent == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonPrimitive id = new JsonPrimitive(req.field("studentId"));
                JsonObject child = data.userBy("userId", req.field("studentId"));
                JsonArray children = children(parent);
                JsonArray entries = childList(parent).getAsJsonArray("list");
                if ("1".equals(req.field("type"))) {
                    if (child == null || !"1".equals(str(child, "identity"))) {
                        return BackendServer.fail("1", "未找到该学生");
                    }
                    if (children.contains(id)) {
                        return BackendServer.fail("1", "已绑定该孩子");
                    }
                    children.add(id);
                    entries.add(childEntry(child));
                    if (children.size() == 1) {
                        makeDefault(parent, child);
                    }
                    parent.addProperty("bindSchoolNum", String.valueOf(children.size()));
                    return BackendServer.ok(new JsonPrimitive("绑定成功"));
                }
                if (!"0".equals(req.field("type")) || !children.remove(id)) {
                    return BackendServer.fail("1", "未绑定该孩子");
                }
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (entries.get(i).toString().contains("\"studentUserId\":\"" + id.getAsString() + "\"")) {
                        entries.remove(i);
                    }
                }
                if (id.getAsString().equals(str(childList(parent), "defaultStudentUser"))) {
                    makeDefault(parent, children.size() == 0 ? null : data.userBy("userId", children.get(0).getAsString()));
                }
                parent.addProperty("bindSchoolNum", String.valueOf(children.size()));
                return BackendServer.ok(new JsonPrimitive("解绑成功"));
            }
        });
    }

    private static void registerDimensionReport() {
        BackendServer.route("student/test/getTestList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = student(req);
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonArray cards = new JsonArray();
                if (user.has("testCards")) {
                    for (JsonElement element : user.getAsJsonArray("testCards")) {
                        JsonObject card = element.getAsJsonObject().deepCopy();
                        card.addProperty("is_pay", str(reportRow(user, str(card, "report_id")), "is_pay"));
                        cards.add(card);
                    }
                }
                return BackendServer.ok(cards);
            }
        });
        BackendServer.route("student/report/sampleReport", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                return reportPart(req, "sample");
            }
        });
        BackendServer.route("student/report/detailReport", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                return reportPart(req, req.field("dimension"));
            }
        });
        BackendServer.route("student/report/conclusionStr", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject conclusion = report(req.user(), req.field("appReportId"));
                conclusion = conclusion == null ? null : conclusion.getAsJsonObject("conclusion");
                if (conclusion == null || !conclusion.has(req.field("dimension"))) {
                    return BackendServer.fail("1", req.user() == null ? Accounts.TOKEN_INVALID : "报告不存在");
                }
                return BackendServer.ok(conclusion.get(req.field("dimension")).deepCopy());
            }
        });
        BackendServer.route("student/report/pubComments", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (req.user() == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                List<String> wanted = Arrays.asList(req.field("pubIdStr").split(","));
                JsonArray list = new JsonArray();
                for (JsonElement element : data.answers.getAsJsonArray("student/report/pubComments")) {
                    JsonObject comment = element.getAsJsonObject();
                    if (wanted.contains(str(comment, "pub_index")) && str(comment, "dimension").equals(req.field("dimension"))) {
                        list.add(comment.deepCopy());
                    }
                }
                return BackendServer.ok(list);
            }
        });
    }

    /** One part ("sample", or a dimension "1".."4") of the request's appReportId, with the card's is_pay. */
    private static JsonObject reportPart(Req req, String part) {
        JsonObject user = req.user();
        if (user == null) {
            return BackendServer.fail("1", Accounts.TOKEN_INVALID);
        }
        JsonObject report = report(user, req.field("appReportId"));
        if (report == null || !report.has(part)) {
            return BackendServer.fail("1", "报告不存在");
        }
        JsonObject reply = report.getAsJsonObject(part).deepCopy();
        JsonObject row = reportRow(user, req.field("appReportId"));
        for (String key : new String[]{"is_pay", "payer_type", "pay_type"}) {
            reply.addProperty(key, str(row, key));
        }
        return BackendServer.ok(reply);
    }

    private static JsonObject report(JsonObject user, String reportId) {
        if (user == null || !user.has("dimensionReports")) {
            return null;
        }
        return user.getAsJsonObject("dimensionReports").getAsJsonObject(reportId);
    }

    /** The student's report row (ReportRoutes' "reports"), whose is_pay its authorisation or payment changes. */
    private static JsonObject reportRow(JsonObject user, String reportId) {
        if (user.has("reports")) {
            for (JsonElement element : user.getAsJsonArray("reports")) {
                if (str(element.getAsJsonObject(), "id").equals(reportId)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static JsonObject student(Req req) {
        JsonObject user = req.user();
        return user != null && "1".equals(str(user, "identity")) ? user : null;
    }

    private static JsonObject parent(Req req) {
        JsonObject user = req.user();
        return user != null && "2".equals(str(user, "identity")) ? user : null;
    }

    private static JsonArray schools(JsonObject user) {
        return user.getAsJsonObject("info").getAsJsonArray("schoolNewList");
    }

    /** Adds the bound entry (test_student_id) of the request's schoolId when the screen sent none. */
    private static void nameBoundEntry(Req req) {
        JsonObject user = req.user();
        if (user == null || !req.field("testStudentId").isEmpty()) {
            return;
        }
        for (JsonElement element : schools(user)) {
            if (str(element.getAsJsonObject(), "schoolId").equals(req.field("schoolId"))) {
                req.fields.put("testStudentId", str(element.getAsJsonObject(), "test_student_id"));
                return;
            }
        }
    }

    private static JsonObject onRoll(Data data, String schoolId, String sNo) {
        for (JsonElement element : data.roster) {
            JsonObject pupil = element.getAsJsonObject();
            if (!sNo.isEmpty() && str(pupil, "schoolId").equals(schoolId) && str(pupil, "sNo").equals(sNo)) {
                return pupil;
            }
        }
        return null;
    }

    private static JsonObject trainInfo(JsonObject user) {
        if (!user.has("trainInfo")) {
            user.add("trainInfo", new JsonObject());
        }
        return user.getAsJsonObject("trainInfo");
    }

    static JsonArray children(JsonObject parent) {
        if (!parent.has("children")) {
            parent.add("children", new JsonArray());
        }
        return parent.getAsJsonArray("children");
    }

    static JsonObject childList(JsonObject parent) {
        JsonObject info = parent.getAsJsonObject("info");
        if (!info.has("list")) {
            info.add("list", new JsonObject());
        }
        JsonObject list = info.getAsJsonObject("list");
        if (!list.has("list")) {
            list.add("list", new JsonArray());
        }
        return list;
    }

    private static JsonObject currentSchool(JsonObject student) {
        JsonObject current = null;
        for (JsonElement element : schools(student)) {
            JsonObject school = element.getAsJsonObject();
            if (current == null || "1".equals(str(school, "is_default"))) {
                current = school;
            }
        }
        return current == null ? new JsonObject() : current;
    }

    /** The child's entry of info.list: its name and the schools it is bound to (without the platform). */
    private static JsonObject childEntry(JsonObject child) {
        JsonArray schools = new JsonArray();
        for (JsonElement element : schools(child)) {
            JsonObject school = element.getAsJsonObject();
            if (!PLATFORM_SCHOOL.equals(str(school, "schoolId"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"name", "schoolName", "tel", "schoolId", "canEdit"}) {
                    item.addProperty(key, str(school, key));
                }
                item.addProperty("testStudentId", str(school, "test_student_id"));
                item.addProperty("studentUserId", str(child, "userId"));
                schools.add(item);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("name", str(child.getAsJsonObject("info"), "true_name"));
        entry.addProperty("isApp", "1");
        entry.add("list", schools);
        return entry;
    }

    /** Makes the child (or none) the parent's current child, with its current school. */
    private static void makeDefault(JsonObject parent, JsonObject child) {
        JsonObject list = childList(parent);
        JsonObject school = child == null ? new JsonObject() : currentSchool(child);
        list.addProperty("defaultStudentUser", child == null ? "" : str(child, "userId"));
        list.addProperty("defaultSchool", str(school, "schoolId"));
        list.addProperty("defaultTestStudent", str(school, "test_student_id"));
    }
}
