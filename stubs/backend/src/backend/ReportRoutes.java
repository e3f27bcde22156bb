// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Student report routes: the report list with its grade/subject filter and pages, the
 * personal diagnostic report in its two scopes (inschool 0 = all data, 1 = in school), its detail
 * pages, and the request for school authorisation.
 *
 * <p>Seed: each student keeps "reports" (the list rows, with the report's pay_type, price and
 * flag, and "detail" when the report is read from another report's data) and "reportDetails" by
 * report id: "0" and "1" for the two scopes of student/report/index (a missing "1" means too few
 * takers in the school). The detail pages are those the seed keeps for the report's subject
 * ("reportPages"). A parent reads the reports of the children.
 */
final class ReportRoutes {

    private static final int PAGE_SIZE = 20;
    private static final String[] ROW_KEYS = {"id", "report_id", "report_name", "subject", "gread", "test_time",
            "is_look", "is_pay", "mark", "payer_type"};
    private static final String[] PAY_KEYS = {"price", "is_pay", "payer_type", "pay_type", "flag", "begin_time", "end_time", "count"};
    private static final String TOO_FEW = "本校内参测人数未达到30人";

    private ReportRoutes() {
    }

    static void register() {
        BackendServer.route("student/report/reportList", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject user = req.user();
                if (user == null) {
                    return BackendServer.fail("1", Accounts.TOKEN_INVALID);
                }
                JsonArray all = new JsonArray();
                for (JsonElement element : reports(user)) {
                    JsonObject row = element.getAsJsonObject();
                    if (matches(row, "gread", req.field("gread")) && matches(row, "subject", req.field("subject"))) {
                        all.add(row);
                    }
                }
                int page = req.field("pageNo").matches("\\d+") ? Integer.parseInt(req.field("pageNo")) : 1;
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
                    list.add(pick(all.get(i).getAsJsonObject(), ROW_KEYS));
                }
                return BackendServer.ok(list);
            }
        });
        BackendServer.route("student/report/index", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Found found = find(req, data, req.field("appReportId"));
                if (found.refusal != null) {
                    return found.refusal;
                }
                JsonObject reply = found.scope.deepCopy();
                reply.add("payInfo", pick(found.row, PAY_KEYS));
                found.row.addProperty("is_look", "1");
                return BackendServer.ok(reply);
            }
        });
        page("student/report/preface", "preface");
        page("student/report/dimension", "dimension");
        page("student/report/result", "result");
        page("student/report/pubComment", "pubComment");
        page("student/report/pubScore", "pubScore");
        BackendServer.route("student/test/applyAuthorise", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Found found = find(req, data, req.field("reportId"));
                if (found.refusal != null) {
                    return found.refusal;
                }
                return authorise(found.row);
            }
        });
    }

    /** Asks the school to pay a report it pays for (pay_type 2) that isn't paid: is_pay 2, waiting. */
    static JsonObject authorise(JsonObject row) {
        if (!"2".equals(Accounts.str(row, "pay_type")) || "1".equals(Accounts.str(row, "is_pay"))) {
            return BackendServer.fail("1", "该报告无需学校授权");
        }
        row.addProperty("is_pay", "2");
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** The detail of an owner's report row: its own, or that of the report its "detail" names; null when none. */
    static JsonObject detail(JsonObject owner, JsonObject row) {
        JsonObject details = owner.getAsJsonObject("reportDetails");
        return details == null ? null : details.getAsJsonObject(row.has("detail") ? Accounts.str(row, "detail") : Accounts.str(row, "id"));
    }

    /** A detail page of the report, in the scope asked for. */
    private static void page(String path, final String name) {
        BackendServer.route(path, new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Found found = find(req, data, req.field("appReportId"));
                if (found.refusal != null) {
                    return found.refusal;
                }
                JsonElement page = page(data, found.detail, name, req);
                return page == null ? BackendServer.fail("1", "暂无数据") : BackendServer.ok(page.deepCopy());
            }
        });
    }

    /**
     * Page {@code name} of a report in the scope asked for: the pages the seed keeps for the
     * report's subject ("schoolPages" for inschool 1, else "pages"), the preface with the report's
     * own student, test, subject and date, and for "dimension" the part of the dimension asked for;
     * null when it has none.
     */
    static JsonElement page(Data data, JsonObject detail, String name, Req req) {
        JsonObject scope = detail.getAsJsonObject("1".equals(req.field("inschool")) ? "1" : "0");
        JsonObject base = scope == null ? null : scope.getAsJsonObject("base");
        JsonObject ofSubject = base == null ? null : data.reportPages.getAsJsonObject(Accounts.str(base, "subject"));
        JsonObject pages = ofSubject == null ? null : ofSubject.getAsJsonObject("1".equals(req.field("inschool")) ? "schoolPages" : "pages");
        JsonElement page = pages == null ? null : pages.get(name);
        if (page != null && "dimension".equals(name)) {
            page = page.getAsJsonObject().get(req.field("dimension"));
        } else if (page != null && "preface".equals(name)) {
            String[] date = Accounts.str(base, "test_date").split("-");
            JsonObject preface = page.getAsJsonObject().deepCopy();
            preface.addProperty("student_name", Accounts.str(base, "student_name"));
            preface.addProperty("year", date[0]);
            preface.addProperty("month", String.valueOf(Integer.parseInt(date[1])));
            preface.addProperty("day", String.valueOf(Integer.parseInt(date[2])));
            preface.addProperty("name", Accounts.str(base, "test_name") + "（" + Accounts.str(base, "subject") + "）");
            page = preface;
        }
        return page;
    }

    /** The report a request names, among the caller's reports (a parent's: the children's), in the scope it asks for. */
    private static Found find(Req req, Data data, String reportId) {
        Found found = new Found();
        JsonObject user = req.user();
        if (user == null) {
            found.refusal = BackendServer.fail("1", Accounts.TOKEN_INVALID);
            return found;
        }
        JsonArray owners = new JsonArray();
        owners.add(user);
        if (user.has("children")) {
            for (JsonElement child : user.getAsJsonArray("children")) {
                JsonObject student = data.userBy("userId", child.getAsString());
                if (student != null) {
                    owners.add(student);
                }
            }
        }
        for (JsonElement owner : owners) {
            for (JsonElement element : reports(owner.getAsJsonObject())) {
                JsonObject row = element.getAsJsonObject();
                if (Accounts.str(row, "id").equals(reportId)) {
                    found.row = row;
                    found.detail = detail(owner.getAsJsonObject(), row);
                }
            }
        }
        if (found.detail == null) {
            found.refusal = BackendServer.fail("1", "报告不存在");
            return found;
        }
        found.scope = found.detail.getAsJsonObject("1".equals(req.field("inschool")) ? "1" : "0");
        if (found.scope == null) {
            found.refusal = BackendServer.fail("1", TOO_FEW);
        }
        return found;
    }

    private static JsonArray reports(JsonObject user) {
        JsonArray reports = user.getAsJsonArray("reports");
        return reports == null ? new JsonArray() : reports;
    }

    /** An empty filter matches every row. */
    private static boolean matches(JsonObject row, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(Accounts.str(row, key));
    }

    private static JsonObject pick(JsonObject from, String[] keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static final class Found {
        JsonObject row;
        JsonObject detail;
        JsonObject scope;
        JsonObject refusal;
    }
}
