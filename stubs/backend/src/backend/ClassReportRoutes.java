// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Class diagnostic report routes (teacher/classreport/*, teacher/classReport/*): a teacher reads
 * the parts of the report of one test, subject and class. The seed keeps the reports under the
 * path "teacher/classreport" of its shared answers, keyed "testId/subject/class", each with one
 * entry per part (the last segment of the part's path); the parts that have a page per dimension
 * or per question hold one entry per "dimension" or "questionId" sent.
 */
final class ClassReportRoutes {

    private ClassReportRoutes() {
    }

    static void register() {
        for (String path : new String[]{"teacher/classreport/index", "teacher/classReport/preface",
                "teacher/classReport/scoreRank", "teacher/classreport/diagnosis", "teacher/classreport/AppendixB",
                "teacher/classreport/AppendixC", "teacher/classreport/AppendixD", "teacher/classreport/AppendixE"}) {
            part(path, null);
        }
        part("teacher/classreport/AppendixA", "dimension");
        part("teacher/classreport/detailCompare", "dimension");
        part("teacher/classreport/threeRateCompareFromPubIndex", "dimension");
        part("teacher/classreport/question", "questionId");
    }

    /** Serves one part of a report; {@code keyField} names the field that picks its entry, or null. */
    private static void part(final String path, final String keyField) {
        final String name = path.substring(path.lastIndexOf('/') + 1);
        BackendServer.route(path, new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                if (Accounts.teacher(req) == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonElement report = data.answers.getAsJsonObject("teacher/classreport")
                        .get(req.field("testId") + "/" + req.field("subject") + "/" + req.field("class"));
                JsonElement answer = report == null ? null : report.getAsJsonObject().get(name);
                if (answer != null && keyField != null) {
                    answer = answer.getAsJsonObject().get(req.field(keyField));
                }
                if (answer == null) {
                    return BackendServer.fail("1", "暂无报告数据");
                }
                return BackendServer.ok(answer.deepCopy());
            }
        });
    }
}
