// Part of the backend stand-in (stubs/backend), not the app's code: see BackendServer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Accounts.str;

/**
 * Payment routes: the pre-orders of a report (pay_type 1, with the multi-subject and time
 * package offers), of a period (pay_type 4) and of the time packages; the checks of what was
 * bought already; the orders (one report or a period, several reports, a package); and the
 * client's end of a payment, cancelled or paid.
 *
 * <p>No payment service is reached: an order answers the fields the payment SDKs take, and the
 * order is paid only when the client reports a successful end (Alipay "9000", WeChat Pay "0").
 * Then the reports it covers are paid (is_pay "1" on their rows) and a package's subjects are
 * kept as bought ("boughtPackages" of the student), so later reads show them paid.
 *
 * <p>Seed "pay": by school id, "school_name", "discount" (the multi-subject discount of one
 * exam's reports) and "packages" (id, name, gread, type 1 group tests / 2 instant tests / else
 * both, begin_time, end_time, package_price, discount). A student's school is the current one of
 * info.schoolNewList; an exam's reports are the test of the student's student/report/testList
 * whose list holds the report. A parent pays for the children's reports and packages of the
 * current child; a teacher pays for the student's report behind the teacher's report id. Orders
 * are kept on the payer ("orders").
 */
final class PayRoutes {

    private static final String UNPAID = "unpaid", CANCELLED = "cancelled", PAID = "paid";
    private static final List<String> CHARGED = Arrays.asList("1", "4", "5");

    private PayRoutes() {
    }

    static void register() {
        BackendServer.route("pay/index/preOrder", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Owned owned = owned(req, data, req.field("appReportId"));
                JsonObject refusal = refusal(req, owned, "1");
                if (refusal != null) {
                    return refusal;
                }
                JsonObject school = school(data, owned.student);
                JsonObject reply = new JsonObject();
                reply.addProperty("price", str(owned.row, "price"));
                reply.addProperty("report_name", str(owned.row, "report_name"));
                reply.addProperty("school_name", str(school, "school_name"));
                reply.addProperty("subject", str(owned.row, "subject"));
                reply.addProperty("test_student_id", str(currentSchool(owned.student), "test_student_id"));
                JsonArray packages = new JsonArray();
                for (JsonElement element : packages(data, owned.student)) {
                    if (covers(element.getAsJsonObject(), owned.row, false)) {
                        packages.add(element);
                    }
                }
                JsonArray reports = new JsonArray();
                for (JsonObject row : examReports(owned)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "subject", "report_name", "price"}) {
                        item.addProperty(key, str(row, key));
                    }
                    reports.add(item);
                }
                JsonObject single = new JsonObject();
                single.add("report_list", reports);
                single.add("discount", school.has("discount") ? school.get("discount").deepCopy() : new JsonArray());
                JsonObject discount = new JsonObject();
                discount.addProperty("packageFlag", packages.size() == 0 ? "0" : "1");
                discount.add("package", packages);
                discount.addProperty("singleFlag", reports.size() > 1 ? "1" : "0");
                discount.add("single", single);
                reply.add("discount", discount);
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("pay/index/preOrderYear", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Owned owned = owned(req, data, req.field("appReportId"));
                JsonObject refusal = refusal(req, owned, "4");
                if (refusal != null) {
                    return refusal;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("price", str(owned.row, "price"));
                reply.addProperty("school_name", str(school(data, owned.student), "school_name"));
                reply.addProperty("begin_time", str(owned.row, "begin_time"));
                reply.addProperty("end_time", str(owned.row, "end_time"));
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("pay/index/prePackage", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student;
                JsonObject row = null;
                if (req.field("appReportId").isEmpty()) {
                    student = payingFor(req, data);
                } else {
                    Owned owned = owned(req, data, req.field("appReportId"));
                    student = owned == null ? null : owned.student;
                    row = owned == null ? null : owned.row;
                }
                if (student == null) {
                    return BackendServer.fail("1", req.user() == null ? Accounts.TOKEN_INVALID : "暂无可购买的报告");
                }
                JsonArray info = new JsonArray();
                for (JsonElement element : packages(data, student)) {
                    if (row == null || covers(element.getAsJsonObject(), row, false)) {
                        info.add(element);
                    }
                }
                if (info.size() == 0) {
                    return BackendServer.fail("1", "暂无可购买的包时段服务");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("school_name", str(school(data, student), "school_name"));
                reply.add("info", info);
                return BackendServer.ok(reply);
            }
        });
        BackendServer.route("pay/index/checkSingle", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonArray bought = new JsonArray();
                for (String id : req.field("appReportIds").split(",")) {
                    Owned owned = owned(req, data, id);
                    if (owned == null) {
                        return BackendServer.fail("1", req.user() == null ? Accounts.TOKEN_INVALID : "报告不存在");
                    }
                    if ("1".equals(str(owned.row, "is_pay"))) {
                        bought.add(id);
                    }
                }
                return BackendServer.ok(bought);
            }
        });
        BackendServer.route("pay/index/checkPackage", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Owned pack = packageOf(req, data);
                if (pack.row == null) {
                    return BackendServer.fail("1", pack.student == null ? Accounts.TOKEN_INVALID : "套餐不存在");
                }
                JsonArray bought = new JsonArray();
                JsonArray had = bought(pack.student, str(pack.row, "id"));
                for (String subject : req.field("subject").split(",")) {
                    if (had.contains(new JsonPrimitive(subject))) {
                        bought.add(subject);
                    }
                }
                return BackendServer.ok(bought);
            }
        });
        BackendServer.route("pay/index/createOrder", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Owned owned = owned(req, data, req.field("appReportId"));
                JsonObject refusal = refusal(req, owned, owned == null ? "" : str(owned.row, "pay_type"));
                if (refusal != null) {
                    return refusal;
                }
                JsonArray reports = new JsonArray();
                if ("4".equals(str(owned.row, "pay_type"))) {
                    // A period's fee pays all reports of the period.
                    for (JsonElement element : owned.student.getAsJsonArray("reports")) {
                        JsonObject row = element.getAsJsonObject();
                        if ("4".equals(str(row, "pay_type")) && !"1".equals(str(row, "is_pay"))
                                && str(row, "begin_time").equals(str(owned.row, "begin_time"))
                                && str(row, "end_time").equals(str(owned.row, "end_time"))) {
                            reports.add(str(row, "id"));
                        }
                    }
                } else {
                    reports.add(str(owned.row, "id"));
                }
                return create(req, owned.student, reports, null, null);
            }
        });
        BackendServer.route("pay/index/createSingleOrder", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject student = null;
                JsonArray reports = new JsonArray();
                for (String id : req.field("appReportIds").split(",")) {
                    Owned owned = owned(req, data, id);
                    JsonObject refusal = refusal(req, owned, "1");
                    if (refusal != null) {
                        return refusal;
                    }
                    if (student != null && student != owned.student) {
                        return BackendServer.fail("1", "报告不属于同一学生");
                    }
                    student = owned.student;
                    reports.add(id);
                }
                return create(req, student, reports, null, null);
            }
        });
        BackendServer.route("pay/index/createPackageOrder", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                Owned pack = packageOf(req, data);
                if (pack.row == null) {
                    return BackendServer.fail("1", pack.student == null ? Accounts.TOKEN_INVALID : "套餐不存在");
                }
                JsonArray subjects = new JsonArray();
                JsonArray had = bought(pack.student, str(pack.row, "id"));
                for (String subject : req.field("subjects").split(",")) {
                    JsonPrimitive value = new JsonPrimitive(subject);
                    if (!subject.isEmpty() && !had.contains(value) && !subjects.contains(value)) {
                        for (JsonElement price : pack.row.getAsJsonArray("package_price")) {
                            if (subject.equals(str(price.getAsJsonObject(), "subject"))) {
                                subjects.add(value);
                            }
                        }
                    }
                }
                if (subjects.size() == 0) {
                    return BackendServer.fail("1", "请选择可购买的科目");
                }
                return create(req, pack.student, new JsonArray(), str(pack.row, "id"), subjects);
            }
        });
        BackendServer.route("pay/index/clientCancelPay", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject order = order(req);
                if (!UNPAID.equals(str(order, "status"))) {
                    return closed(req, order);
                }
                order.addProperty("status", CANCELLED);
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
        BackendServer.route("pay/index/clientPayEnd", new BackendServer.Route() {
            @Override
            public JsonObject answer(Req req, Data data) {
                JsonObject order = order(req);
                if (!UNPAID.equals(str(order, "status"))) {
                    return closed(req, order);
                }
                String success = "1".equals(str(order, "payFrom")) ? "9000" : "0";
                if (!success.equals(req.field("resultStatus"))) {
                    return BackendServer.fail("1", "支付未完成");
                }
                order.addProperty("status", PAID);
                JsonObject student = data.userBy("userId", str(order, "student"));
                JsonObject pack = order.has("packageId") ? pack(data, student, str(order, "packageId")) : null;
                if (pack != null) {
                    bought(student, str(pack, "id")).addAll(order.getAsJsonArray("subjects"));
                }
                for (JsonElement element : student.getAsJsonArray("reports")) {
                    JsonObject row = element.getAsJsonObject();
                    if (order.getAsJsonArray("reports").contains(row.get("id"))
                            || pack != null && order.getAsJsonArray("subjects").contains(row.get("subject"))
                            && covers(pack, row, true)) {
                        row.addProperty("is_pay", "1");
                    }
                }
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        });
    }

    /**
     * A report the caller may pay for: the student's own, a child's (parent), or, for a teacher,
     * the student's report behind the id of a group test's student or an instant test's row.
     */
    private static Owned owned(Req req, Data data, String reportId) {
        JsonObject user = req.user();
        if (user == null || reportId.isEmpty()) {
            return null;
        }
        if (Accounts.teacher(req) != null) {
            for (JsonElement test : data.answers.getAsJsonArray("teacher/test/testList")) {
                for (Map.Entry<String, JsonElement> ofClass
                        : test.getAsJsonObject().getAsJsonObject("student").entrySet()) {
                    for (JsonElement entry : ofClass.getValue().getAsJsonArray()) {
                        if (reportId.equals(str(entry.getAsJsonObject(), "id"))) {
                            return row(data.userBy("userId", str(entry.getAsJsonObject(), "userId")),
                                    str(entry.getAsJsonObject(), "reportId"));
                        }
                    }
                }
            }
            for (JsonElement entry : data.answers.getAsJsonArray("teacher/test/trainReportList")) {
                if (reportId.equals(str(entry.getAsJsonObject(), "id"))) {
                    return row(data.userBy("userId", str(entry.getAsJsonObject(), "student_id")),
                            str(entry.getAsJsonObject(), "reportId"));
                }
            }
            return null;
        }
        Owned owned = row(user, reportId);
        for (JsonElement child : RemainingRoutes.children(user)) {
            if (owned == null) {
                owned = row(data.userBy("userId", child.getAsString()), reportId);
            }
        }
        return owned;
    }

    private static Owned row(JsonObject student, String reportId) {
        if (student != null && student.has("reports")) {
            for (JsonElement element : student.getAsJsonArray("reports")) {
                if (reportId.equals(str(element.getAsJsonObject(), "id"))) {
                    Owned owned = new Owned();
                    owned.student = student;
                    owned.row = element.getAsJsonObject();
                    return owned;
                }
            }
        }
        return null;
    }

    /** Why the report can't be ordered as the pay type asks, or null when it can. */
    private static JsonObject refusal(Req req, Owned owned, String payType) {
        if (owned == null) {
            return BackendServer.fail("1", req.user() == null ? Accounts.TOKEN_INVALID : "报告不存在");
        }
        if ("1".equals(str(owned.row, "is_pay"))) {
            return BackendServer.fail("1", "该报告已付费");
        }
        String type = str(owned.row, "pay_type");
        if (!CHARGED.contains(payType) || !(type.equals(payType) || "1".equals(payType) && "5".equals(type))) {
            return BackendServer.fail("1", "该报告不能按此方式付费");
        }
        return null;
    }

    /** The student whose packages the caller buys: a student itself, a parent's current child. */
    private static JsonObject payingFor(Req req, Data data) {
        JsonObject user = req.user();
        if (user == null || Accounts.teacher(req) != null) {
            return null;
        }
        if ("2".equals(str(user, "identity"))) {
            return data.userBy("userId", str(RemainingRoutes.childList(user), "defaultStudentUser"));
        }
        return user;
    }

    private static JsonObject currentSchool(JsonObject student) {
        JsonObject current = new JsonObject();
        for (JsonElement element : student.getAsJsonObject("info").getAsJsonArray("schoolNewList")) {
            if ("1".equals(str(element.getAsJsonObject(), "is_default"))) {
                current = element.getAsJsonObject();
            }
        }
        return current;
    }

    private static JsonObject school(Data data, JsonObject student) {
        JsonObject schools = data.pay.getAsJsonObject("schools");
        JsonObject school = schools == null ? null : schools.getAsJsonObject(str(currentSchool(student), "schoolId"));
        return school == null ? new JsonObject() : school;
    }

    /** The school's packages, each subject the student bought already priced "-1". */
    private static JsonArray packages(Data data, JsonObject student) {
        JsonArray packages = new JsonArray();
        JsonObject school = school(data, student);
        if (school.has("packages")) {
            for (JsonElement element : school.getAsJsonArray("packages")) {
                JsonObject pack = element.getAsJsonObject().deepCopy();
                JsonArray had = bought(student, str(pack, "id"));
                for (JsonElement price : pack.getAsJsonArray("package_price")) {
                    if (had.contains(price.getAsJsonObject().get("subject"))) {
                        price.getAsJsonObject().addProperty("price", "-1");
                    }
                }
                packages.add(pack);
            }
        }
        return packages;
    }

    /** The student the caller buys for and, as its row, the package of the student's school the request names (null when none). */
    private static Owned packageOf(Req req, Data data) {
        Owned owned = new Owned();
        owned.student = payingFor(req, data);
        owned.row = owned.student == null ? null : pack(data, owned.student, req.field("packageId"));
        return owned;
    }

    private static JsonObject pack(Data data, JsonObject student, String packageId) {
        JsonObject school = school(data, student);
        if (school.has("packages")) {
            for (JsonElement element : school.getAsJsonArray("packages")) {
                if (packageId.equals(str(element.getAsJsonObject(), "id"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The subjects of a package the student bought (kept in the student's "boughtPackages"). */
    private static JsonArray bought(JsonObject student, String packageId) {
        if (!student.has("boughtPackages")) {
            student.add("boughtPackages", new JsonObject());
        }
        JsonObject all = student.getAsJsonObject("boughtPackages");
        if (!all.has(packageId)) {
            all.add(packageId, new JsonArray());
        }
        return all.getAsJsonArray(packageId);
    }

    /** Whether a package covers a report: its grade, its period and its kind of test (and, to pay it, a charged one). */
    private static boolean covers(JsonObject pack, JsonObject row, boolean toPay) {
        String type = str(pack, "type");
        String from = "2".equals(str(row, "from")) ? "2" : "1";
        long time = Long.parseLong(str(row, "test_time"));
        return str(pack, "gread").equals(str(row, "gread"))
                && time >= Long.parseLong(str(pack, "begin_time")) && time <= Long.parseLong(str(pack, "end_time"))
                && (!"1".equals(type) && !"2".equals(type) || type.equals(from))
                && (!toPay || CHARGED.contains(str(row, "pay_type")));
    }

    /** The unpaid reports, charged one by one, of the exam (a test of the student's test list) the report belongs to. */
    private static List<JsonObject> examReports(Owned owned) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject answers = owned.student.getAsJsonObject("answers");
        JsonElement tests = answers == null ? null : answers.get("student/report/testList");
        JsonElement id = owned.row.get("id");
        for (JsonElement test : tests == null ? new JsonArray() : tests.getAsJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement report : test.getAsJsonObject().getAsJsonArray("list")) {
                ids.add(report.getAsJsonObject().get("id"));
            }
            if (ids.contains(id)) {
                for (JsonElement element : owned.student.getAsJsonArray("reports")) {
                    JsonObject row = element.getAsJsonObject();
                    if (ids.contains(row.get("id")) && !"1".equals(str(row, "is_pay"))
                            && Arrays.asList("1", "5").contains(str(row, "pay_type"))) {
                        rows.add(row);
                    }
                }
            }
        }
        if (rows.isEmpty()) {
            rows.add(owned.row);
        }
        return rows;
    }

    /** Keeps a new unpaid order on the payer and answers what the payment SDK of payFrom takes. */
    private static JsonObject create(Req req, JsonObject student, JsonArray reports, String packageId, JsonArray subjects) {
        String payFrom = req.field("payFrom");
        if (!"1".equals(payFrom) && !"2".equals(payFrom)) {
            return BackendServer.fail("1", "请选择支付方式");
        }
        JsonObject payer = req.user();
        if (!payer.has("orders")) {
            payer.add("orders", new JsonArray());
        }
        JsonArray orders = payer.getAsJsonArray("orders");
        String orderNo = str(payer, "userId") + String.format("%04d", orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("payFrom", payFrom);
        order.addProperty("status", UNPAID);
        order.addProperty("student", str(student, "userId"));
        order.add("reports", reports);
        if (packageId != null) {
            order.addProperty("packageId", packageId);
            order.add("subjects", subjects);
        }
        orders.add(order);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        // Neither branch's fields come from the payment services: Alipay's app SDK takes an order
        // string signed by the merchant, and WeChat Pay's app SDK takes a prepayid that WeChat
        // Pay's order API issued, along with a sign computed over the other fields. Here the order
        // string carries no signature, the prepayid and noncestr are built from the order number,
        // and the appid, partnerid and sign are fixed.
        if ("1".equals(payFrom)) {
            reply.addProperty("orderInfo", "out_trade_no=" + orderNo + "&subject=report");
        } else {
            reply.addProperty("appid", "YOUR_WECHAT_APP_ID");
            reply.addProperty("partnerid", "1000000001");
            reply.addProperty("prepayid", "wx" + orderNo);
            reply.addProperty("noncestr", "n" + orderNo);
            reply.addProperty("package", "Sign=WXPay");
            reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.addProperty("sign", "stand-in");
        }
        return BackendServer.ok(reply);
    }

    /** The caller's order the request names (paid the way it was created), or an empty object. */
    private static JsonObject order(Req req) {
        JsonObject payer = req.user();
        if (payer != null && payer.has("orders")) {
            for (JsonElement element : payer.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (str(order, "orderNo").equals(req.field("orderNo")) && str(order, "payFrom").equals(req.field("payFrom"))) {
                    return order;
                }
            }
        }
        return new JsonObject();
    }

    private static JsonObject closed(Req req, JsonObject order) {
        return BackendServer.fail("1", req.user() == null ? Accounts.TOKEN_INVALID
                : order.has("status") ? "订单已关闭" : "订单不存在");
    }

    private static final class Owned {
        JsonObject student;
        JsonObject row;
    }
}
