/*
 * Checks paying for reports under Robolectric, with AppRun's backend and a PayTask whose answer
 * the test sets. studentHome() logs in and report() opens a row of the report tab. confirmFee()
 * and singleOrder() reach the order screen, while packages() and packageOrder() reach it through
 * the account tab. submitAndSee() pays, then checks the toast and that the order closes.
 * PayTask.testAnswer is static shared state: it is null unless alipayPays() sets it, and it is
 * cleared around every test. Each payment is confirmed twice, on screen through blur_iv_1 or the
 * success page, and on the backend through isPay.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.briletix.sdpc.module.activity.other.OrderDetailActivity;
import com.briletix.sdpc.module.activity.student.newcharge.OrderDetailNewActivity;
import com.briletix.sdpc.module.activity.student.newcharge.OrderDetailPayedActivity;
import com.briletix.sdpc.module.activity.student.newcharge.PaySuccessActivity;
import com.briletix.sdpc.module.activity.student.newcharge.ReportPayedListActivity;
import com.briletix.sdpc.module.activity.teacher.report.personalreport.TeacherRoleStudentReportActivity;
import com.briletix.sdpc.module.fragment.student.AccountFragment;
import com.briletix.sdpc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.fragment.student.ReportListFragment;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for reports; billing answers unpaid unless the test pays. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The student whose report tab, account tab and is_pay flags most of the tests use.
     */
    private static final String STUDENT = "token-student-10001";
    /** Rows of student 10001's report tab: the period-fee instant test and the unpaid Chinese report. */
    private static final int PERIOD_FEE = 0, UNPAID = 2;

    @Before
    public void setUp() {
        AppRun.backend();
        // testAnswer is static, so it is cleared both before and after each test. A paid answer
        // left by one test would otherwise turn the next test's cancellations into payments.
        PayTask.testAnswer = null;
    }

    @After
    public void tearDown() {
        PayTask.testAnswer = null;
    }

    /** Alipay answers paid from now on. */
    private static void alipayPays() {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        // From this point every PayTask in the process gets this map. Calling this before tapping
        // submit is what makes that payment succeed.
        PayTask.testAnswer = paid;
    }

    private static Activity studentHome(String token) {
        AppRun.loggedIn(token, "1");
        Activity home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof MainActivity);
        // Each call removes one queued intent, so the loop drains every activity the home started
        // by itself before the test's own taps.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home's own start-up requests are not this test's business
        }
        return home;
    }

    /** Taps a row of the student's report tab and returns the report it opens, its window focused (it blurs then). */
    private static Activity report(String token, int row) {
        Activity home = studentHome(token);
        click(home.findViewById(R.id.menu_2));
        View tab = null;
        // Takes the view of the ReportListFragment among the added fragments. If none is found,
        // tab stays null and the lookup below fails.
        for (Fragment fragment : ((MainActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportListFragment) {
                tab = fragment.getView();
            }
        }
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.report_lv)).getRefreshableView();
        // The row is shifted past the header views, and the id passed is 0.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        Activity report = AppRun.next(home);
        assertTrue(report instanceof StudentReportActivity);
        // Window focus is delivered by hand, so the report runs its focus handling before the test
        // reads blur_iv_1.
        report.onWindowFocusChanged(true);
        return report;
    }

    private static void click(View view) {
        view.performClick();
        AppRun.idle(Duration.ofMillis(300));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String isPay(String token, String reportId) {
        // Reads payInfo.is_pay of the report as the backend holds it. It is compared as the
        // strings "0" and "1".
        return AppRun.standIn("student/report/index", "appReportId", reportId, "token", token)
                .getJSONObject("data").getJSONObject("payInfo").getString("is_pay");
    }

    /** Pays on the order screen and sees the billing's answer told and the screen closed. */
    private static void submitAndSee(Activity order, String told) {
        click(order.findViewById(R.id.submit_tv));
        // Gives the payment's round trip a second before the toast and the finishing state are
        // checked.
        AppRun.idle(Duration.ofMillis(1000));
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
    }

    /** Confirms the report's service dialog and returns the order screen it leads to. */
    private static Activity confirmFee(Activity report) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button text confirms that the latest dialog is the fee dialog before it is tapped.
        assertEquals("确认付费", ((TextView) dialog.findViewById(R.id.submit_action)).getText().toString());
        click(dialog.findViewById(R.id.submit_action));
        Activity order = AppRun.next(report);
        assertTrue(order instanceof OrderDetailActivity);
        return order;
    }

    @Test
    public void periodFeeOrderCancelledByAlipayLeavesTheReportMasked() {
        Activity report = report(STUDENT, PERIOD_FEE);
        String notice = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
        // The notice is passed as the failure message, so a mismatch shows the text that was
        // actually displayed.
        assertTrue(notice, notice.contains("2020.09.01-2021.01.31 期间的报告为付费报告"));
        Activity order = confirmFee(report);
        assertEquals("【第一实验中学】测评报告", text(order, R.id.name_tv));
        assertEquals("服务有效期：2020.09.01~2021.01.31", text(order, R.id.time_tv));
        assertEquals("实付款：¥30", text(order, R.id.price_2_tv));
        submitAndSee(order, "支付失败");
        assertTrue(shown(report, R.id.blur_iv_1));
        assertEquals("0", isPay(STUDENT, "3101"));
    }

    @Test
    public void periodFeePaidUnmasksTheReport() {
        Activity report = report(STUDENT, PERIOD_FEE);
        Activity order = confirmFee(report);
        // alipayPays is set after the order opens but before submit, so the paid answer takes
        // effect at the moment of paying.
        alipayPays();
        submitAndSee(order, "支付成功");
        assertEquals("1", isPay(STUDENT, "3101"));
        assertFalse(shown(report, R.id.blur_iv_1));
    }
    /** The head teacher's class test → its first student (the teacher's id 8011 stands for the student's report 3002). */
    @Test
    public void teachersConfirmedFeeOrdersTheStudentsReport() {
        AppRun.loggedIn("token-teacher-30002", "3");
        Activity home = AppRun.next(AppRun.launch());
        ((PullToRefreshListView) home.findViewById(R.id.report_lv)).getRefreshableView().performItemClick(null, 2, 2);
        Activity classList = AppRun.next(home);
        ((AdapterView<?>) classList.findViewById(R.id.personal_report_gv)).performItemClick(null, 0, 0);
        Activity report = AppRun.next(classList);
        assertTrue(report instanceof TeacherRoleStudentReportActivity);
        Activity order = confirmFee(report);
        assertEquals("七年级上学期期中测试", text(order, R.id.name_tv));
        assertEquals("实付款：¥10", text(order, R.id.price_2_tv));
        submitAndSee(order, "支付失败");
        // The teacher's order is checked against the student's report, which stays unpaid after a
        // failed payment.
        assertEquals("0", isPay(STUDENT, "3002"));
    }

    /** The report's buy button → 单次购买 → its order screen. */
    private static Activity singleOrder(Activity report) {
        click(report.findViewById(R.id.txt_buy));
        // payPop is read as a field of the report to reach the single-purchase button inside it.
        click(((StudentReportActivity) report).payPop.getContentView().findViewById(R.id.txt_single_buy));
        Activity order = AppRun.next(report);
        assertTrue(order instanceof OrderDetailNewActivity);
        return order;
    }

    /** Taps rows of a list of subjects to choose (the adapter's rows keep the choice on their items). */
    private static void choose(View root, int... rows) {
        ListView list = (ListView) root.findViewById(R.id.list_report_price);
        for (int row : rows) {
            // The rows are built fresh from the adapter. Their clicks set the choice on the
            // adapter's items, so the popup's total reflects them.
            click(list.getAdapter().getView(row, null, list).findViewById(R.id.item_parent));
        }
    }

    /** Student 13800000003's first report (3201), at 第二中学. */
    @Test
    public void reportOrderCancelledByAlipayLeavesTheReportMasked() {
        Activity report = report("token-student-10002", 0);
        Activity order = singleOrder(report);
        assertEquals("第二中学", text(order, R.id.school_tv));
        assertEquals("¥ 10", text(order, R.id.price_2_tv));
        submitAndSee(order, "支付已取消");
        assertTrue(shown(report, R.id.blur_iv_1));
        assertEquals("0", isPay("token-student-10002", "3201"));
    }

    @Test
    public void timePackageOfTwoSubjectsIsDiscountedAndPaidUnmasksTheReport() {
        Activity report = report(STUDENT, UNPAID);
        OrderDetailNewActivity order = (OrderDetailNewActivity) singleOrder(report);
        click(order.findViewById(R.id.rl_youhui_er));
        View popup = order.timePop.getContentView();
        choose(popup, 0, 1);
        // Two subjects cost 54.00 after a 6.00 discount, so their price before the discount was
        // 60.00.
        assertEquals("¥ 54.00", ((TextView) popup.findViewById(R.id.price_2_tv)).getText().toString());
        click(popup.findViewById(R.id.submit_tv));
        // Submitting the popup carries the discounted price and the discount onto the order
        // screen.
        assertEquals("¥ 54.00", text(order, R.id.price_2_tv));
        assertEquals("¥ 6.00", text(order, R.id.txt_youhui));
        alipayPays();
        click(order.findViewById(R.id.submit_tv));
        // When the payment succeeds, a success page opens instead of the order simply closing.
        Activity success = AppRun.next(order);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("¥ 54.00", text(success, R.id.txt_pay));
        assertEquals("1", isPay(STUDENT, "3002"));
        assertFalse(shown(report, R.id.blur_iv_1));
    }

    /** 优惠一: the exam's unpaid English report (3004) beside the Chinese one, with the school's two-subject discount. */
    @Test
    public void examsTwoSubjectsAreDiscountedAndPaidTogether() {
        Activity report = report(STUDENT, UNPAID);
        OrderDetailNewActivity order = (OrderDetailNewActivity) singleOrder(report);
        click(order.findViewById(R.id.rl_youhui_yi));
        View popup = order.danKePop.getContentView();
        // Only row 1 is tapped, which adds the English report. Paid together, the two cost 18.00
        // after a 2.00 discount, so 20.00 before it.
        choose(popup, 1);
        assertEquals("¥ 18.00", ((TextView) popup.findViewById(R.id.price_2_tv)).getText().toString());
        click(popup.findViewById(R.id.submit_tv));
        assertEquals("¥ 18.00", text(order, R.id.price_2_tv));
        assertEquals("¥ 2.00", text(order, R.id.txt_youhui));
        alipayPays();
        click(order.findViewById(R.id.submit_tv));
        Activity success = AppRun.next(order);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("1", isPay(STUDENT, "3002"));
        // Both reports are paid on the backend by the single payment.
        assertEquals("1", isPay(STUDENT, "3004"));
        assertFalse(shown(report, R.id.blur_iv_1));
    }

    /** The account tab's 购买报告 → the time packages. */
    private static Activity packages() {
        Activity home = studentHome(STUDENT);
        click(home.findViewById(R.id.menu_4));
        View tab = null;
        for (Fragment fragment : ((MainActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountFragment) {
                tab = fragment.getView();
            }
        }
        click(tab.findViewById(R.id.ll_buy_report));
        Activity packages = AppRun.next(home);
        assertTrue(packages instanceof ReportPayedListActivity);
        return packages;
    }

    /** The first three subjects of the period shown → 去结算. */
    private static Activity packageOrder(Activity packages) {
        // Choosing three subjects gives 72.00 after an 18.00 discount, so 90.00 before it.
        choose(packages.getWindow().getDecorView(), 0, 1, 2);
        click(packages.findViewById(R.id.txt_to_balance));
        Activity order = AppRun.next(packages);
        assertTrue(order instanceof OrderDetailPayedActivity);
        return order;
    }

    @Test
    public void packageOfThreeSubjectsIsDiscountedAndCancelledByAlipay() {
        Activity order = packageOrder(packages());
        assertEquals("¥ 72.00", text(order, R.id.price_2_tv));
        assertEquals("¥ 18.00", text(order, R.id.txt_youhui));
        submitAndSee(order, "支付已取消");
        assertEquals("0", isPay(STUDENT, "3002"));
    }

    /** A cancelled order of the second period reloads the list at the first; a retry orders that one. */
    @Test
    public void packageRetriedAfterACancelledPaymentIsOrdered() {
        Activity packages = packages();
        // Selects the second period by its holder at adapter position 1 before ordering.
        click(((RecyclerView) packages.findViewById(R.id.list_time)).findViewHolderForAdapterPosition(1).itemView);
        submitAndSee(packageOrder(packages), "支付已取消");
        // After the cancelled order, a second packageOrder from the same list still reaches an
        // order screen priced at 72.00.
        assertEquals("¥ 72.00", text(packageOrder(packages), R.id.price_2_tv));
    }

    @Test
    public void packagePaidWithWeChatPayMarksItsSubjectsBought() {
        Activity order = packageOrder(packages());
        // wx_ll switches the order to WeChat Pay. The first submit only raises a toast, because no
        // com.tencent.mm package is installed yet.
        click(order.findViewById(R.id.wx_ll));
        click(order.findViewById(R.id.submit_tv));
        assertEquals("尚未安装微信！", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs the WeChat package in the shadow package manager, so the second submit goes
        // ahead.
        shadowOf(order.getPackageManager()).installPackage(weChat);
        click(order.findViewById(R.id.submit_tv));
        // The WeChat app answers its pay-result screen: paid.
        Activity reply = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        ((WXPayEntryActivity) reply).onResp(paid);
        Activity success = AppRun.next(order);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("¥ 72.00", text(success, R.id.txt_pay));
        assertEquals("1", isPay(STUDENT, "3002"));
    }
}
