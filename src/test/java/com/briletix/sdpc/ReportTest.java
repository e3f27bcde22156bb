/*
 * Drives the student's report features under Robolectric, starting from a logged-in student home
 * switched to the report tab. Tests either work the list (filtering, paging, refreshing) or open a
 * report screen and check its views, detail pages, dialogs, toasts, sharing and clipboard. The
 * helpers find the report tab's fragment again on each call and reach the inner list of its
 * pull-to-refresh view, so row counts and row indexes are corrected for header and footer views.
 * Clicks made through click(View) are followed by a short idle so the app's replies reach the
 * views before the next assertion. The row constants and every expected text depend on the seed
 * data the backend serves.
 */
package com.briletix.sdpc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.sdpc.module.activity.student.MainActivity;
import com.briletix.sdpc.module.activity.student.report.StudentReportActivity;
import com.briletix.sdpc.module.fragment.student.ReportListFragment;
import com.briletix.sdpc.view.PrintReportDialog;
import com.briletix.sdpc.view.pulltorefresh.PullToRefreshListView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's reports, from the student home. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** List rows (newest first) of the seed's maths report (paid), Chinese report (unpaid) and English report (school authorisation). */
    private static final int PAID = 1, UNPAID = 2, BY_AUTHORISATION = 4;

    /**
     * The student home, set in setUp; every helper reaches the report tab through it.
     */
    private Activity home;

    @Before
    public void setUp() {
        // The backend is prepared before the stored student session and the launch, and the
        // session makes the launch land on the student home, which the next assertion checks.
        AppRun.backend();
        AppRun.loggedIn("token-student-10001", "1");
        home = AppRun.next(AppRun.launch());
        assertTrue(home instanceof MainActivity);
        // Pulls every start request the home has already queued, so the later AppRun.next and
        // getNextStartedActivity calls see only what a test's own taps start; the empty body is
        // meant.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home's own start-up requests (permissions) are not this test's business
        }
        // menu_2 switches the home to the report tab, and the click's idle lets its first page of
        // rows load before any test reads it.
        click(home.findViewById(R.id.menu_2));
    }

    /** The report tab's own views (the home tab has views of the same ids). */
    private View tab() {
        // Searches every fragment the manager holds and returns the first ReportListFragment's
        // view; if the tab was never added, the AssertionError fails the test with a plain
        // message.
        for (Fragment fragment : ((MainActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no report tab");
    }

    private ListView list() {
        // The pull-to-refresh wrapper holds the real ListView, so counts, adapter lookups and item
        // clicks all go to the inner list.
        return ((PullToRefreshListView) tab().findViewById(R.id.report_lv)).getRefreshableView();
    }

    private int rows() {
        ListView list = list();
        // getCount includes header and footer views, so both are subtracted to leave only report
        // rows; e.g. 20 reports with one header and one footer give a count of 22 and 20 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private String rowTitle(int row) {
        ListView list = list();
        // Builds a fresh row view from the adapter with no convertView instead of reading a
        // visible child, so rows scrolled out of sight can be read too; row 0 sits at adapter
        // position 0 plus the header count.
        View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return text(view, R.id.title_tv) + " " + text(view, R.id.subject_tv);
    }

    /** Filters the list by a grade and a subject. */
    private void filter(int grade, int subject) {
        // The grade and subject choices are tapped after right_icon, then submit_tv applies them;
        // the longer idle afterwards lets the filtered list arrive before rows are counted.
        click(tab().findViewById(R.id.right_icon));
        click(tab().findViewById(grade));
        click(tab().findViewById(subject));
        click(tab().findViewById(R.id.submit_tv));
        AppRun.idle(Duration.ofMillis(500));
    }

    /** Taps the row of a report in the list and returns the report screen it opens. */
    private Activity openReport(int row) {
        ListView list = list();
        // performItemClick takes the adapter position, so the header offset is added; it passes no
        // row view and an id of 0.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        // AppRun.next(home) gives the screen the tap started, and the type check fails the test if
        // a row opened anything other than the report screen.
        Activity report = AppRun.next(home);
        assertTrue(report instanceof StudentReportActivity);
        return report;
    }

    private static void click(View view) {
        // A missing view fails here with an assertion instead of a NullPointerException inside
        // performClick.
        assertNotNull(view);
        view.performClick();
        // The 300 ms idle after every click gives the app's handlers and posted work time to run
        // before the caller asserts.
        AppRun.idle(Duration.ofMillis(300));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The window's focus comes back when the loading dialog closes; the report blurs then. */
    private static Activity focused(Activity report) {
        // Returns the same activity so a test can wrap openReport in one expression before
        // checking charts and blur overlays.
        report.onWindowFocusChanged(true);
        return report;
    }

    private static String dialogText(int id) {
        // Only the most recent dialog is read, and it must still be showing; an earlier dialog
        // that is still open is not looked at.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void reportListFiltersByGradeAndSubject() {
        // Before any filter the first page holds 20 rows, and row 0 is the newest report.
        assertEquals(20, rows());
        assertEquals("数学即时测 数学", rowTitle(0));
        filter(R.id.grade_7_tv, R.id.subject_3_tv);
        // Only the reports that match the chosen grade and subject remain, in the list's order.
        assertEquals(2, rows());
        assertEquals("七年级上学期期中测试 英语", rowTitle(0));
        assertEquals("七年级英语联考 英语", rowTitle(1));
    }

    @Test
    public void eachRowOpensItsOwnReport() {
        // Row 2 of six is tapped, not row 0, so the test proves that the tapped position decides
        // which report opens.
        filter(R.id.grade_6_tv, R.id.subject_2_tv);
        assertEquals(6, rows());
        assertEquals("六年级第3次月考 数学", rowTitle(2));
        Activity report = openReport(2);
        assertEquals("六年级第3次月考", text(report, R.id.text_personal_info_test_name));
        assertEquals("2019-11-22", text(report, R.id.text_personal_info_test_date));
        assertEquals("数学", text(report, R.id.subject_tv));
        // Its pages: the preface names this report, the others hold the subject's data.
        click(report.findViewById(R.id.ll_1));
        // The preface sentence embeds the exam's date and name, with the subject in full-width
        // parentheses, matching the header fields checked above.
        assertTrue(text(AppRun.next(report), R.id.tv_2).contains("2019年11月22日,你参加了六年级第3次月考（数学）"));
        click(report.findViewById(R.id.ll_2));
        assertEquals("数与代数、统计与概率掌握熟练，图形与几何较熟练；", text(AppRun.next(report), R.id.tv_3));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingReloadsTheFirst() {
        ListView list = list();
        // Selecting the last item and then handing SCROLL_STATE_IDLE straight to the list's scroll
        // listener, as the end of a user's scroll would, is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        AppRun.idle(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRun.idle(Duration.ofMillis(1500));
        // The second page adds 3 rows to the first 20, giving 23.
        assertEquals(23, rows());
        ((PullToRefreshListView) tab().findViewById(R.id.report_lv)).setRefreshing();
        AppRun.idle(Duration.ofMillis(2500));
        assertEquals(20, rows());
    }

    @Test
    public void paidReportShowsItsDataChartsAndSummary() {
        Activity report = focused(openReport(PAID));
        assertEquals("王小明", text(report, R.id.name_tv));
        assertEquals("第一实验中学", text(report, R.id.text_personal_info_school_name));
        assertTrue(shown(report, R.id.radarChart_1));
        assertTrue(shown(report, R.id.barchart_2));
        assertTrue(shown(report, R.id.radarChart_3));
        // In a paid report all three charts show and the first blur overlay is hidden.
        assertFalse(shown(report, R.id.blur_iv_1));
        assertEquals("总分96分，高于78.5%的参测学生。", text(report, R.id.summary_tv_1));
        // A paid report shows no buy bar.
        assertFalse(shown(report, R.id.ll_buy_report));
    }

    @Test
    public void barChartLabelsEachGroupWithItsOwnItem() {
        Activity report = openReport(PAID);
        XAxis axis = ((BarChart) report.findViewById(R.id.barchart_2)).getXAxis();
        // Positions 1.5 and 2.5 fall in the second and third bar groups, and each must be labelled
        // with its own item's name, so neighbouring groups get different labels.
        assertEquals("运算技能", axis.getFormattedLabel(1.5f));
        assertEquals("作图技能", axis.getFormattedLabel(2.5f));
    }

    @Test
    public void detailPagesOpenWithTheirData() {
        Activity report = openReport(PAID);
        // Each entry holds the view to click on the report, the view id to read on the detail
        // screen it opens, and the prefix that text must start with.
        Object[][] pages = {
                {R.id.ll_1, R.id.tv_2, "亲爱的王小明同学"},
                {R.id.tv_4, R.id.gread_compare_tv_1, "数与代数高于平均水平11个百分点"},
                {R.id.tv_6, R.id.gread_compare_tv_1, "运算技能高于平均水平12个百分点"},
                {R.id.tv_7, R.id.gread_compare_tv_1, "运算能力高于平均水平12个百分点"},
                {R.id.tv_8, R.id.tv_1, "抽象思维"},
                {R.id.ll_2, R.id.tv_3, "数与代数、统计与概率掌握熟练，图形与几何较熟练；"},
                {R.id.ll_4, R.id.declare_tv, "王小明在本次考试中知识维度的训练情况"},
                {R.id.ll_7, R.id.title, "四维诊断说明"},
        };
        for (Object[] page : pages) {
            click(report.findViewById((Integer) page[0]));
            Activity detail = AppRun.next(report);
            // The detail screen's class name is the assertion message, so a failure names the page
            // that broke.
            assertTrue(detail.getClass().getSimpleName(), text(detail, (Integer) page[1]).startsWith((String) page[2]));
        }
        click(report.findViewById(R.id.ll_3));
        // The knowledge-term page is checked by the size of its list rather than by a text; the
        // seed gives it three terms.
        ListView terms = (ListView) AppRun.next(report).findViewById(R.id.knowledge_term_lv);
        assertEquals(3, terms.getCount());
    }

    @Test
    public void unpaidReportHidesWhatTheCodeHides() {
        Activity report = focused(openReport(UNPAID));
        assertTrue(shown(report, R.id.radarChart_1));
        assertTrue(shown(report, R.id.blur_iv_1));
        assertFalse(shown(report, R.id.barchart_2));
        assertTrue(shown(report, R.id.blur_iv_2));
        assertFalse(shown(report, R.id.radarChart_3));
        // The seed's real summary for this report must be withheld, so the text is checked not to
        // equal it.
        assertNotEquals("总分88分，高于65.3%的参测学生。", text(report, R.id.summary_tv_1));
        assertTrue(shown(report, R.id.ll_buy_report));
        click(report.findViewById(R.id.ll_5));
        // The wrong-answer entry and the print entry both open the paywall dialog, and its text
        // names the part that needs payment.
        assertEquals("该报告为收费报告，报告内错题集部分需要付费查看。", dialogText(R.id.content));
        click(report.findViewById(R.id.print_report_ll));
        assertEquals("该报告为收费报告，报告内打印报告部分需要付费查看。", dialogText(R.id.content));
        click(report.findViewById(R.id.ll_2));
        // The detail page likewise must not carry the report's real evaluation.
        assertNotEquals("字词积累扎实，语言运用有待加强；", text(AppRun.next(report), R.id.tv_3));
    }

    @Test
    public void inSchoolSwitchReloadsTheReport() {
        Activity report = openReport(PAID);
        // The second segment switches the comparison to the student's own school; the report
        // reloads, so the summary and the detail comparisons change to in-school figures.
        click(((ViewGroup) report.findViewById(R.id.segmentView)).getChildAt(1));
        AppRun.idle(Duration.ofMillis(500));
        assertEquals("总分96分，高于本校71.2%的学生。", text(report, R.id.summary_tv_1));
        assertTrue(shown(report, R.id.radarChart_1));
        click(report.findViewById(R.id.tv_4));
        assertEquals("数与代数高于本校平均水平7个百分点", text(AppRun.next(report), R.id.gread_compare_tv_1));
    }

    @Test
    public void inSchoolScopeWithTooFewTakersShowsTheCodesMessage() {
        Activity report = openReport(UNPAID);
        click(((ViewGroup) report.findViewById(R.id.segmentView)).getChildAt(1));
        AppRun.idle(Duration.ofMillis(500));
        // With too few takers in the school, the report's scroll content is hidden and the error
        // view shows the message, while the toast shows only its first line.
        assertFalse(shown(report, R.id.sv));
        assertTrue(shown(report, R.id.internet_error_ll));
        assertEquals("本校内参测人数未达到30人\n暂时无法查看本校内数据对比", text(report, R.id.internet_error_tv));
        assertEquals("本校内参测人数未达到30人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheReportLinkToTheShareService() {
        Activity report = openReport(PAID);
        click(report.findViewById(R.id.right_icon));
        // The share link is read back from the last share action. The expected failure toast keeps
        // the leading space the app puts in it.
        assertEquals("http://h5.example/share/index.html#c2hpZGFjZXBpbmc9MzAwMQ==", ShareAction.lastShared().toUrl());
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printPutsThePrintLinkOnTheClipboard() {
        Activity report = openReport(PAID);
        click(report.findViewById(R.id.print_report_ll));
        // Print opens a PrintReportDialog and puts a link built from the sdpc.backend system
        // property and the report on the clipboard.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrintReportDialog);
        ClipboardManager clipboard = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(System.getProperty("sdpc.backend") + "/print/report_3001.html", clipboard.getText().toString());
    }

    @Test
    public void requestingAuthorisationLeavesTheReportPending() {
        Activity report = openReport(BY_AUTHORISATION);
        // A report that needs school authorisation opens with a dialog whose action asks for it.
        assertEquals("请求授权", dialogText(R.id.submit_action));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_action));
        AppRun.idle(Duration.ofMillis(500));
        assertEquals("请求授权成功", ShadowToast.getTextOfLatestToast());
        // After a successful request, ll_6 opens the same dialog, which now reads as pending.
        click(report.findViewById(R.id.ll_6));
        assertEquals("学校授权中...", dialogText(R.id.submit_action));
        report.finish();
        // Finishing and reopening the report shows that the pending state is not kept only in the
        // closed screen.
        openReport(BY_AUTHORISATION);
        assertEquals("学校授权中...", dialogText(R.id.submit_action));
    }
}
