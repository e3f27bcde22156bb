// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Practice routes of a student: the question list (by grade, subject, source and knowledge point)
 * and its knowledge-point tree, answering and the answer history, favourites, and a report's
 * error questions and targeted practice. The student's data: "exercises" (each question with its
 * right answer, knowledge path "kp" and "studentAnswer" history, newest first), "knowledgePoints"
 * (id → name), "collects" (newest first) and "reportErrors" (per report id). A parent reads the
 * data of the first child.
 */
final class PracticeRoutes {

    private static final int PAGE_SIZE = 10;

    private PracticeRoutes() {
    }

    static void register() {
        BackendServer.route("student/exercise/questions", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                return BackendServer.ok(page(views(student, questions(student, req)), req));
            }
        });
        BackendServer.route("student/exercise/KPToQidCount", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                return BackendServer.ok(knowledgeTree(student, questions(student, req)));
            }
        });
        BackendServer.route("student/exercise/newAnswer", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject question = question(student, req.field("qid"));
                if (question == null) {
                    return BackendServer.fail("1", "题目不存在");
                }
                return answerQuestion(question, req.field("answer"));
            }
        });
        BackendServer.route("student/exercise/userAnswerDetail", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject question = question(student, req.field("questionId"));
                if (question == null) {
                    return BackendServer.fail("1", "题目不存在");
                }
                JsonArray list = new JsonArray();
                list.add(view(student, question));
                return BackendServer.ok(list);
            }
        });
        BackendServer.route("student/user/collect", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                String qid = req.field("qid");
                if (question(student, qid) == null) {
                    return BackendServer.fail("1", "题目不存在");
                }
                if (collectIndex(student, qid) >= 0) {
                    return BackendServer.fail("1", "已收藏过该题");
                }
                JsonObject collect = new JsonObject();
                for (String key : new String[]{"qid", "subject", "gread", "from"}) {
                    collect.addProperty(key, req.field(key).trim());
                }
                JsonArray collects = new JsonArray();
                collects.add(collect);
                collects.addAll(student.getAsJsonArray("collects"));
                student.add("collects", collects);
                return BackendServer.ok(new JsonPrimitive("收藏成功"));
            }
        });
        BackendServer.route("student/user/collectCancel", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                int index = collectIndex(student, req.field("qid"));
                if (index < 0) {
                    return BackendServer.fail("1", "未收藏该题");
                }
                student.getAsJsonArray("collects").remove(index);
                return BackendServer.ok(new JsonPrimitive("取消收藏成功"));
            }
        });
        BackendServer.route("student/user/collectionList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                List<JsonObject> list = new ArrayList<>();
                String subject = req.field("subject");
                for (JsonElement element : student.getAsJsonArray("collects")) {
                    JsonObject collect = element.getAsJsonObject();
                    JsonObject question = question(student, Accounts.str(collect, "qid"));
                    if (question == null || !matches(req, "gread", Accounts.str(collect, "gread"))
                            || !matches(req, "from", Accounts.str(collect, "from"))) {
                        continue;
                    }
                    // 未选学科时，答的是最近收藏的那一科
                    if (subject.isEmpty()) {
                        subject = Accounts.str(question, "subject");
                    }
                    if (subject.equals(Accounts.str(question, "subject"))) {
                        list.add(question);
                    }
                }
                return BackendServer.ok(page(views(student, list), req));
            }
        });
        BackendServer.route("student/report/targetedPractice", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement element : student.getAsJsonArray("exercises")) {
                    JsonObject question = element.getAsJsonObject();
                    if ("2".equals(Accounts.str(question, "practice_type"))
                            && req.field("appReportId").equals(Accounts.str(question, "report_id"))) {
                        list.add(question);
                    }
                }
                return BackendServer.ok(page(views(student, list), req));
            }
        });
        BackendServer.route("student/report/errQuestion", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = student(req, data);
                if (student == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonObject errors = student.getAsJsonObject("reportErrors");
                String reportId = req.field("appReportId");
                if (errors == null || !errors.has(reportId)) {
                    return BackendServer.fail("1", "暂无错题记录");
                }
                JsonObject reply = errors.getAsJsonObject(reportId).deepCopy();
                for (Map.Entry<String, JsonElement> part : reply.entrySet()) {
                    for (JsonElement item : part.getValue().getAsJsonArray()) {
                        String qid = item.getAsJsonObject().get("qId").getAsString();
                        item.getAsJsonObject().addProperty("is_collect", collectIndex(student, qid) >= 0 ? 1 : 0);
                    }
                }
                return BackendServer.ok(reply);
            }
        });
    }

    /**
     * The student the token names, or the first child of a parent; null for any other token. A
     * student with no stored practice gets empty question and favourite lists.
     */
    private static JsonObject student(Req req, Data data) {
        JsonObject user = req.user();
        if (user != null && "2".equals(Accounts.str(user, "identity")) && user.has("children")) {
            user = data.userBy("userId", user.getAsJsonArray("children").get(0).getAsString());
        }
        if (user == null || !"1".equals(Accounts.str(user, "identity"))) {
            return null;
        }
        for (String list : new String[]{"exercises", "collects"}) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
        }
        return user;
    }

    private static JsonObject question(JsonObject student, String qid) {
        for (JsonElement element : student.getAsJsonArray("exercises")) {
            if (Accounts.str(element.getAsJsonObject(), "qid").equals(qid.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int collectIndex(JsonObject student, String qid) {
        JsonArray collects = student.getAsJsonArray("collects");
        for (int i = 0; i < collects.size(); i++) {
            if (Accounts.str(collects.get(i).getAsJsonObject(), "qid").equals(qid.trim())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a filter field is unset or holds the value ("gread" may list several, comma-separated). */
    private static boolean matches(Req req, String field, String value) {
        String wanted = req.field(field).trim();
        if (wanted.isEmpty()) {
            return true;
        }
        for (String one : wanted.split(",")) {
            if (one.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The student's questions of the grade, source and knowledge point asked for, in one subject:
     * the one asked for, or else the subject of the first question that fits.
     */
    private static List<JsonObject> questions(JsonObject student, Req req) {
        List<JsonObject> list = new ArrayList<>();
        String subject = req.field("subject").trim();
        String point = req.field("knowlegePoint").trim();
        for (JsonElement element : student.getAsJsonArray("exercises")) {
            JsonObject question = element.getAsJsonObject();
            if (!matches(req, "gread", Accounts.str(question, "gread"))
                    || !matches(req, "from", Accounts.str(question, "practice_type"))
                    || !(point.isEmpty() || "0".equals(point) || kp(question).contains(point))) {
                continue;
            }
            if (subject.isEmpty()) {
                subject = Accounts.str(question, "subject");
            }
            if (subject.equals(Accounts.str(question, "subject"))) {
                list.add(question);
            }
        }
        return list;
    }

    private static List<String> kp(JsonObject question) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : question.getAsJsonArray("kp")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static List<JsonObject> views(JsonObject student, List<JsonObject> questions) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : questions) {
            list.add(view(student, question));
        }
        return list;
    }

    /** A question as the screens read it: the stored fields plus the student's counts, last answer and favourite mark. */
    private static JsonObject view(JsonObject student, JsonObject question) {
        JsonObject view = question.deepCopy();
        view.remove("kp");
        view.remove("report_id");
        JsonArray history = question.getAsJsonArray("studentAnswer");
        int right = 0;
        for (JsonElement answer : history) {
            if ("1".equals(Accounts.str(answer.getAsJsonObject(), "answer_result"))) {
                right++;
            }
        }
        view.addProperty("right_num", String.valueOf(right));
        view.addProperty("wrong_num", String.valueOf(history.size() - right));
        view.addProperty("right_rate", String.valueOf(history.size() == 0 ? 0 : right * 100 / history.size()));
        view.addProperty("studentLastAnswer", history.size() == 0 ? "" : Accounts.str(history.get(0).getAsJsonObject(), "answer"));
        view.addProperty("isCollect", collectIndex(student, Accounts.str(question, "qid")) >= 0 ? "1" : "0");
        return view;
    }

    private static JsonArray page(List<JsonObject> list, Req req) {
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(req.field("pageNo").trim()));
        } catch (NumberFormatException e) {
            // 没传页码时答第一页
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(list.size(), pageNo * PAGE_SIZE); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /**
     * Keeps an answer: one array of chosen values per sub-question, each marked against the right
     * answer; the history entry is [[number, values, 1 right / 0 wrong], ...]. An answer that
     * leaves a sub-question without a choice is refused.
     */
    private static JsonObject answerQuestion(JsonObject question, String answer) {
        JsonArray given;
        try {
            given = new JsonParser().parse(answer).getAsJsonArray();
        } catch (RuntimeException e) {
            given = new JsonArray();
        }
        JsonArray right = new JsonParser().parse(Accounts.str(question, "answer")).getAsJsonArray();
        boolean complete = given.size() == right.size();
        for (JsonElement part : given) {
            complete &= part.isJsonArray() && part.getAsJsonArray().size() > 0;
        }
        if (!complete) {
            return BackendServer.fail("1", "请先选择答案再提交");
        }
        JsonArray marked = new JsonArray();
        boolean allRight = true;
        for (int i = 0; i < given.size(); i++) {
            boolean ok = values(given.get(i).getAsJsonArray()).equals(
                    values(right.get(i).getAsJsonObject().getAsJsonArray("answer")));
            allRight &= ok;
            JsonArray entry = new JsonArray();
            entry.add(i + 1);
            entry.add(given.get(i));
            entry.add(ok ? 1 : 0);
            marked.add(entry);
        }
        JsonObject record = new JsonObject();
        record.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
        record.addProperty("answer", marked.toString());
        record.addProperty("answer_result", allRight ? "1" : "0");
        JsonArray history = new JsonArray();
        history.add(record);
        history.addAll(question.getAsJsonArray("studentAnswer"));
        question.add("studentAnswer", history);
        return BackendServer.ok(new JsonPrimitive("提交成功"));
    }

    static Set<String> values(JsonArray array) {
        Set<String> set = new HashSet<>();
        for (JsonElement value : array) {
            set.add(value.getAsString());
        }
        return set;
    }

    /**
     * The knowledge points of the questions, as trees of three levels with the number of questions
     * under each point: "a" primary (grades 3-6), "b" junior (7-9), "c" senior (10-12), each with
     * its subject; no section without questions, an empty object when there are none.
     */
    private static JsonObject knowledgeTree(JsonObject student, List<JsonObject> questions) {
        JsonObject names = student.getAsJsonObject("knowledgePoints");
        JsonObject reply = new JsonObject();
        for (JsonObject question : questions) {
            int gread = Integer.parseInt(Accounts.str(question, "gread"));
            String section = gread <= 6 ? "a" : gread <= 9 ? "b" : "c";
            if (!reply.has(section)) {
                JsonObject root = new JsonObject();
                root.add("sub", new JsonArray());
                JsonArray wrap = new JsonArray();
                wrap.add(root);
                reply.add(section, wrap);
                reply.addProperty(section + "_subject", Accounts.str(question, "subject"));
            }
            JsonObject node = reply.getAsJsonArray(section).get(0).getAsJsonObject();
            List<String> path = kp(question);
            for (int deep = 1; deep <= path.size(); deep++) {
                node = child(node, path.get(deep - 1), Accounts.str(names, path.get(deep - 1)), deep);
                node.addProperty("num", String.valueOf(Integer.parseInt(Accounts.str(node, "num")) + 1));
            }
        }
        return reply;
    }

    private static JsonObject child(JsonObject parent, String id, String name, int deep) {
        for (JsonElement element : parent.getAsJsonArray("sub")) {
            if (Accounts.str(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("name", name);
        node.addProperty("deep", String.valueOf(deep));
        node.addProperty("num", "0");
        node.add("sub", new JsonArray());
        parent.getAsJsonArray("sub").add(node);
        return node;
    }
}
