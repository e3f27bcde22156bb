/*
 * Robolectric tests that reach a student's report as a teacher (launch with a saved login, pick a
 * class test's row, pick a student) and check the report's texts, charts, blur, payment and
 * authorisation dialogs, detail pages, sharing and printing. classStudentReport repeats that path
 * from launch on every call, so each test starts from a freshly opened report. The helpers read
 * texts by view id and read the latest dialog after asserting it is showing. setUp only starts the
 * backend, so each test picks its own login.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.sdpc.module.activity.student.report.ErrorCollectDetailActivity;
import com.briletix.sdpc.module.activity.teacher.report.classreport.ClassReportListActivity;
import com.briletix.sdpc.module.activity.teacher.report.personalreport.TeacherRoleErrorCollectListActivity;
import com.briletix.sdpc.module.activity.teacher.report.personalreport.TeacherRoleStudentReportActivity;
import com.briletix.sdpc.view.PrintReportDialog;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A student's report seen by a teacher, with its pages. */
@RunWith(RobolectricTestRunner.class)
public class TeacherStudentReportTest {

    /** The head teacher's class tests (rows of its list): maths (paid report), Chinese (unpaid), English (school authorisation). */
    private static final int PAID = 1, UNPAID = 2, BY_AUTHORISATION = 3;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    private static void click(View view) {
        view.performClick();
        AppRun.idle(Duration.ofMillis(500));
    }

    /**
     * The item id passed is the same number as the position; the wait of 500 ms lets the next
     * activity be started and loaded before it is taken.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        AppRun.idle(Duration.ofMillis(500));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, so text from a dialog that has already closed fails
        // the test instead of passing.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Splash with the head teacher's saved login → a class test's row → a student of the class → the student's report. */
    private static Activity classStudentReport(int test, int student) {
        AppRun.loggedIn("token-teacher-30002", "3");
        Activity home = AppRun.next(AppRun.launch());
        // The test argument is a row position in the home report list, so it is one of PAID,
        // UNPAID or BY_AUTHORISATION.
        clickItem(((PullToRefreshListView) home.findViewById(R.id.report_lv)).getRefreshableView(), test);
        Activity classList = AppRun.next(home);
        assertTrue(classList instanceof ClassReportListActivity);
        clickItem((AdapterView<?>) classList.findViewById(R.id.personal_report_gv), student);
        Activity report = AppRun.next(classList);
        assertTrue(report instanceof TeacherRoleStudentReportActivity);
        // The window's focus comes back when the loading dialog closes; the report blurs then.
        report.onWindowFocusChanged(true);
        return report;
    }

    @Test
    public void classStudentsReportShowsItsDataChartsAndSummary() {
        Activity report = classStudentReport(PAID, 0);
        assertEquals("王小明", text(report, R.id.name_tv));
        assertEquals("第一实验中学", text(report, R.id.text_personal_info_school_name));
        assertTrue(shown(report, R.id.radarChart_1));
        assertTrue(shown(report, R.id.barchart_2));
        assertFalse(shown(report, R.id.blur_iv_1));
        assertEquals("总分96分，高于78.5%的参测学生。", text(report, R.id.summary_tv_1));
        assertFalse(shown(report, R.id.ll_6));
    }

    @Test
    public void detailPagesOpenWithTheirData() {
        Activity report = classStudentReport(PAID, 0);
        // Each row holds the view clicked on the report, the text view read on the page it opens
        // and the prefix that text must start with. startsWith lets longer page texts pass.
        Object[][] pages = {
                {R.id.ll_1, R.id.tv_2, "亲爱的王小明同学"},
                {R.id.tv_4, R.id.gread_compare_tv_1, "数与代数高于平均水平11个百分点"},
                {R.id.tv_7, R.id.gread_compare_tv_1, "运算能力高于平均水平12个百分点"},
                {R.id.tv_8, R.id.tv_1, "抽象思维"},
                {R.id.ll_2, R.id.tv_3, "数与代数、统计与概率掌握熟练，图形与几何较熟练；"},
                {R.id.ll_4, R.id.declare_tv, "王小明在本次考试中知识维度的训练情况"},
                {R.id.ll_7, R.id.title, "四维诊断说明"},
        };
        for (Object[] page : pages) {
            click(report.findViewById((Integer) page[0]));
            Activity detail = AppRun.next(report);
            // The opened page's class name is the failure message, so a failing row can be found.
            assertTrue(detail.getClass().getSimpleName(), text(detail, (Integer) page[1]).startsWith((String) page[2]));
        }
        click(report.findViewById(R.id.ll_3));
        // The knowledge page is checked by its list holding three terms, not by a text.
        assertEquals(3, ((ListView) AppRun.next(report).findViewById(R.id.knowledge_term_lv)).getCount());

        click(report.findViewById(R.id.ll_5));
        Activity errors = AppRun.next(report);
        assertTrue(errors instanceof TeacherRoleErrorCollectListActivity);
        ListView list = ((PullToRefreshListView) errors.findViewById(R.id.pull_to_refresh)).getRefreshableView();
        // getHeaderViewsCount() is the adapter index of the first error row under the header
        // views.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        click(row.findViewById(R.id.line_next));
        Activity detail = AppRun.next(errors);
        assertTrue(detail instanceof ErrorCollectDetailActivity);
        assertEquals("多选题", text(detail, R.id.txt_subject_type));
    }

    @Test
    public void unpaidReportHidesWhatTheCodeHidesAndOffersPayment() {
        Activity report = classStudentReport(UNPAID, 0);
        assertEquals("确认付费", dialogText(R.id.submit_action));
        assertTrue(dialogText(R.id.content).contains("10元／份"));
        assertTrue(shown(report, R.id.blur_iv_1));
        assertFalse(shown(report, R.id.barchart_2));
        // The summary must not show the paid-style wording with the real score, so the hidden text
        // differs from it.
        assertNotEquals("总分88分，高于65.3%的参测学生。", text(report, R.id.summary_tv_1));
        // The payment dialog is dismissed first, so the latest dialog read next is the one opened
        // by the error-collection entry.
        ShadowDialog.getLatestDialog().dismiss();
        click(report.findViewById(R.id.ll_5));
        assertTrue(dialogText(R.id.content).contains("错题集部分需要付费"));
        click(report.findViewById(R.id.ll_2));
        // The result page blurs the words the stand-in marks.
        assertEquals("字词积累扎实，糊糊糊糊糊糊糊糊；", text(AppRun.next(report), R.id.tv_3));
    }

    @Test
    public void inSchoolSwitchReloadsTheReport() {
        Activity report = classStudentReport(PAID, 0);
        // Child 1 of the segment view switches the comparison to the student's own school, and the
        // summary changes to the 本校 wording.
        click(((ViewGroup) report.findViewById(R.id.segmentView)).getChildAt(1));
        assertEquals("总分96分，高于本校71.2%的学生。", text(report, R.id.summary_tv_1));
        assertTrue(shown(report, R.id.radarChart_1));
    }

    @Test
    public void eachStudentOfTheClassOpensTheirOwnReport() {
        Activity report = classStudentReport(PAID, 1);
        assertEquals("李小红", text(report, R.id.name_tv));
        // A score of 58 gives 0% in summary_tv_3, the summary line checked for this student.
        assertEquals("总分58分，高于0%的参测学生。", text(report, R.id.summary_tv_3));
        click(report.findViewById(R.id.ll_1));
        assertTrue(text(AppRun.next(report), R.id.tv_2).startsWith("亲爱的李小红同学"));
    }

    // An instant test's report is asked for as its type (2): the same id as a group test's would find nothing.
    @Test
    public void instantTestRowOpensTheInstantReportAndItsPages() {
        AppRun.loggedIn("token-teacher-30001", "3");
        Activity home = AppRun.next(AppRun.launch());
        // Child 1 of the home screen's segment view shows the instant tests in report_lv_1 instead
        // of report_lv.
        click(((ViewGroup) home.findViewById(R.id.segmentView)).getChildAt(1));
        ListView instant = ((PullToRefreshListView) home.findViewById(R.id.report_lv_1)).getRefreshableView();
        clickItem(instant, 1);
        Activity report = AppRun.next(home);
        assertTrue(report instanceof TeacherRoleStudentReportActivity);
        // The report's scroll view must be shown, which means the instant report loaded and not an
        // empty page.
        assertTrue(shown(report, R.id.sv));
        assertEquals("王小明", text(report, R.id.name_tv));
        assertEquals("确认付费", dialogText(R.id.submit_action));
        click(report.findViewById(R.id.ll_1));
        assertTrue(text(AppRun.next(report), R.id.tv_2).startsWith("亲爱的王小明同学"));
    }

    @Test
    public void requestingAuthorisationLeavesTheReportPending() {
        Activity report = classStudentReport(BY_AUTHORISATION, 0);
        assertEquals("请求授权", dialogText(R.id.submit_action));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_action));
        assertEquals("请求授权成功", ShadowToast.getTextOfLatestToast());
        // The report is closed and the whole path is walked again from launch, so the pending
        // state must come from the backend, not from the old screen.
        report.finish();
        classStudentReport(BY_AUTHORISATION, 0);
        assertEquals("学校授权中...", dialogText(R.id.submit_action));
    }

    @Test
    public void shareHandsTheLinkOnAndPrintCopiesThePrintLink() {
        Activity report = classStudentReport(PAID, 0);
        click(report.findViewById(R.id.right_icon));
        // The share link is read from the last ShareAction, so the check does not depend on a real
        // share. The toast text, with its leading space, must match exactly.
        assertEquals("http://h5.reports.example/share/index.html#c2hpZGFjZXBpbmc9ODAwMQ==", ShareAction.lastShared().toUrl());
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
        click(report.findViewById(R.id.print_report_ll));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrintReportDialog);
        ClipboardManager clipboard = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        // The print link copied to the clipboard is the backend address from the sdpc.backend
        // property followed by the report's print path.
        assertEquals(System.getProperty("sdpc.backend") + "/print/report_3001.html", clipboard.getText().toString());
    }
}
