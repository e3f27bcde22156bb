// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A student's report as a teacher reads it: teacher/personalReport/index in its two
 * scopes (inschool 0 = all data, 1 = in school) and its pages, for a student of a group test
 * (type 1: reportId is the student's id in the test, as teacher/test/testClassInfo lists it) or an
 * instant test (type 2: reportId is the row of teacher/test/trainReportList). In the seed such a
 * student entry or row names the student ("userId", or "student_id" of the row) and the student's
 * report ("reportId"): the teacher reads that report as the student does, with its pay state, and
 * a school authorisation the teacher requests is kept on it.
 */
final class TeacherStudentReportRoutes {

    private static final String[] PAY_KEYS = {"price", "is_pay", "payer_type", "pay_type", "begin_time", "end_time", "count"};

    private TeacherStudentReportRoutes() {
    }

    static void register() {
        BackendServer.route("teacher/personalReport/index", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Found found = find(req, data, req.field("type"));
                if (found.refusal != null) {
                    return found.refusal;
                }
                JsonObject scope = found.detail.getAsJsonObject("1".equals(req.field("inschool")) ? "1" : "0");
                if (scope == null) {
                    return BackendServer.fail("1", "本校内参测人数未达到30人");
                }
                JsonObject reply = scope.deepCopy();
                JsonObject payInfo = new JsonObject();
                for (String key : PAY_KEYS) {
                    if (found.row.has(key)) {
                        payInfo.add(key, found.row.get(key).deepCopy());
                    }
                }
                reply.add("payInfo", payInfo);
                return BackendServer.ok(reply);
            }
        });
        page("teacher/personalReport/preface", "preface");
        page("teacher/personalReport/dimension", "dimension");
        page("teacher/personalReport/result", "result");
        page("teacher/personalReport/pubComment", "pubComment");
        page("teacher/personalReport/pubScore", "pubScore");
        BackendServer.route("teacher/personalReport/errQuestion", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Found found = find(req, data, req.field("type"));
                if (found.refusal != null) {
                    return found.refusal;
                }
                JsonObject errors = found.student.getAsJsonObject("reportErrors");
                String reportId = Accounts.str(found.row, "id");
                if (errors == null || !errors.has(reportId)) {
                    return BackendServer.fail("1", "暂无错题记录");
                }
                return BackendServer.ok(errors.get(reportId).deepCopy());
            }
        });
        // The teacher's request names the report as the teacher knows it; a student's goes on as before.
        final BackendServer.Route ofStudent = BackendServer.routeOf("student/test/applyAuthorise");
        BackendServer.route("student/test/applyAuthorise", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (Accounts.teacher(req) == null) {
                    return ofStudent == null ? BackendServer.fail("1", Accounts.TOKEN_INVALID) : ofStudent.answer(req, data);
                }
                Found found = find(req, data, "");
                if (found.refusal != null) {
                    return found.refusal;
                }
                return ReportRoutes.authorise(found.row);
            }
        });
    }

    /** A page of the report, in the scope asked for (as ReportRoutes.page). */
    private static void page(String path, final String name) {
        BackendServer.route(path, new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Found found = find(req, data, req.field("type"));
                if (found.refusal != null) {
                    return found.refusal;
                }
                JsonElement page = ReportRoutes.page(data, found.detail, name, req);
                return page == null ? BackendServer.fail("1", "暂无数据") : BackendServer.ok(page.deepCopy());
            }
        });
    }

    /**
     * The student's report behind the teacher's reportId: among the group tests' students (type
     * 1), the instant tests (type 2) or, with no type, both.
     */
    private static Found find(Req req, Data data, String type) {
        Found found = new Found();
        if (Accounts.teacher(req) == null) {
            found.refusal = BackendServer.fail("1", Accounts.TOKEN_INVALID);
            return found;
        }
        String reportId = req.field("reportId");
        JsonObject entry = null;
        String userId = null;
        if (!"2".equals(type)) {
            for (JsonElement test : data.answers.getAsJsonArray("teacher/test/testList")) {
                for (Map.Entry<String, JsonElement> ofClass
                        : test.getAsJsonObject().getAsJsonObject("student").entrySet()) {
                    for (JsonElement student : ofClass.getValue().getAsJsonArray()) {
                        if (Accounts.str(student.getAsJsonObject(), "id").equals(reportId)) {
                            entry = student.getAsJsonObject();
                            userId = Accounts.str(entry, "userId");
                        }
                    }
                }
            }
        }
        if (!"1".equals(type)) {
            for (JsonElement row : data.answers.getAsJsonArray("teacher/test/trainReportList")) {
                if (Accounts.str(row.getAsJsonObject(), "id").equals(reportId)) {
                    entry = row.getAsJsonObject();
                    userId = Accounts.str(entry, "student_id");
                }
            }
        }
        found.student = entry == null ? null : data.userBy("userId", userId);
        if (found.student != null && found.student.has("reports")) {
            for (JsonElement element : found.student.getAsJsonArray("reports")) {
                JsonObject row = element.getAsJsonObject();
                if (Accounts.str(row, "id").equals(Accounts.str(entry, "reportId"))) {
                    found.row = row;
                    found.detail = ReportRoutes.detail(found.student, row);
                }
            }
        }
        if (found.detail == null) {
            found.refusal = BackendServer.fail("1", "报告不存在");
        }
        return found;
    }

    private static final class Found {
        JsonObject student;
        JsonObject row;
        JsonObject detail;
        JsonObject refusal;
    }
}
