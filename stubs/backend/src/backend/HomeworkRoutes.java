// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Student homework routes: the student's homework list of one month and subject (the rows are
 * the student's own "student/homework/index" answers, each with its create_time "yyyy-MM-dd"),
 * and a homework's questions, which the homework server wraps as {"status": "1", "msg": info}.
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
        BackendServer.route("student/homework/getAllQuesInfo", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonElement info = data.answer(req);
                if (info == null) {
                    return BackendServer.fail("404", "作业不存在");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "1");
                reply.add("msg", info);
                return reply;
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
