// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Student homework routes: the student's homework list of one month and subject (the rows are
 * the student's own "student/homework/index" answers, each with its create_time "yyyy-MM-dd"),
 * a homework's questions (the seed's "student/homework/getAllQuesInfo", by homework id), which
 * the homework server wraps as {"status": "1", "msg": info}, and the student's answers to one.
 */
final class HomeworkRoutes {

    private HomeworkRoutes() {
    }

    static void register() {
        BackendServer.route("student/homework/index", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonArray page = new JsonArray();
                JsonElement all = user.getAsJsonObject("answers").get("student/homework/index");
                if (all == null || number(req.field("pageNo")) > 1) {
                    return BackendServer.ok(page);
                }
                int subject = number(req.field("subject"));
                for (JsonElement element : all.getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    String[] date = row.get("create_time").getAsString().split("-");
                    if (number(date[0]) == number(req.field("year")) && number(date[1]) == number(req.field("month"))
                            && (subject == 0 || subject == number(row.get("subject").getAsString()))) {
                        page.add(row.deepCopy());
                    }
                }
                return BackendServer.ok(page);
            }
        });
        // The homework's questions by its id (hid), from the seed's homework set.
        BackendServer.route("student/homework/getAllQuesInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonElement info = data.answers.getAsJsonObject(req.path).get(req.field("hid"));
                if (info == null) {
                    return BackendServer.fail("404", "作业不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "1");
                reply.add("msg", info.deepCopy());
                return reply;
            }
        });
        // A student's answers to one homework of their list: kept by hid, and the homework moves to status 10 (submitted).
        BackendServer.route("student/homework/submitAnswer", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonElement all = user.getAsJsonObject("answers").get("student/homework/index");
                for (JsonElement element : all == null ? new JsonArray() : all.getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    if (row.get("homework_id").getAsString().equals(req.field("hid"))) {
                        JsonElement answers;
                        try {
                            answers = new JsonParser().parse(req.field("answerData")).getAsJsonArray();
                        } catch (RuntimeException e) {
                            return BackendServer.fail("1", "答案格式错误");
                        }
                        if (!user.has("homeworkAnswers")) {
                            user.add("homeworkAnswers", new JsonObject());
                        }
                        user.getAsJsonObject("homeworkAnswers").add(req.field("hid"), answers);
                        row.addProperty("status", "10");
                        return BackendServer.ok(new JsonPrimitive("提交成功"));
                    }
                }
                return BackendServer.fail("1", "作业不存在");
            }
        });
    }

    /** The number a field holds ("01" is 1), or 0 when it holds none. */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
