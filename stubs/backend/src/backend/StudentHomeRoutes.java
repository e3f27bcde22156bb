// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.Accounts.str;

/**
 * Student home routes: the current school of the dashboard and its recent reports, the switch
 * between group and instant tests, binding a school by its QR code, the paper libraries (the
 * platform's and the current school's, by grade, subject and keyword), an online test (its
 * questions, the submitted answers and the report entry they make) and a personal user's exams.
 *
 * <p>The current school is the student's info.schoolNewList entry with is_default "1"; the
 * user's "currFrom" keeps the last setCurrSchool "from" (1 group test, 2 instant test, 3 the
 * platform), which the dashboard reports as school_type. Recent reports are the student's own
 * "student/test/getRecentReportList" answers, each with the school_id and from it belongs to.
 * Papers are the seed's "papers" ({@link Data#papers}), each with its answer "key" (per question:
 * qid, the right values of each part, its score). A submitted paper scores each question whose
 * every part is right; its report is a copy of the report the paper names ("detail") with the
 * paper's own name, subject, grade and the day's date, and that score.
 */
final class StudentHomeRoutes {

    private static final String PLATFORM_SCHOOL = "100002";
    private static final String RECENT = "student/test/getRecentReportList";
    private static final String NO_PAPER = "暂无试卷";
    private static final AtomicInteger REPORTS = new AtomicInteger(4000);

    private StudentHomeRoutes() {
    }

    static void register() {
        BackendServer.route("student/test/getDefaultSchoolInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject school = currentSchool(user);
                if (school == null) {
                    return BackendServer.fail("1", "还没有绑定学校");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("school_type", from(user));
                reply.addProperty("school_id", str(school, "schoolId"));
                reply.addProperty("name", str(school, "schoolName"));
                reply.addProperty("test_student_id", str(school, "test_student_id"));
                reply.addProperty("imageurl", str(school, "imageurl"));
                JsonArray reports = recentReports(user);
                reply.addProperty("test_num", String.valueOf(reports.size()));
                if (reports.size() > 0) {
                    reply.addProperty("uptime", str(reports.get(0).getAsJsonObject(), "ctime"));
                }
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route(RECENT, new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                return user == null ? BackendServer.fail("1", Accounts.TOKEN_INVALID) : BackendServer.ok(recentReports(user));
            }
        });
        // The school itself is chosen by the account routes' setCurrSchool; here the test kind is kept too.
        final BackendServer.Route chooseSchool = BackendServer.routeOf("student/user/setCurrSchool");
        BackendServer.route("student/user/setCurrSchool", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject reply = chooseSchool.answer(req, data);
                if ("0".equals(str(reply, "status"))) {
                    req.user().addProperty("currFrom", req.field("from"));
                }
                return reply;
            }
        });
        // The QR code of a school: the student is bound to it when the school has them (their phone) on its roll.
        BackendServer.route("student/user/bindSchool", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                if (!"1".equals(req.field("type"))) {
                    return BackendServer.fail("1", "不支持的操作");
                }
                JsonArray schools = user.getAsJsonObject("info").getAsJsonArray("schoolNewList");
                for (JsonElement school : schools) {
                    if (str(school.getAsJsonObject(), "schoolId").equals(req.field("schoolId"))) {
                        return BackendServer.fail("1", "已绑定该学校");
                    }
                }
                for (JsonElement element : data.roster) {
                    JsonObject pupil = element.getAsJsonObject();
                    if (str(pupil, "schoolId").equals(req.field("schoolId")) && str(pupil, "tel").equals(str(user, "tel"))) {
                        JsonObject school = new JsonObject();
                        for (String key : new String[]{"name", "schoolName", "tel", "test_student_id", "schoolId", "canEdit"}) {
                            school.addProperty(key, str(pupil, key));
                        }
                        school.addProperty("is_default", "0");
                        schools.add(school);
                        user.addProperty("bindSchoolNum", String.valueOf(schools.size() - 1));
                        return BackendServer.ok(new JsonPrimitive("绑定成功"));
                    }
                }
                return BackendServer.fail("1", "未查询到你在该学校的学籍信息");
            }
        });
        // 试达卷库: the platform's papers; 本校卷库: the current school's. "Three" gives the newest three (the cards).
        BackendServer.route("student/test/getExamThreeV2", library(false, true));
        BackendServer.route("student/test/getExamListV2", library(false, false));
        BackendServer.route("student/test/getTestListThreeV2", library(true, true));
        BackendServer.route("student/test/getTestListV2", library(true, false));
        BackendServer.route("student/test/getExamInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject paper = paper(data, req.field("examId"));
                if (paper == null) {
                    return BackendServer.fail("1", "试卷不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("name", str(paper, "name"));
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("student/test/getExamQuestionList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (req.user() == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject paper = paper(data, req.field("examNo"));
                if (paper == null) {
                    return BackendServer.fail("1", "试卷不存在");
                }
                // The question types are those of the paper's subject (the 3rd and 4th digits of its number).
                JsonElement types = data.answers.getAsJsonObject("other/dict/types").get(req.field("examNo").substring(2, 4));
                JsonObject reply = new JsonObject();
                reply.add("questionTypes", types == null ? new JsonArray() : types.deepCopy());
                reply.add("questionList", paper.get("questionList").deepCopy());
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("student/test/submitExamAnswer", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                return submit(req, data);
            }
        });
        // A personal user's exams (subject 0: all), each with its subjects' reports.
        BackendServer.route("student/report/testList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonArray page = new JsonArray();
                JsonElement exams = user.getAsJsonObject("answers").get("student/report/testList");
                if (exams == null || !"1".equals(req.field("pageNo"))) {
                    return BackendServer.ok(page);
                }
                for (JsonElement exam : exams.getAsJsonArray()) {
                    for (JsonElement report : exam.getAsJsonObject().getAsJsonArray("list")) {
                        if ("0".equals(req.field("subject")) || str(report.getAsJsonObject(), "subject").equals(req.field("subject"))) {
                            page.add(exam.deepCopy());
                            break;
                        }
                    }
                }
                return BackendServer.ok(page);
            }
        });
    }

    /**
     * Keeps the answers and makes a report entry (in the recent reports and the report list,
     * ReportRoutes' "reports") for them, with a report of its own: the paper's stored report under
     * the paper's name, subject, grade and today's date, and the score of the answers against the
     * paper's key.
     */
    private static JsonObject submit(Req req, Data data) {
        JsonObject user = req.user();
        if (user == null) {
            return BackendServer.fail("1", Accounts.TOKEN_INVALID);
        }
        JsonObject paper = paper(data, req.field("examNo"));
        if (paper == null) {
            return BackendServer.fail("1", "试卷不存在");
        }
        JsonArray answers;
        int score = 0;
        int full = 0;
        try {
            answers = new JsonParser().parse(req.field("answerData")).getAsJsonArray();
            for (JsonElement key : paper.getAsJsonArray("key")) {
                int points = Integer.parseInt(str(key.getAsJsonObject(), "score"));
                full += points;
                score += right(answers, key.getAsJsonObject()) ? points : 0;
            }
        } catch (RuntimeException e) {
            return BackendServer.fail("1", "答案格式错误");
        }
        JsonObject school = currentSchool(user);
        String reportId = String.valueOf(REPORTS.incrementAndGet());
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject kept = new JsonObject();
        kept.addProperty("examNo", req.field("examNo"));
        kept.addProperty("schoolId", req.field("schoolId"));
        kept.addProperty("report_id", reportId);
        kept.add("answerData", answers);
        if (!user.has("examAnswers")) {
            user.add("examAnswers", new JsonArray());
        }
        user.getAsJsonArray("examAnswers").add(kept);

        JsonObject own = user.getAsJsonObject("answers");
        JsonObject recent = new JsonObject();
        recent.addProperty("id", reportId);
        recent.addProperty("ctime", now);
        recent.addProperty("gread", str(paper, "gread"));
        recent.addProperty("report_name", str(paper, "name"));
        recent.addProperty("subject", str(paper, "subject"));
        recent.addProperty("school_id", req.field("schoolId").isEmpty() && school != null ? str(school, "schoolId") : req.field("schoolId"));
        recent.addProperty("from", from(user));
        if (!own.has(RECENT)) {
            own.add(RECENT, new JsonArray());
        }
        prepend(own.getAsJsonArray(RECENT), recent);
        if (user.has("reports")) {
            // The report list's row (ReportRoutes), unpaid; its pages are read from the report the paper names.
            JsonObject row = new JsonObject();
            row.addProperty("id", reportId);
            row.addProperty("report_id", reportId);
            row.addProperty("report_name", str(paper, "name"));
            row.addProperty("subject", str(paper, "subject"));
            row.addProperty("gread", str(paper, "gread"));
            row.addProperty("test_time", now);
            row.addProperty("is_look", "0");
            row.addProperty("is_pay", "0");
            row.addProperty("mark", "2");
            row.addProperty("payer_type", "1");
            row.addProperty("pay_type", "1");
            row.addProperty("price", str(paper, "price"));
            prepend(user.getAsJsonArray("reports"), row);
            JsonObject details = user.getAsJsonObject("reportDetails");
            JsonObject stored = details == null ? null : details.getAsJsonObject(str(paper, "detail"));
            if (stored != null) {
                details.add(reportId, scored(data, paper, stored, score, full));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("report_id", reportId);
        return BackendServer.ok(reply);
    }

    /** Whether the answer to the key's question (JSON text: an array of values per part) has the key's values in each part. */
    private static boolean right(JsonArray answers, JsonObject key) {
        JsonArray parts = key.getAsJsonArray("answer");
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            if (str(answer, "qid").equals(str(key, "qid"))) {
                JsonArray given = new JsonParser().parse(str(answer, "answer")).getAsJsonArray();
                boolean right = given.size() == parts.size();
                for (int i = 0; right && i < parts.size(); i++) {
                    right = PracticeRoutes.values(given.get(i).getAsJsonArray())
                            .equals(PracticeRoutes.values(parts.get(i).getAsJsonArray()));
                }
                return right;
            }
        }
        return false;
    }

    /** The stored report's scopes with the paper's name, subject, grade, today's date and the score; the rest as stored. */
    private static JsonObject scored(Data data, JsonObject paper, JsonObject stored, int score, int full) {
        String subject = "";
        for (JsonElement element : data.answers.getAsJsonArray("other/dict/subjects")) {
            if (str(element.getAsJsonObject(), "id").equals(str(paper, "subject"))) {
                subject = str(element.getAsJsonObject(), "name");
            }
        }
        JsonObject detail = stored.deepCopy();
        for (String scope : new String[]{"0", "1"}) {
            if (!detail.has(scope)) {
                continue;
            }
            JsonObject base = detail.getAsJsonObject(scope).getAsJsonObject("base");
            base.addProperty("test_name", str(paper, "name"));
            base.addProperty("subject", subject);
            base.addProperty("gread", str(paper, "gread"));
            base.addProperty("test_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            base.addProperty("score", String.valueOf(score));
            base.addProperty("full_score", String.valueOf(full));
            JsonArray summary = detail.getAsJsonObject(scope).getAsJsonArray("summary");
            if (summary != null && summary.size() > 0) {
                summary.set(0, new JsonPrimitive("总分" + score + "分，满分" + full + "分。"));
            }
        }
        return detail;
    }

    /**
     * A paper library: the current school's (school) or the platform's papers that match the
     * request's gread, subject and keyword (empty: any), the newest three (three) or one page
     * (getPage, pageNum). Status 1 when there are none.
     */
    private static BackendServer.Route library(final boolean school, final boolean three) {
        return new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject current = currentSchool(user);
                String owner = school && current != null ? str(current, "schoolId") : "";
                JsonArray found = new JsonArray();
                for (JsonElement element : data.papers) {
                    JsonObject paper = element.getAsJsonObject();
                    if (str(paper, "schoolId").equals(owner) && matches(paper, "gread", req.field("gread"))
                            && matches(paper, "subject", req.field("subject")) && str(paper, "name").contains(req.field("keyword"))) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"id", "name", "subject", "gread", "createtime"}) {
                            row.addProperty(key, str(paper, key));
                        }
                        found.add(row);
                    }
                }
                int size = three ? 3 : number(req.field("pageNum"), 20);
                int from = three ? 0 : (number(req.field("getPage"), 1) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < found.size() && i < from + size; i++) {
                    page.add(found.get(i));
                }
                return page.size() == 0 ? BackendServer.fail("1", NO_PAPER) : BackendServer.ok(page);
            }
        };
    }

    private static boolean matches(JsonObject paper, String key, String wanted) {
        return wanted.isEmpty() || str(paper, key).equals(wanted);
    }

    private static JsonObject paper(Data data, String examNo) {
        for (JsonElement element : data.papers) {
            if (str(element.getAsJsonObject(), "id").equals(examNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject currentSchool(JsonObject user) {
        JsonObject info = user.getAsJsonObject("info");
        JsonArray schools = info == null ? null : info.getAsJsonArray("schoolNewList");
        if (schools == null) {
            return null;
        }
        for (JsonElement school : schools) {
            if ("1".equals(str(school.getAsJsonObject(), "is_default"))) {
                return school.getAsJsonObject();
            }
        }
        return schools.size() == 0 ? null : schools.get(0).getAsJsonObject();
    }

    /** The test kind of the dashboard: the last one chosen, else the platform's (3) or group tests (1). */
    private static String from(JsonObject user) {
        String from = str(user, "currFrom");
        if (!from.isEmpty()) {
            return from;
        }
        JsonObject school = currentSchool(user);
        return school != null && PLATFORM_SCHOOL.equals(str(school, "schoolId")) ? "3" : "1";
    }

    /** The recent reports of the current school and test kind, newest first. */
    private static JsonArray recentReports(JsonObject user) {
        JsonArray reports = new JsonArray();
        JsonElement all = user.getAsJsonObject("answers").get(RECENT);
        JsonObject school = currentSchool(user);
        if (all == null || school == null) {
            return reports;
        }
        for (JsonElement element : all.getAsJsonArray()) {
            JsonObject report = element.getAsJsonObject();
            if (str(report, "school_id").equals(str(school, "schoolId")) && str(report, "from").equals(from(user))) {
                reports.add(report.deepCopy());
            }
        }
        return reports;
    }

    private static void prepend(JsonArray list, JsonElement element) {
        JsonArray rest = list.deepCopy();
        while (list.size() > 0) {
            list.remove(0);
        }
        list.add(element);
        list.addAll(rest);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
